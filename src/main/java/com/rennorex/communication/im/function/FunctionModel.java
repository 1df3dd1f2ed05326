package com.rennorex.communication.im.function;

/**
 * Type codes must stay unique, because previews switch on getFunctionType().
 */
public interface FunctionModel {

    int REPLY_TO = 0X01; // 回复
    int LOCATION = 0X02; // 位置
    int RED_PACKET = 0X03; // 红包
    int RED_PACKET_ACTION = 0X04; // 添加红包的系统消息
    int SECRET = 0X05;

    int MEETING = 6; //会议
    int BACKLOG = 7; // 待办
    int NEWS = 8;// 新闻
    int NOTICE = 9;// 消息
    int PUSH_MSG = 10;// 推送消息
    int CALL_CARD = 11;//名片
    int SHARE_CARD = 12;// 微信卡片
    int IT_EVALUATE = 13; // IT满意度
    int IT_EVALUATE_RESULT = 14;// IT满意度结果
    int getFunctionType();
}
