package com.rennorex.ecloud.ui.todo.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * 消息回执
 */

public class ReceiptMessage extends BaseBean {
}
