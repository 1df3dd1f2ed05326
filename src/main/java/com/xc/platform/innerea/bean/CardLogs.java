/*
 * Bean holding the two kinds of punch records, each a map from punch time to place. The
 * constructor copies the given maps and skips a null one, so both maps always exist.
 */
package com.xc.platform.innerea.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 打卡记录：每条记录以打卡时间（yyyy-MM-dd HH:mm:ss）为键、打卡地点为值；
 * cardLogs 为考勤点打卡，pubLogs 为公共打卡。
 */
public class CardLogs extends BaseBean {
    private HashMap<String, String> cardLogs = new HashMap<>();
    private HashMap<String, String> pubLogs = new HashMap<>();

    public CardLogs() {
    }

    public CardLogs(Map<String, String> punchNormalMap, Map<String, String> punchOutNewMap) {
        if (punchNormalMap != null) {
            cardLogs.putAll(punchNormalMap);
        }
        if (punchOutNewMap != null) {
            pubLogs.putAll(punchOutNewMap);
        }
    }

    /**
     * Returns the held map itself, so changes made by a caller alter this object.
     */
    public Map<String, String> getCardLogs() {
        return cardLogs;
    }

    public Map<String, String> getPubLogs() {
        return pubLogs;
    }
}
