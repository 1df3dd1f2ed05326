/*
 * Carries the parameters for joining a conference: server addresses, conference and user ids, a
 * set of numeric settings, and a map from channel key to channel values. getChannelKey and
 * getChannelValue flatten that map into int arrays, and toString writes the fields on one line for
 * logging.
 */
package com.sellelor.calendarsdk.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfJoinInfo implements Serializable {
    private static final long serialVersionUID = -8281799228828373458L;

    public String us;
    public int up;
    public int app;
    public int skin;
    public int site;
    public int hs;
    public int acc;
    public int ahc;
    public int aav;
    public int auv;
    public int account;
    public int pinCode;
    public String lang;
    public String dm;
    public String version;
    public String mv;
    public int confId;
    public int userId;
    public String ctsIp;
    public String dtsIp;
    /**
     * Must be set before getChannelKey or getChannelValue is called; only toString handles null
     * here.
     */
    public Map<Integer, List<Integer>> channels;
    public String ctsBackUpIp;

    /**
     * The key must be present, because a missing key returns null and size() then throws; a null
     * element would also throw on unboxing. For example, key 1 mapped to [3,4] gives {3,4}.
     */
    public int[] getChannelValue(int key) {
        List<Integer> channelList = channels.get(key);
        int[] value = new int[channelList.size()];
        int i = 0;
        for (int item : channelList) {
            value[i] = item;
            i++;
        }
        return value;
    }

    /**
     * Array order follows the map's key iteration order, which depends on the Map implementation
     * used.
     */
    public int[] getChannelKey() {
        Set<Integer> keys = channels.keySet();
        int[] value = new int[keys.size()];
        int i = 0;
        for (int item : keys) {
            value[i] = item;
            i++;
        }
        return value;
    }

    @Override
    public String toString() {
        StringBuilder retStr = new StringBuilder();
        // ctsBackUpIp and the channel map's null case are handled separately; ctsBackUpIp is not
        // written.
        retStr.append("ConfJoinInfo->us:").append(us==null?"null":us).append(" up:").append(up).append(" app:").append(app).append(" skin:").append(skin).append(" site:").append(site).append(" hs:").append(hs)
                .append(" acc:").append(acc).append(" ahc:").append(ahc).append(" aav:").append(aav).append(" auv:").append(auv).append(" pinCode:").append(pinCode).append(" lang:").append(lang)
                .append(" dm:").append(dm==null?"null":dm).append(" version:").append(version==null?"null":version).append(" mv:").append(mv).append(" confId:").append(confId).append(" userId:").append(userId)
                .append(" account:").append(account).append(" ctsIp:").append(ctsIp==null?"null":ctsIp).append(" dtsIp:").append(dtsIp==null?"null":dtsIp);
        if (channels != null ) {
            for (Integer cls: channels.keySet()) {
                retStr.append(" Channels").append(cls).append(":[");
                // Every value is followed by a comma, including the last, so [3,4] prints
                // "Channels1:[3,4,]".
                for(Integer i:channels.get(cls)) {
                    retStr.append(i).append(",");
                }
                retStr.append("]");
            }
        }
        else {
            retStr.append(" Channels[]");
        }
        return retStr.toString();
    }
}
