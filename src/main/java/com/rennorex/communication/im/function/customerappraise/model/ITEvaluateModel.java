/*
 * Wraps an ITEvaluateShowModel together with two type strings; only show can be read back, while
 * msg_type and type have setters but can be read only by reflection.
 */
package com.rennorex.communication.im.function.customerappraise.model;

import com.rennorex.communication.im.function.FunctionModel;

/**
 * Payload of an IT evaluation request.
 */
public class ITEvaluateModel implements FunctionModel {
    private ITEvaluateShowModel show;
    private String msg_type;
    private String type;

    public ITEvaluateShowModel getShow() {
        return show;
    }

    public void setShow(ITEvaluateShowModel show) {
        this.show = show;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getFunctionType() {
        // Always IT_EVALUATE, whatever the msg_type and type strings hold.
        return FunctionModel.IT_EVALUATE;
    }
}
