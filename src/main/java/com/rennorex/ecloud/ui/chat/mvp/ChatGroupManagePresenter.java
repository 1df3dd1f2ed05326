/*
 * Presenter for a group management screen. dissolutionGroup sends the view's group id to
 * ChatGroupManageModel. On success it shows a toast, broadcasts an event and closes the hosting
 * Activity. start does nothing.
 */
package com.rennorex.ecloud.ui.chat.mvp;

import android.app.Activity;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.common.EventData;
import com.rennorex.ecloud.ui.chat.mvp.contract.ChatGroupManageContract;
import com.rennorex.ecloud.ui.chat.mvp.model.ChatGroupManageModel;
import com.rennorex.utils.EventBusUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.ToastUtils;

public class ChatGroupManagePresenter extends BasePresenter<ChatGroupManageModel, ChatGroupManageContract.View> implements ChatGroupManageContract.Presenter {

    @Override
    protected ChatGroupManageModel createModel() {
        return new ChatGroupManageModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void dissolutionGroup() {
        showLoading();
        // Both the success and failure paths dismiss the loading indicator first. On success the
        // cast requires getContext() to be an Activity, and the event is posted before finish so
        // listeners hear of the dissolution as this screen closes.
        getModel().dissolutionGroup(getView().getGroupId()).subscribe(s -> {
            dismissLoading();
            ToastUtils.show(getContext(), "解散成功");
            EventBusUtils.sendEvent(new EventData("dissolution_group_owner_success"));
            ((Activity) getContext()).finish();
        }, e -> {
            LogU.e("解散失败:" + e.getMessage());
            dismissLoading();
            ToastUtils.show(getContext(), "解散失败");
        });
    }
}
