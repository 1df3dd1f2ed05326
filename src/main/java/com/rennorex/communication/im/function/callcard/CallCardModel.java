/*
 * Payload with a single eid string, null unless filled by reflection since it has no setter; its
 * function type is always CALL_CARD.
 */
package com.rennorex.communication.im.function.callcard;

import com.rennorex.communication.im.function.FunctionModel;

/**
 * Payload of a call card message.
 */
public class CallCardModel implements FunctionModel {
    private String eid;

    public String getEid() {
        return eid;
    }

    @Override
    public int getFunctionType() {
        return FunctionModel.CALL_CARD;
    }
}
