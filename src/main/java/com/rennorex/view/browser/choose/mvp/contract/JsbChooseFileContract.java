/*
 * Declares the three roles of the file chooser: the view reports its selected type and shows
 * lists, the presenter fetches on request, and the model returns an observable list of files for a
 * type.
 */
package com.rennorex.view.browser.choose.mvp.contract;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.view.browser.choose.bean.LocalFile;

import io.reactivex.Observable;

import java.util.List;

/**
 * 说明： 设备选择文件
 */
public interface JsbChooseFileContract {

    interface View extends IBaseView {
        // 刷新文件列表
        void refreshFileList(List<LocalFile> fileList);

        // 获取当前选择的类型
        int getCurrentType();
    }

    interface Presenter {

        // 请求数据
        void getData();
    }

    interface Model extends IBaseModel {
        // 获取指定类型的所有文件
        Observable<List<LocalFile>> getAllFiles(int type);
    }
}
