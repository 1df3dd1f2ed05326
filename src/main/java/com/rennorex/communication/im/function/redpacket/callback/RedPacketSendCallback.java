package com.rennorex.communication.im.function.redpacket.callback;

/**
 * 红包发送回调
 */
public interface RedPacketSendCallback {
}
