/*
 * Runs an ID-card scan on top of IdCardApi. On start, the model and license files are copied from
 * assets into app-specific external storage, and the API is initialized with those paths and the
 * configured key and secret. Scanning is started only inside the init callback. Camera frames
 * arrive through checkCardData and reach the SDK only while mLibraryInitialized is set. When the
 * SDK begins its network check, loading is shown and the view stops scanning. Success hands the
 * IdCardInfo to the view, and failure reports a localized or raw error message. Both outcomes
 * clear the flag, then stop and release the API.
 */
package com.dalnetra.auth.ui.mvp;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.config.GlobalConstant;
import com.rennorex.utils.ValidUtils;
import com.orhanobut.logger.Logger;
import com.sensetime.senseid.sdk.ocr.quality.common.type.CloudInternalCode;
import com.sensetime.senseid.sdk.ocr.quality.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.quality.common.util.FileUtil;
import com.sensetime.senseid.sdk.ocr.quality.id.IdCardApi;
import com.sensetime.senseid.sdk.ocr.quality.id.IdCardInfo;
import com.sensetime.senseid.sdk.ocr.quality.id.OnIdCardScanListener;
import com.dalnetra.auth.R;
import com.dalnetra.auth.ui.mvp.contract.IdCardScanContract;
import com.dalnetra.auth.ui.mvp.model.IdCardScanModel;

import java.io.File;

/**
 * 身份证扫描
 */
public class IdCardScanPresenter extends BasePresenter<IdCardScanModel, IdCardScanContract.View> implements IdCardScanContract.Presenter {
    /**
     * The asset name is also used as the destination file name under the "models" directory, so it
     * must match the file shipped in assets.
     */
    private final static String MODEL_FILE_NAME = "M_Ocr_Idcard_Detect_Align_Quality_Mobile_wp_half_2.4.3.model";
    /**
     * The license name, key and secret all come from global configuration and are only used as
     * inputs to IdCardApi.init.
     */
    private final static String LICENSE_FILE_NAME = GlobalConstant.SenseTime.OCE_LICENSE_NAME;
    private final static String APP_KEY = GlobalConstant.SenseTime.APP_KEY;
    private final static String APP_SECRET = GlobalConstant.SenseTime.APP_SECRET;

    /**
     * Gates checkCardData. It is set only in onInitialized and cleared on success or failure, so
     * frames that arrive before init completes or after a result are dropped.
     */
    private boolean mLibraryInitialized;

    @Override
    protected IdCardScanModel createModel() {
        return new IdCardScanModel();
    }

    @Override
    public void start() {
        initIdCardApi();
    }

    private void initIdCardApi() {
        // Both paths point into app-specific external directories and are built before any copy,
        // because init reads the files from these paths rather than from assets.
        String licensePath = new File(getContext().getExternalFilesDir("license"), LICENSE_FILE_NAME).getAbsolutePath();
        String modelPath = new File(getContext().getExternalFilesDir("models"), MODEL_FILE_NAME).getAbsolutePath();

        // Copying must finish before IdCardApi.init below, otherwise init would look for model and
        // license files that are not yet on disk.
        FileUtil.copyAssetsToFile(getContext(), MODEL_FILE_NAME, modelPath);
        FileUtil.copyAssetsToFile(getContext(), LICENSE_FILE_NAME, licensePath);

        IdCardApi.init(licensePath, modelPath, APP_KEY, APP_SECRET, new OnIdCardScanListener() {
            @Override
            public void onInitialized() {
                // Options are set and scanning is started only here, because the API is not usable
                // until this callback fires.
                IdCardApi.setScanOptions(1, 1, false);
                IdCardApi.start();
                // The flag is raised after start, so checkCardData forwards frames only to an API
                // that is already scanning.
                mLibraryInitialized = true;
            }

            @Override
            public void onQualityInfoUpdate(int cardSide, float incompleteScore, float highLightScore, float dimLightScore, float blurryScore, float occludedScore, float normalScore) {
                // Per-frame quality scores are only logged for diagnostics; nothing in this class
                // acts on them.
                Logger.e("cardSide:" + cardSide + "," +
                        "incompleteScore:" + incompleteScore + "," +
                        "highLightScore：" + highLightScore + "," +
                        "dimLightScore:" + dimLightScore + "," +
                        "blurryScore:" + blurryScore + "," +
                        "occludedScore:" + occludedScore + "," +
                        "normalScore" + normalScore);
            }

            @Override
            public void onOneSideSuccess(IdCardInfo idCardInfo) {
            }

            @Override
            public void onNetworkCheckBegin() {
                // Once the SDK stops collecting frames and checks the result over the network, the
                // view stops feeding camera data and shows progress.
                showLoading();
                getView().stopScan();
            }

            @Override
            public void onSuccess(int httpStatusCode, @CloudInternalCode int cloudCode, @NonNull String requestId, @NonNull IdCardInfo idCardInfo) {
                Logger.e("onSuccess:" + idCardInfo);
                dismissLoading();
                // The flag is cleared before release, so any late frame returns early in
                // checkCardData instead of reaching a released API.
                mLibraryInitialized = false;
                getView().refreshIdCardInfo(idCardInfo);
                releaseApi();
            }

            @Override
            public void onFailure(ResultCode resultCode, int httpStatusCode, @CloudInternalCode int cloudCode,
                                  @Nullable String requestId, @Nullable IdCardInfo idCardInfo) {
                dismissLoading();
                mLibraryInitialized = false;
                Logger.e("onFailure，resultCode：" + resultCode + " httpCode:" + httpStatusCode + " s:" + requestId);
                // Returns null for result codes that have no localized message.
                String errorNotce = getErrorNotice(resultCode);
                if (!ValidUtils.isValid(errorNotce)) {
                    // 没有对应的提示语时，显示原始错误信息
                    errorNotce = String.format("[ResultCode:%s,RequestId:%s,HttpStatusCode:%s,CloudCode:%s]",
                            resultCode, requestId, httpStatusCode, cloudCode);
                }
                getView().setResult(false, errorNotce);
                releaseApi();
            }
        });
    }

    @Nullable
    private String getErrorNotice(@NonNull ResultCode resultCode) {
        // Maps SDK result codes to localized messages. Some pairs share one string, for example
        // both key-invalid and secret-null give the API key message. Codes not listed fall through
        // to null.
        switch (resultCode) {
            case STID_E_LICENSE_INVALID:
                return getContext().getString(R.string.auth_card_stid_e_license_invalid);
            case STID_E_MODEL_INVALID:
                return getContext().getString(R.string.auth_card_stid_e_model_invalid);
            case STID_E_LICENSE_FILE_NOT_FOUND:
                return getContext().getString(R.string.auth_card_stid_e_license_file_not_found);
            case STID_E_LICENSE_BUNDLE_ID_INVALID:
                return getContext().getString(R.string.auth_card_stid_e_license_bundle_id_invalid);
            case STID_E_LICENSE_EXPIRE:
                return getContext().getString(R.string.auth_card_stid_e_license_expire);
            case STID_E_LICENSE_VERSION_MISMATCH:
                return getContext().getString(R.string.auth_card_stid_e_license_version_mismatch);
            case STID_E_MODEL_FILE_NOT_FOUND:
            case STID_E_FACE_QUALITY_MODEL_FILE_NOT_FOUND:
                return getContext().getString(R.string.auth_card_stid_e_model_file_not_found);
            case STID_E_API_KEY_INVALID:
            case STID_E_API_KEY_SECRET_NULL:
                return getContext().getString(R.string.auth_card_stid_e_api_key_invalid);
            case STID_E_MODEL_EXPIRE:
                return getContext().getString(R.string.auth_card_stid_e_model_expire);
            case STID_E_TIMEOUT:
                return getContext().getString(R.string.auth_card_stid_e_timeout);
            case STID_E_SERVER_ACCESS:
                return getContext().getString(R.string.auth_card_stid_e_server_access);
            case STID_E_CHECK_CONFIG_FAIL:
                return getContext().getString(R.string.auth_card_stid_e_check_config_fail);
            case STID_E_SERVER_TIMEOUT:
                return getContext().getString(R.string.auth_card_stid_e_server_timeout);
            case STID_E_SERVER_DETECT_FAIL:
                return getContext().getString(R.string.auth_card_stid_e_server_detect_fail);
            case STID_E_INVALID_ARGUMENTS:
                return getContext().getString(R.string.auth_card_stid_e_invalid_arguments);
            case STID_E_CAPABILITY_NOT_SUPPORTED:
                return getContext().getString(R.string.auth_card_stid_e_capability_not_supported);
        }
        return null;
    }

    @Override
    public void checkCardData(byte[] data, int width, int height, Rect rect, int dir) {
        // Frames from the camera are discarded until init completes and again after a success or
        // failure.
        if (!mLibraryInitialized) {
            return;
        }
        IdCardApi.inputData(getContext(), data, width, height, rect, dir);
    }

    /**
     * Stops scanning before releasing. It is static, so it can be called without a presenter
     * instance, and it is invoked after both the success and the failure callbacks.
     */
    public static void releaseApi() {
        IdCardApi.stop();
        IdCardApi.release();
    }
}
