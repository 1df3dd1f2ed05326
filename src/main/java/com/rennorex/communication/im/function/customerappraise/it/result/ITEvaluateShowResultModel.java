/*
 * Read-only result payload: msgID, tab and tabName stay null or 0 unless filled by reflection,
 * such as Gson, and the function type is always IT_EVALUATE_RESULT.
 */
package com.rennorex.communication.im.function.customerappraise.it.result;

import com.rennorex.communication.im.function.FunctionModel;

/**
 * Payload of an IT evaluation result.
 */
public class ITEvaluateShowResultModel implements FunctionModel {
    private String msgID;
    private int tab;
    private String tabName;

    public String getMsgID() {
        return msgID;
    }

    public int getTab() {
        return tab;
    }

    public String getTabName() {
        return tabName;
    }

    @Override
    public int getFunctionType() {
        return FunctionModel.IT_EVALUATE_RESULT;
    }
}
