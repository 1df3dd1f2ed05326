package com.dalnetra.auth.ui.mvp.contract;

import android.graphics.Rect;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.bean.AttendanceInfo;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;
import com.dalnetra.auth.ui.bean.FaceAuthResult;
import com.dalnetra.auth.ui.bean.IdCardSimpleInfo;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 人脸检测契约
 */
public interface FaceDetectionContract {
    /**
     * Network side of face detection. faceAuth sends face data, identity card data and user info
     * together in one request.
     */
    interface Model extends IBaseModel {
        /**
         * 实名认证
         *
         * @param data 要请求的数据
         */
        Observable<String> realNameAuth(Map<String, Object> data);

        /**
         * 人证合一
         *
         * @param authType       认证类型
         * @param faceData       人脸数据
         * @param identify       身份证数据
         * @param attendanceInfo 用户信息
         */
        Observable<FaceAuthResult> faceAuth(int authType, byte[] faceData, byte[] identify, AttendanceInfo attendanceInfo);
    }

    /**
     * Camera frames enter here together with their size, a region of interest and a rotation in
     * degrees.
     */
    interface Presenter {
        /**
         * 提交参与检测的数据
         *
         * @param data    数据
         * @param size    大小
         * @param roi     区域
         * @param degrees 角度
         */
        void checkFaceData(byte[] data, Size size, Rect roi, int degrees);
    }

    /**
     * Besides display callbacks, the view supplies the identity info, user info, user code and
     * type values that the requests are built from.
     */
    interface View extends IBaseView {
        /**
         * 刷新提示语
         *
         * @param msg 提示语
         */
        void refreshTips(String msg);

        /**
         * 切换为亮屏幕
         */
        void switchBrightModel();

        /**
         * 停止扫描
         */
        void stopScan();

        /**
         * 人脸认证成功后
         */
        void faceAuthSuccess();

        /**
         * 获取身份证信息
         *
         * @return IdCardSimpleInfo
         */
        IdCardSimpleInfo getIdInfo();

        /**
         * 获取用户信息
         *
         * @return AttendanceInfo
         */
        AttendanceInfo getAttendInfo();

        /**
         * 设置结果信息
         *
         * @param isSuccess true：成功，false：失败
         * @param msg       可选的提示语
         */
        void setResult(boolean isSuccess, String msg);

        /**
         * 获取认证类型
         */
        int getUserAuthType();

        /**
         * 获取用户编号
         */
        String getUserCode();

        /**
         * 获取人脸认证类型
         */
        int getFaceAuthType();

        /**
         * 开始检测人脸数据
         */
        void startCheckFaceData();

        int getFromType();
    }
}
