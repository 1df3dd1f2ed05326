/*
 * Runs a silent face liveness check on camera frames, then sends the captured face to the server
 * for either real-name verification or attendance authentication. start() copies the license and
 * model files out of the app assets and initializes the liveness SDK. Once the SDK's init callback
 * fires, a gate (mStartInputData) opens and checkFaceData begins forwarding NV21 frames. After
 * that, SDK callbacks drive the flow: status changes become throttled on-screen tips, and a
 * failure is mapped from its result code to a message. On success the gate closes and uploadData
 * receives the best frame; the view's from-type picks which server call it makes.
 */
package com.dalnetra.auth.ui.mvp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.bean.AttendResult;
import com.rennorex.common.SimpleImageStore;
import com.rennorex.config.GlobalConstant;
import com.rennorex.utils.DateUtils;
import com.rennorex.utils.ImageUtils;
import com.rennorex.utils.Utils;
import com.rennorex.utils.ValidUtils;
import com.orhanobut.logger.Logger;
import com.sensetime.senseid.sdk.liveness.silent.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.silent.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;
import com.sensetime.senseid.sdk.liveness.silent.common.util.FileUtil;
import com.dalnetra.auth.R;
import com.dalnetra.auth.ui.bean.IdCardSimpleInfo;
import com.dalnetra.auth.ui.mvp.contract.FaceDetectionContract;
import com.dalnetra.auth.ui.mvp.model.FaceDetectionModel;
import com.dalnetra.auth.utils.ResultIdCardImageHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc: 人脸检测模块
 **/
public class FaceDetectionPresenter extends
        BasePresenter<FaceDetectionModel, FaceDetectionContract.View> implements
        FaceDetectionContract.Presenter {
    /**
     * TAG also prefixes the image-store key built after a successful face punch, so changing it
     * changes those keys.
     */
    private static final String TAG = "FaceDetectionPresenter";
    /*
     * 通过Silent人脸检测SDK获得的授权文件存放在ASSETS目录下，名称为 LICENSE_NAME
     */
    private static final String LICENSE_FILE_NAME = GlobalConstant.SenseTime.FACE_LICENSE_NAME;
    /*
     * 通过Silent人脸检测SDK获得的模型文件存放在ASSETS目录下，名称为 *.model
     */
    private static final String DETECTION_MODEL_FILE_NAME = "M_Detect_Hunter_SmallFace.model";
    /**
     * Each model name here is used twice: as the asset that copyFiles reads and as the file name
     * under the external directory whose absolute path goes to SilentLivenessApi.init.
     */
    private static final String ALIGNMENT_MODEL_FILE_NAME = "M_Align_occlusion.model";
    private static final String QUALITY_MODEL_FILE_NAME = "M_Face_Quality.model";
    private static final String FRAME_SELECTOR_MODEL_FILE_NAME = "M_Liveness_Cnn_half.model";
    private static final String ANTI_SPOOFING_MODEL_FILE_NAME = "M_Liveness_Antispoofing.model";
    /**
     * The minimum gap, in SystemClock.elapsedRealtime milliseconds, between two tip refreshes in
     * onFaceStatusChanged; a tipFlag of 0 bypasses it.
     */
    private static final int STATUS_UPDATE_MIN_TIME = 300; // 300ms

    /**
     * Starts at 0, so the first status callback is measured against boot time and passes the
     * throttle.
     */
    private long lastStatusUpdateTime;
    /**
     * The gate for frame input. It stays false until the SDK reports onInitialized, and onFailure,
     * onSuccess and onOnlineCheckBegin each set it back to false. Only onInitialized sets it true.
     */
    private boolean mStartInputData = false;

    @Override
    protected FaceDetectionModel createModel() {
        return new FaceDetectionModel();
    }

    @Override
    public void start() {
        // Initialization finishes asynchronously, and checkFaceData drops any frame that arrives
        // before onInitialized opens the gate.
        initFaceApi();
    }

    @Override
    public void checkFaceData(byte[] data, Size size, Rect rect, int angle) {
        // Frames that arrive while the gate is closed are discarded, not queued.
        if (!mStartInputData) {
            return;
        }
        // The caller's buffer must be NV21 data matching size; size, rect and angle go to the SDK
        // unchanged.
        SilentLivenessApi.inputData(data, PixelFormat.NV21, size, rect, true, angle);
    }

    /**
     * 初始化SDK
     */
    private void initFaceApi() {
        // 准备授权文件和模型文件
        File assetsDir = getContext().getExternalFilesDir("assets");

        // The copies must be complete before init below, because init receives the absolute paths
        // of the copied files rather than asset names.
        copyFiles(assetsDir);
        // 调用初始化方法
        SilentLivenessApi.init(getContext(),
                GlobalConstant.SenseTime.APP_KEY, GlobalConstant.SenseTime.APP_SECRET,
                new File(assetsDir, LICENSE_FILE_NAME).getAbsolutePath(),
                new File(assetsDir, DETECTION_MODEL_FILE_NAME).getAbsolutePath(),
                new File(assetsDir, ALIGNMENT_MODEL_FILE_NAME).getAbsolutePath(),
                new File(assetsDir, QUALITY_MODEL_FILE_NAME).getAbsolutePath(),
                new File(assetsDir, FRAME_SELECTOR_MODEL_FILE_NAME).getAbsolutePath(),
                new File(assetsDir, ANTI_SPOOFING_MODEL_FILE_NAME).getAbsolutePath(),
                new OnLivenessListener() {
                    @Override
                    public void onInitialized() {
                        // Detection starts only after the SDK confirms initialization, and the
                        // gate opens right after it, so checkFaceData starts forwarding frames
                        // from this point.
                        SilentLivenessApi.start();
                        mStartInputData = true;
                    }

                    @Override
                    public void onFaceStatusChanged(int tipFlag, FaceOcclusion faceOcclusion,
                                                    int posFlag, boolean isBright) {
                        // Worked example: with the last refresh at 1000 ms, a callback at 1200 ms
                        // with tipFlag 3 is dropped. A callback at 1200 ms with tipFlag 0 is
                        // shown, and any callback at 1300 ms or later is shown.
                        long now = SystemClock.elapsedRealtime();
                        // 限制提示刷新频率，状态为0时不受限制
                        if (now - lastStatusUpdateTime < STATUS_UPDATE_MIN_TIME
                                && tipFlag != 0) {
                            return;
                        }
                        updateFaceStatusChangedUi(tipFlag, faceOcclusion, posFlag, isBright);
                        // The timestamp is read again after the UI update is posted, so the next
                        // 300 ms window counts from here.
                        lastStatusUpdateTime = SystemClock.elapsedRealtime();
                    }


                    @Override
                    public void onFailure(ResultCode resultCode,
                                          byte[] data,
                                          List imagesBestFrame,
                                          List<Rect> rectsBestFrame,
                                          String requestId,
                                          int httpStatusCode,
                                          int cloudStatusCode) {
                        Logger.e("onFailure  resultCode:" + resultCode);
                        // The gate closes at once, so frames already coming from the camera are no
                        // longer fed to the SDK after a failure.
                        mStartInputData = false;
                        String notice = getErrorNotice(resultCode);
                        // getErrorNotice returns null for any code without a case. The fallback
                        // then shows the raw result code, request id, HTTP status and cloud status
                        // inside square brackets.
                        if (!ValidUtils.isValid(notice)) {
                            notice = String.format("[ResultCode:%s,RequestId:%s,HttpStatusCode:%s,CloudCode:%s]", resultCode, requestId, httpStatusCode, cloudStatusCode);
                        }
                        getView().setResult(false, notice);
                    }

                    @Override
                    public void onSuccess(byte[] bytes, List<byte[]> images, List<Rect> faceRects, String requestId, int httpStatusCode, int cloudStatusCode) {
                        // Only the first best image and the first face rectangle are used. bytes
                        // is passed on as the frame data sent to the server.
                        mStartInputData = false;
                        uploadData(bytes, images.get(0), faceRects.get(0));
                    }

                    @Override
                    public void onOnlineCheckBegin() {
                        // The gate closes once the online check begins, and the view's
                        // startCheckFaceData is called.
                        mStartInputData = false;
                        getView().startCheckFaceData();
                    }
                }
        );
        SilentLivenessApi.setFaceDistanceRate(0.4f, 0.8f);
        // 设置检测超时
        SilentLivenessApi.setDetectTimeout(30);
    }


    /**
     * 网络请求相关-->上传相关数据到服务器做人脸特征值的对比
     */
    private void uploadData(final byte[] bestFrame, final byte[] bestImage, final Rect bestRect) {

        // The best image is decoded to a bitmap, but only the attendance branch uses that bitmap.
        // There, ImageUtils.covertFaceRect expands bestRect with factors 2.0 and 1.3, the bitmap's
        // height then width, and offsets 0 and -40. Bitmap.createBitmap then crops that region,
        // which it requires to lie inside the decoded frame. The real-name branch sends the raw
        // bytes, and bestFrame goes out unchanged in both branches.
        Bitmap bestFrameBitmap = BitmapFactory.decodeByteArray(bestImage, 0, bestImage.length);
        //先停止扫描
        getView().stopScan();
        //如果是实名认证
        if (getView().getFromType() == 1) {
            // The auth type decides whether identity-card fields are added, and it is also sent to
            // the server as type.
            int authType = getView().getUserAuthType();
            Map<String, Object> idInfoMap = new HashMap<>();
            idInfoMap.put("userCode", getView().getUserCode());
            //如果不是白名单用户
            if (!Utils.isWhiteUser(authType)) {
                // For a user who is not whitelisted, the view must supply identity-card info and
                // the helper must hold a front card image. That image is converted to bytes for
                // idCardImg.
                IdCardSimpleInfo idCardSimpleInfo = getView().getIdInfo();
                idInfoMap.put("idNo", idCardSimpleInfo.getNumber());
                idInfoMap.put("name", idCardSimpleInfo.getName());
                idInfoMap.put("gender", idCardSimpleInfo.getGrader());
                idInfoMap.put("nation", idCardSimpleInfo.getNation());
                idInfoMap.put("idCardImg", ImageUtils.getBitmapByte(ResultIdCardImageHelper.getInstance().getFrontImage()));
            }
            //人脸特征值
            idInfoMap.put("faceImg", bestImage);
            idInfoMap.put("faceData", bestFrame);
            idInfoMap.put("type", authType);

            //实名认证
            getModel()
                    .realNameAuth(idInfoMap)
                    .subscribe(o -> {
                                // The emitted value is ignored, so any emission counts as success.
                                // An error goes to setResult(false) with the throwable's message.
                                getView().faceAuthSuccess();
                            }
                            , throwable -> getView().setResult(false, throwable.getMessage())
                    );
        } else {
            //适配裁剪人脸图像
            Rect covertRect = ImageUtils.covertFaceRect(bestRect, 2.0f, 1.3f, bestFrameBitmap.getHeight(), bestFrameBitmap.getWidth(), 0, -40);
            // 截取人脸部分图像
            Bitmap bestFaceBitmap = Bitmap.createBitmap(bestFrameBitmap, covertRect.left, covertRect.top, covertRect.width(), covertRect.height());
            //上传到服务器
            getModel()
                    .faceAuth(getView().getFaceAuthType(), bestFrame, ImageUtils.getBitmapByte(bestFaceBitmap), getView().getAttendInfo())
                    .subscribe(faceAuthResult -> {
                        // The plain success string is the result unless faceAuthType is 1; in that
                        // case it is replaced by an AttendResult serialized to JSON.
                        String result = getContext().getString(R.string.auth_face_auth_success);
                        //如果是人脸识别
                        if (getView().getFaceAuthType() == 1) {
                            // The key joins TAG with the current timestamp. The cropped face
                            // bitmap is kept in the shared image store under that key, and only
                            // the key, not the image, goes into the JSON.
                            String key = TAG + "_" + DateUtils.getCurrentTimeStamp();
                            SimpleImageStore.getInstance().put(key, bestFaceBitmap);
                            AttendResult attendResult = new AttendResult();
                            attendResult.setFace(true);
                            attendResult.setSuccess(true);
                            attendResult.setFaceImageKey(key);
                            //处理需要更新的部分
                            if (ValidUtils.isValid(faceAuthResult.getPunchContent())) {
                                // Line breaks in the server content arrive as the literal #n and
                                // are turned into real newlines. When the content is not valid,
                                // the message stays unset.
                                attendResult.setMessage(faceAuthResult.getPunchContent().replaceAll("#n", "\n"));
                            }
                            String punchTime = faceAuthResult.getPunchTime();
                            // When punchTime is valid and longer than 11 characters, time keeps
                            // the characters from index 11 on, so a 19-character value yields its
                            // last 8. Shorter or invalid values pass through as they are, and
                            // faceTime below keeps the full value.
                            attendResult.setTime(ValidUtils.isValid(punchTime) && punchTime.length() > 11 ? punchTime.substring(11) : punchTime);
                            attendResult.setFaceTime(faceAuthResult.getPunchTime());
                            // The address comes from the same attend info that was sent with the
                            // faceAuth request.
                            attendResult.setFaceAddress(getView().getAttendInfo().getPunchAddress());
                            result = new Gson().toJson(attendResult);
                        }
                        getView().setResult(true, result);
                    }, throwable -> {
                        // A failure with a valid message shows that message; otherwise the generic
                        // face-auth error string is used.
                        getView().setResult(false, ValidUtils.isValid(throwable.getMessage()) ?
                                throwable.getMessage() : getContext().getString(R.string.auth_face_auth_error));
                    });
        }

    }

    /**
     * Copies the license and the five model files from the app assets into assetsDir under the
     * same names, so init can be given plain file paths.
     */
    private void copyFiles(File assetsDir) {
        FileUtil.copyAssetsToFile(getContext(), LICENSE_FILE_NAME, new File(assetsDir, LICENSE_FILE_NAME).getAbsolutePath());
        FileUtil.copyAssetsToFile(getContext(), ALIGNMENT_MODEL_FILE_NAME, new File(assetsDir, ALIGNMENT_MODEL_FILE_NAME).getAbsolutePath());
        FileUtil.copyAssetsToFile(getContext(), DETECTION_MODEL_FILE_NAME, new File(assetsDir, DETECTION_MODEL_FILE_NAME).getAbsolutePath());
        FileUtil.copyAssetsToFile(getContext(), QUALITY_MODEL_FILE_NAME, new File(assetsDir, QUALITY_MODEL_FILE_NAME).getAbsolutePath());
        FileUtil.copyAssetsToFile(getContext(), FRAME_SELECTOR_MODEL_FILE_NAME, new File(assetsDir, FRAME_SELECTOR_MODEL_FILE_NAME).getAbsolutePath());
        FileUtil.copyAssetsToFile(getContext(), ANTI_SPOOFING_MODEL_FILE_NAME, new File(assetsDir, ANTI_SPOOFING_MODEL_FILE_NAME).getAbsolutePath());
    }

    @Nullable
    private String getErrorNotice(@NonNull ResultCode resultCode) {
        // Maps SDK result codes to localized messages. A code with no case leaves notice null, and
        // onFailure treats null as the signal to build its bracketed fallback text.
        String notice = null;
        switch (resultCode) {
            case STID_E_CALL_API_IN_WRONG_STATE:
                notice = getContext().getString(R.string.auth_silent_error_wrong_state);
                break;
            case STID_E_CAPABILITY_NOT_SUPPORTED:
                notice = getContext().getString(R.string.auth_silent_error_capability_not_support);
                break;
            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
                notice = getContext().getString(R.string.auth_silent_error_platform_not_support);
                break;
            case STID_E_MODEL_EXPIRE:
                notice = getContext().getString(R.string.auth_silent_error_model_expire);
                break;
            case STID_E_LICENSE_FILE_NOT_FOUND:
                notice = getContext().getString(R.string.auth_silent_error_license_file_not_found);
                break;
            case STID_E_LICENSE_BUNDLE_ID_INVALID:
                notice = getContext().getString(R.string.auth_silent_error_license_package_name_mismatch);
                break;
            case STID_E_LICENSE_EXPIRE:
                notice = getContext().getString(R.string.auth_silent_error_license_expire);
                break;
            case STID_E_LICENSE_INVALID:
                notice = getContext().getString(R.string.auth_silent_error_check_license_fail);
                break;
            case STID_E_MODEL_INVALID:
                notice = getContext().getString(R.string.auth_silent_error_check_model_fail);
                break;
            case STID_E_MODEL_FILE_NOT_FOUND:
                notice = getContext().getString(R.string.auth_silent_error_model_file_not_found);
                break;
            // An invalid key and a missing key or secret share one message.
            case STID_E_API_KEY_INVALID:
            case STID_E_API_KEY_SECRET_NULL:
                notice = getContext().getString(R.string.auth_silent_error_api_key_secret);
                break;
            case STID_E_TIMEOUT:
                notice = getContext().getString(R.string.auth_silent_error_error_time_out);
                break;
            case STID_E_SERVER_ACCESS:
                notice = getContext().getString(R.string.auth_silent_error_error_server);
                break;
            case STID_E_CHECK_CONFIG_FAIL:
                notice = getContext().getString(R.string.auth_silent_error_check_config_fail);
                break;
            case STID_E_NOFACE_DETECTED:
                notice = getContext().getString(R.string.auth_silent_error_action_over);
                break;
            // A hack result and a plain detection failure are shown with the same message.
            case STID_E_HACK:
            case STID_E_DETECT_FAIL:
                notice = getContext().getString(R.string.auth_silent_error_interactive_detection_fail);
                break;
            case STID_E_SERVER_TIMEOUT:
                notice = getContext().getString(R.string.auth_silent_error_server_timeout);
                break;
            case STID_E_FACE_COVERED:
                notice = getContext().getString(R.string.auth_silent_error_face_covered);
                break;
            case STID_E_INVALID_ARGUMENTS:
                notice = getContext().getString(R.string.auth_silent_error_invalid_arguments);
                break;
            case STID_E_DETECTION_MODEL_FILE_NOT_FOUND:
                notice = getContext().getString(R.string.auth_silent_error_detection_model_not_found);
                break;
            case STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND:
                notice = getContext().getString(R.string.auth_silent_error_alignment_model_not_found);
                break;
            case STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND:
                notice = getContext().getString(R.string.auth_silent_error_frame_select_model_not_found);
                break;
            case STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND:
                notice = getContext().getString(R.string.auth_silent_error_anti_spoofing_model_not_found);
                break;
        }

        return notice;
    }

    /**
     * 刷新人脸状态提示
     */
    private void updateFaceStatusChangedUi(final int tipFlag, final FaceOcclusion occlusion,
                                           final int posFlag, final boolean isBright) {
        ((Activity) getContext()).runOnUiThread(() -> {
            // This body runs through runOnUiThread, which needs getContext() to be an Activity, or
            // the cast throws ClassCastException. The checks run in a fixed priority and only the
            // first match is shown: lost tracking, too close, out of bounds, occlusion, the
            // isBright flag, too far, then the default detecting tip. For example, tipFlag 1 wins
            // even when posFlag is -1.
            String status = null;
            if (tipFlag == 1) {
                status = getContext().getString(R.string.auth_tracking_missed);
            } else if (posFlag == -1) {
                status = getContext().getString(R.string.auth_face_too_close);
            } else if (tipFlag == 2) {
                status = getContext().getString(R.string.auth_tracking_out_of_bound);
            } else if (occlusion != null && occlusion.isOcclusion()) {
                // Parts with status 2 are listed in brow, eye, nose, mouth order and joined by 、.
                // flag records whether a part was already written, so the separator appears only
                // between parts. With only the eye and mouth covered, their two strings joined by
                // 、 fill the placeholder of auth_tracking_covered. If isOcclusion() is true but no
                // part reports 2, the placeholder gets an empty string.
                StringBuilder builder = new StringBuilder();
                boolean flag = false;
                // 遮挡状态为2时表示该部位被遮挡
                if (occlusion.getBrowOcclusionStatus() == 2) {
                    builder.append(getContext().getString(R.string.auth_tracking_covered_brow));
                    flag = true;
                }

                if (occlusion.getEyeOcclusionStatus() == 2) {
                    if (flag) {
                        builder.append("、");
                    } else {
                        builder.append("");
                    }
                    builder.append(getContext().getString(R.string.auth_tracking_covered_eye));
                    flag = true;
                }

                if (occlusion.getNoseOcclusionStatus() == 2) {
                    if (flag) {
                        builder.append("、");
                    } else {
                        builder.append("");
                    }
                    builder.append(getContext().getString(R.string.auth_tracking_covered_nose));
                    flag = true;
                }

                if (occlusion.getMouthOcclusionStatus() == 2) {
                    if (flag) {
                        builder.append("、");
                    } else {
                        builder.append("");
                    }
                    builder.append(getContext().getString(R.string.auth_tracking_covered_mouth));
                }

                status = getContext().getString(R.string.auth_tracking_covered, builder.toString());
            } else if (isBright) {
                // Besides setting the tip, a true isBright calls switchBrightModel on the view on
                // every refresh that reaches this branch.
                status = getContext().getString(R.string.auth_light_too_dark);
                //切换为亮光模式
                getView().switchBrightModel();
            } else if (posFlag == 1) {
                status = getContext().getString(R.string.auth_face_too_far);
            } else {
                status = getContext().getString(R.string.auth_detecting);
            }
            getView().refreshTips(status);
        });

    }
}
