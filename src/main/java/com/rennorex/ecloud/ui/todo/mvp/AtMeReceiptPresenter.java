/*
 * Loads pages of "@ me" and receipt messages for the view. Each query shows the loading indicator
 * and subscribes to the model's Observable. On success or error it dismisses the indicator, then
 * passes the list or the error message to the view.
 */
package com.rennorex.ecloud.ui.todo.mvp;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.ecloud.ui.todo.mvp.contract.AtMeReceiptContract;
import com.rennorex.ecloud.ui.todo.mvp.model.AtMeReceiptModel;

public class AtMeReceiptPresenter extends BasePresenter<AtMeReceiptModel, AtMeReceiptContract.View> implements AtMeReceiptContract.Presenter {
    @Override
    protected AtMeReceiptModel createModel() {
        return new AtMeReceiptModel();
    }

    @Override
    public void start() {
    }

    /**
     * 查询@我的消息
     */
    public void queryAtMeMsg(int currentSize) {
        showLoading();
        getModel().queryAtMeMsg(currentSize)
                .subscribe(atMeAndReceiptModels -> {
                            dismissLoading();
                            // currentSize is the number of items already shown, and 0 or less
                            // passes true as refreshList's isRefresh: 0 gives true, while 20 gives
                            // false for a following page.
                            getView().refreshList(currentSize <= 0, atMeAndReceiptModels);
                        }, throwable -> {
                            dismissLoading();
                            getView().onError("", throwable.getMessage());
                        }
                );
    }

    /**
     * 查询回执消息
     */
    public void queryReceiptMsg(int currentSize) {
        showLoading();
        getModel().queryReceiptMsg(currentSize)
                .subscribe(atMeAndReceiptModels -> {
                            dismissLoading();
                            getView().refreshList(currentSize <= 0, atMeAndReceiptModels);
                        }, throwable -> {
                            dismissLoading();
                            getView().onError("", throwable.getMessage());
                        }
                );
    }
}
