/*
 * Presenter for a user's own work circle page. start requests the user's posts, display name and
 * album picture, each keyed by getView().getUserId() and answered asynchronously through
 * MineWorkCircleModel. Posts and the name reach the view through their own update calls. A null
 * album bitmap and every failure of the name or album request are ignored.
 */
package com.rennorex.ecloud.ui.workcircle.mvp;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.friendCircle.bean.MineCircleQueryModel;
import com.rennorex.communication.model.CircleItemModel;
import com.rennorex.communication.model.Employee;
import com.rennorex.ecloud.common.OnDataCallBack;
import com.rennorex.ecloud.ui.workcircle.mvp.contract.MineWorkCircleContract;
import com.rennorex.ecloud.ui.workcircle.mvp.model.MineWorkCircleModel;
import com.rennorex.utils.ValidUtils;

import java.util.List;

public class MineWorkCirclePresenter extends BasePresenter<MineWorkCircleContract.Model, MineWorkCircleContract.View> implements MineWorkCircleContract.Presenter{

    @Override
    public void loadData(final int loadType) {
        if (!isViewAttached()){
            return;
        }
        // From and to are both sent as 0. loadType is not sent; it is only passed back to the view
        // with the data.
        MineCircleQueryModel requestModel = new MineCircleQueryModel();
        requestModel.setFrom(0);
        requestModel.setTo(0);
        requestModel.setUserid(getView().getUserId());
        getModel().loadData(requestModel, new OnDataCallBack<List<CircleItemModel>>() {
            @Override
            public void onSuccess(List<CircleItemModel> data) {
                // A list that ValidUtils rejects goes to onEmpty with an empty tag instead of to
                // updateLoadData.
                if (ValidUtils.isValid(data)) {
                    getView().updateLoadData(loadType, data);
                } else {
                    getView().onEmpty("");
                }
            }

            @Override
            public void onFailed(String message) {
                getView().onError("",  message);
            }
        });
    }

    @Override
    public void loadName() {
        if (!isViewAttached()){
            return;
        }
        getModel().loadName(getView().getUserId(), new OnDataCallBack<Employee>() {
            @Override
            public void onSuccess(Employee data) {
                // Language 0 shows the user name. Any other language uses the English name when it
                // is non-empty, and the user code otherwise. Example: lang 1 with an empty English
                // name shows the user code. A null result becomes an empty string.
                int lang = ECloudApp.i().GetCurrnetLang();
                String name = "";
                if (lang == 0) {
                    name = data.getUsername();
                } else {
                    if (data.getUsernameEn() != null&&data.getUsernameEn().length()>0) {
                        name = data.getUsernameEn();
                    } else {
                        name = data.getUsercode();
                    }
                }
                name = TextUtils.isEmpty(name) ? "" : name;
                getView().updateUserName(name);
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    @Override
    public void loadAlbum() {
        if (!isViewAttached()){
            return;
        }
        getModel().loadAlbum(getContext(), getView().getUserId(), new OnDataCallBack<Bitmap>() {
            @Override
            public void onSuccess(Bitmap data) {
                if (data != null) {
                    getView().updateUserAlbum(data);
                }
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    @Override
    protected MineWorkCircleContract.Model createModel() {
        return new MineWorkCircleModel();
    }

    @Override
    public void start() {
        loadData(1);
        loadName();
        loadAlbum();
    }
}
