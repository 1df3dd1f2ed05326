/*
 * Declares the roles for picking a file to send. The view supplies a user id, a type and a tab,
 * and shows a list of FileInfo. The model offers all files as FileInfo and app files as
 * ChatFileModel, both as Observables keyed by user id.
 */
package com.rennorex.ecloud.ui.chat.mvp.contract;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.communication.model.ChatFileModel;
import com.rennorex.ecloud.ui.chat.bean.FileInfo;

import io.reactivex.Observable;

import java.util.List;

public interface ChooseFileContract {

    interface View extends IBaseView {
        int getUserId();

        int getType();

        int getTab();

        void refreshPage(List<FileInfo> list);
    }

    interface Model extends IBaseModel {

        Observable<List<FileInfo>> getAllFiles(int userId);

        /**
         * Returns ChatFileModel rather than FileInfo, so its items differ from what refreshPage
         * accepts.
         */
        Observable<List<ChatFileModel>> getAppFiles(int userId);
    }

    interface Presenter {
        void getData();
    }
}
