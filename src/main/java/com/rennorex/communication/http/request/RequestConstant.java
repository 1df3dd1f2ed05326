/*
 * String constants for building requests: the ts key in quoted and bare form, plus message-type
 * and action names exchanged with the server.
 */
package com.rennorex.communication.http.request;

public interface RequestConstant {

    /**
     * The quoted form lets a substring test on JSON text find the key, while VERSION is the bare
     * key passed to JsonObject.remove.
     */
    String PARAM_VERSION = "\"ts\"";
    String VERSION = "ts";

    interface Message {

        String UPLOAD_LOGIN_MSG = "EquipmentLogHandleReq"; // 获取消息头, 获取与服务端交互的动作action
        String QUERY_POSITION_MSG = "UsrQueryPositionByUidReq";
    }

    interface Action {
        String UPLOAD_LOGIN_MSG = "equipmentLogHandleReq"; // 获取消息头, 获取与服务端交互的动作action
        String QUERY_POSITION_MSG = "usrQueryPositionByUidReq";
    }
}
