package com.rennorex.communication.model;

/**
 * A push message payload.
 */
public class PushMessageModel {

}
