/*
 * Defines the MVP contract for ID-card scanning. The view pushes camera frames to the presenter
 * through checkCardData. The presenter calls stopScan when the network check begins, then
 * refreshIdCardInfo on success or setResult(false, msg) on failure. The Model declares no methods.
 */
package com.dalnetra.auth.ui.mvp.contract;

import android.graphics.Rect;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.sensetime.senseid.sdk.ocr.quality.id.IdCardInfo;

/**
 * 身份证扫描契约
 */
public interface IdCardScanContract {
    interface Model extends IBaseModel {
    }

    interface Presenter {
        /**
         * 提交参与检测的身份证数据
         */
        void checkCardData(byte[] data, int width, int height, Rect rect, int dir);
    }

    interface View extends IBaseView {
        /**
         * 返回身份证信息
         *
         * @param idCardInfo IdCardInfo
         */
        void refreshIdCardInfo(IdCardInfo idCardInfo);

        /**
         * 停止扫描
         */
        void stopScan();

        /**
         * 设置结果信息
         *
         * @param isSuccess true：成功，false：失败
         * @param msg       可选的提示语
         */
        void setResult(boolean isSuccess, String msg);
    }
}
