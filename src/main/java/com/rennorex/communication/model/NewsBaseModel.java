package com.rennorex.communication.model;

import java.util.ArrayList;

/**
 * 最基本模型
 *
 * 记录状态，消息，数据
 */
public abstract class NewsBaseModel<T> {

    protected int status;  // 0 表示成功

    protected String msg;

    protected int errorcode;//错误码

    /**
     * Null until setData is called. Both list forms of append need it set.
     */
    protected ArrayList<T> data;

    protected String name;//返回的name


    public static final int STATUS_SUCCESS = 0; //成功


    public int getStatus() {
        return status;
    }

    public int getErrorcode(){return errorcode;}

    public String getName(){return name;}

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }

    /**
     * @param model 将该model的data 追加 到data的后方.
     */
    public void append(NewsBaseModel<T> model) {
        append(model, false);
    }

    /**
     * @param model     将该model的data 添加 到data的前方或者后方
     * @param isPrepend 是否添加到前方 true 前方   false 后方
     */
    public void append(NewsBaseModel<T> model, boolean isPrepend) {
        if (model == null || model.getData() == null) {
            return;
        }
        append(model.getData(), isPrepend);
    }


    /**
     * @param data 将该list 追加 到data的后方.
     */
    public void append(ArrayList<T> data) {
        append(data, false);
    }

    /**
     * @param datas     将该List的data 添加 到data的前方或者后方
     * @param isPrepend 是否添加到前方 true 前方   false 后方
     */
    public void append(ArrayList<T> datas, boolean isPrepend) {
        if (isPrepend) {
            ArrayList<T> newdatas = new ArrayList<>();
            newdatas.addAll(datas);
            newdatas.addAll(data);
            data = newdatas;
        } else {
            data.addAll(datas);
        }
    }


}
