/*
 * Holds a video room as received, with string ids and codes. toConference maps it onto a
 * Conference marked as a Gnet conference and fills the host name from ContacterMgr.
 */
package com.sellelor.calendarsdk.entity;

import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.util.LogUtil;

import java.io.Serializable;

public class VideoRoom implements Serializable {
    public String roomId;
    public String conferenceId;
    public int roomHostId;    //房间主持人的Id
    public int orgId;
    public String roomTitle; //房间标题。
    public String pcode1; //主席密码
    public String pcode2; //与会者密码
    public String roomPassword; // 会议密码。
    public int isSetPassword; // 是否设置了会议密码   1代表设置了
    public long startTime;
    public long endTime;
    public String remarks;
    public String billingCode; // 会议计费码
    public int defaultAttendsVisible;
    public int defaultAttendsJoin;
    public int[] attendLists;

    public VideoRoom(){

    }

    public Conference toConference(){
        Conference conf = new Conference();
        conf.roomId = roomId;
        conf.confName = roomTitle;
        conf.isGnetConf = true;

        conf.hosterID = roomHostId;
        conf.hosterPwd = pcode1;
        conf.confPwd = pcode2;

        // Looks up the host's name first. Only when that gives null does it fall back to the full
        // contact record's realName, and if neither exists hosterName stays null.
        conf.hosterName = ContacterMgr.getInstance().getName(conf.hosterID);

        if(conf.hosterName == null){
           Contacter hosterInfo = ContacterMgr.getInstance().getContacter(conf.hosterID);
           if(hosterInfo != null){
               conf.hosterName = hosterInfo.realName;
           }
        }

        // Both values are parsed in one try block, so if billingCode fails to parse (for example
        // "abc"), confID is not set either. The conference is still returned with the fields set
        // above.
        try{
        	conf.billingCode = Integer.valueOf(billingCode);
        	conf.confID = Integer.valueOf(conferenceId);
        }catch(Exception e){
        	LogUtil.w("VideoRoom","toConference ->   err to convert to integer number " + billingCode + "/ " + conferenceId);
        }
        return conf;
    }
}
