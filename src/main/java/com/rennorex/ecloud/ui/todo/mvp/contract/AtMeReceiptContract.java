/*
 * Contract for the "@ me" and receipt lists. For each kind the model exposes a total count and a
 * page query that takes the number already loaded, all as Observables. The view receives each page
 * through refreshList.
 */
package com.rennorex.ecloud.ui.todo.mvp.contract;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.communication.model.AtMeAndReceiptModel;

import io.reactivex.Observable;

import java.util.List;

public interface AtMeReceiptContract {

    interface Model extends IBaseModel {

        Observable<Integer> queryAtMeMsgCount();
        Observable<List<AtMeAndReceiptModel>> queryAtMeMsg(int currentCount);

        Observable<Integer> queryReceiptCount();
        Observable<List<AtMeAndReceiptModel>> queryReceiptMsg(int currentCount);
    }

    interface View extends IBaseView {
    	void refreshList(boolean isRefresh, List<AtMeAndReceiptModel> notFinishList);
    }

    interface Presenter {
    }
}
