/*
 * Holds a code with a dianzan list of CirclePraiseModel and a pinglun list of CircleCommentModel,
 * all null until set.
 */
package com.rennorex.communication.model;

import java.util.List;

public class CircleUpdateResponseModel {

    private Integer code;

    /**
     * Named dianzan here, while CircleMineRespModel and CircleRequestModel call their
     * CirclePraiseModel list zan, so mapping by field name must use dianzan for this class.
     */
    private List<CirclePraiseModel> dianzan;

    private List<CircleCommentModel> pinglun;

    public Integer getCode() {
        return code;
    }

    public void setCode(final Integer code) {
        this.code = code;
    }

    public List<CirclePraiseModel> getDianzan() {
        return dianzan;
    }

    public void setDianzan(final List<CirclePraiseModel> dianzan) {
        this.dianzan = dianzan;
    }

    public List<CircleCommentModel> getPinglun() {
        return pinglun;
    }

    public void setPinglun(final List<CircleCommentModel> pinglun) {
        this.pinglun = pinglun;
    }
}
