/*
 * Forwards the Boolean result of a permission step to the static CallinPermActivity.permCallbak,
 * rewrapped as a BaseResp<String>, then finishes the activity whether or not a callback is set.
 */
package com.cydelix.sdk;

class CallinPermActivityCallback implements TangCallback<Boolean> {

    final CallinPermActivity activity;

    CallinPermActivityCallback(CallinPermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(BaseResp<Boolean> resp) {
        if (CallinPermActivity.permCallbak != null) {
            BaseResp<String> baseResp = new BaseResp();
            baseResp.setReturn(resp.getData());
            CallinPermActivity.permCallbak.onCallback(baseResp);
        }

        activity.finish();
    }
}
