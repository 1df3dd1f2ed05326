package com.rennorex.ecloud.ui.chat.helper;

public class GetMessageIDUtils {


    /*
    终端类型定义
     */
    private static int TERM_TYPE = 1;
    private static int msgseq;

    /**
     * 生成MessageID
     * 高 32 位: 终端类型 2 位, 发送者用户 id 30 位
     * 低位: (发送时间 - 1375100000) * 10 + 消息序号(0~9)
     */
    public static long getMessageId(int usr_id, long ts) {
        long mid = (long) ((TERM_TYPE & 0x3) << 30 | (usr_id & 0x3FFFFFFF)) << 32;
        // The sequence counter cycles 1…9, 0. Example: the first call at ts 1375100001 gives
        // 1×10+1 = 11.
        mid |= ((ts - 1375100000L) * 10 + (++msgseq % 10));
        return mid;
    }

}
