package com.rennorex.communication.model;

/**
 * com.rennorex.communication.model
 * <p>
 * 新闻类通用model
 */

public class NewsListModel {
}
