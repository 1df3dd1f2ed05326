/*
 * Drives the attendance screen. start loads today's logs and the user's attendance type, then a
 * five-second countdown triggers the punch-point request, which is built from the view's location
 * and city. A punch goes through submitAttendance, which checks the location fields of public
 * punches and asks for confirmation before realSubmitData calls the model. Every outcome of that
 * call ends in showAttendResult, which shows a result dialog, reloads today's logs and opens the
 * first advertisement image once the dialog is dismissed. attendanceType, filled by
 * getAttendanceType, is the shared state behind the permission checks.
 */
package com.xc.platform.innerea.activity.mvp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.base.BaseApplication;
import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.bean.AttendResult;
import com.rennorex.bean.AttendanceInfo;
import com.rennorex.bean.AttendanceType;
import com.rennorex.bean.Banner;
import com.rennorex.common.SimpleImageStore;
import com.rennorex.db.TBBannerJson;
import com.rennorex.utils.ImageUtils;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.Utils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.view.ImagePagerActivity;
import com.rennorex.widget.dialog.AppDialog;
import com.xc.platform.innerea.R;
import com.xc.platform.innerea.activity.mvp.contract.AttendanceContract;
import com.xc.platform.innerea.activity.mvp.model.AttendanceModel;
import com.xc.platform.innerea.bean.CardLogs;

import java.util.List;

public class AttendancePresenter extends BasePresenter<AttendanceModel, AttendanceContract.View> implements AttendanceContract.Presenter {
    public static final String CANCEL = "取消";

    /**
     * Set only by getAttendanceType's success callback; while it is null, getUserAuthType returns
     * -1.
     */
    private AttendanceType attendanceType;

    /**
     * 延时5秒后请求打卡地点
     */
    private CountDownTimer timer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // requestPoint cancels this timer first, so a direct earlier call stops the countdown
            // from sending a second request.
            requestPoint();
        }
    };

    @Override
    protected AttendanceModel createModel() {
        return new AttendanceModel();
    }


    @Override
    public void start() {
        requestCurrentLogs();
        getAttendanceType(false);

        timer.start();
    }

    @Override
    public void getAttendanceType(boolean withLoading) {
        if (withLoading) {
            showLoading();
        }
        getModel().getAttendanceType()
                .subscribe(type -> {
                    dismissLoading();

                    // The type is stored before refreshAttendPermission, so the view's calls to
                    // isFacePermission, isAttendance and isRealAuth see the new value.
                    attendanceType = type;
                    getView().refreshAttendPermission();
                }, throwable -> {
                    dismissLoading();
                    ToastUtils.show(getContext(), throwable.getMessage());
                });
    }

    @Override
    public void requestPoint() {
        cancelTimer();

        // Checked after cancelTimer so that the timer stops even when the view is gone.
        if (!isViewAttached()) {
            return;
        }

        // Without a location, longitude and latitude go to the model as null alongside the city.
        String longitude = null;
        String latitude = null;
        if (getView().getLocation() != null) {
            longitude = String.valueOf(getView().getLocation().longitude);
            latitude = String.valueOf(getView().getLocation().latitude);
        }
        getModel().requestPoint(longitude, latitude, getView().getLocationCity())
                .subscribe(points -> {
                    // An invalid or empty point list gets the same error toast as a failed
                    // request.
                    if (ValidUtils.isValid(points)) {
                        getView().refreshPoint(points);
                    } else {
                        ToastUtils.show(getContext(), getContext().getString(R.string.mobile_get_point_error));
                    }
                }, throwable -> {
                    ToastUtils.show(getContext(), getContext().getString(R.string.mobile_get_point_error));
                });
    }


    @Override
    public void submitAttendance(AttendanceInfo attendanceInfo) {
        if (!isViewAttached()) {
            return;
        }

        // If any of the three fields fails ValidUtils, a weak-signal dialog is shown and nothing
        // is sent; otherwise the data is sent only when the user presses the confirm dialog's
        // right button. Every other punch type is sent at once.
        if (2 == attendanceInfo.getPunchType()) {  // 公共打卡需要定位信息
            if (!ValidUtils.isValid(attendanceInfo.getPunchAddress())
                    || !ValidUtils.isValid(attendanceInfo.getLatitude())
                    || !ValidUtils.isValid(attendanceInfo.getLongitude())) {
                new AppDialog(getContext(), 1)
                        .setContent(getContext().getString(R.string.gps_weak_signal))
                        .show();
                return;
            }

            new AppDialog(getContext(), 1)
                    .setContent(getContext().getString(R.string.public_card_tips))
                    .setRightButton(() -> realSubmitData(attendanceInfo))
                    .show();

        } else {
            realSubmitData(attendanceInfo);
        }
    }

    /**
     * 获取今天日志信息
     */
    @Override
    public void requestCurrentLogs() {
        if (!isViewAttached()) {
            return;
        }
        // Also called at the end of showAttendResult, so the day's logs include a new punch.
        getModel().requestCurrentLogs()
                .subscribe(result -> getView().refreshCurrentLogs(result));
    }

    @Override
    public void requestLogs() {
        if (!isViewAttached()) {
            return;
        }

        // The loading shown here is dismissed on both success and failure.
        showLoading();
        getModel().requestLogs()
                .subscribe(cardLogs -> {
                    dismissLoading();
                    getView().refreshLogs(cardLogs);
                }, throwable -> {
                    dismissLoading();
                    ToastUtils.show(getContext(), getContext().getString(R.string.gps_syn_failed));
                });
    }

    @Override
    public void showGpsDialog() {
        // The right button opens the system location settings screen through
        // ACTION_LOCATION_SOURCE_SETTINGS.
        new AppDialog(getContext())
                .setContent(R.string.dialog_gps_open_info)
                .setRightButton(R.string.dialog_setting, () -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    getContext().startActivity(intent);
                })
                .show();
    }

    @Override
    public boolean isFacePermission() {
        // Face punching is allowed for type 3, or when Utils.isWhiteUser accepts the auth type
        // returned by getUserAuthType.
        return ValidUtils.isValid(attendanceType)
                && (3 == attendanceType.getType() || Utils.isWhiteUser(getUserAuthType()));
    }

    @Override
    public boolean isAttendance() {
        // Any loaded type other than 1 counts as attendance.
        return ValidUtils.isValid(attendanceType) && 1 != attendanceType.getType();
    }

    @Override
    public boolean isRealAuth() {
        return ValidUtils.isValid(attendanceType) && 1 == attendanceType.getHasIdRecord();
    }

    @Override
    public int getUserAuthType() {
        if (attendanceType == null) {
            return -1;
        }
        return attendanceType.getType();
    }


    /**
     * 判断日志是否展示
     *
     * @param cardLogs 日志信息
     * @return true展示，false不展示
     */
    @Override
    public boolean checkCardLogs(CardLogs cardLogs) {
        // Logs are shown when the object is valid and at least one of its card-log and public-log
        // lists is valid.
        return ValidUtils.isValid(cardLogs)
                && (ValidUtils.isValid(cardLogs.getCardLogs()) || ValidUtils.isValid(cardLogs.getPubLogs()));
    }

    /**
     * The loading shown here is dismissed by showAttendResult, which every path of the
     * subscription ends in.
     */
    private void realSubmitData(@NonNull AttendanceInfo attendanceInfo) {
        showLoading();

        getModel().requestDoGps(attendanceInfo.getPlaceId(),
                attendanceInfo.getPunchAddress(),
                attendanceInfo.getLongitude(),
                attendanceInfo.getLatitude(),
                attendanceInfo.getPunchType())
                .subscribe(result -> {
                    if (ValidUtils.isValid(result)) {
                        AttendResult attendResult = new AttendResult();
                        attendResult.setSuccess(result.isSuccess());
                        attendResult.setPublicAddress(result.getAddress());
                        if (ValidUtils.isValid(result.getValue())) {
                            // The result text marks line breaks as #n, and these become real
                            // newlines before display.
                            attendResult.setMessage(result.getValue().replaceAll("#n", "\n"));
                        }
                        String time = result.getObjValue();
                        // Drops the first 11 characters, so a 19-character value keeps its last 8;
                        // values of 11 characters or fewer, and invalid ones, are passed on
                        // unchanged.
                        if (ValidUtils.isValid(time) && time.length() > 11) {
                            time = time.substring(11);
                        }
                        attendResult.setTime(time);

                        showAttendResult(attendResult);

                    } else {
                        // A missing result and a failed request both show the generic
                        // attendance-failed message.
                        showAttendResult(new AttendResult(false, getContext().getString(R.string.mobile_attendance_failed)));
                    }
                }, throwable -> {
                    showAttendResult(new AttendResult(false, getContext().getString(R.string.mobile_attendance_failed)));
                });
    }

    @Override
    public void showAttendResult(@NonNull AttendResult attendResult) {
        // Closes the loading indicator that realSubmitData opened before the dialog appears.
        dismissLoading();

        View view = View.inflate(getContext(), R.layout.moblie_dialog_attend_success, null);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvTime = view.findViewById(R.id.tv_time);
        ImageView ivResult = view.findViewById(R.id.iv_result_icon);

        tvMessage.setText(attendResult.getMessage());
        tvTime.setText(attendResult.getTime());

        if (attendResult.isSuccess()) {  // 成功
            ivResult.setBackgroundResource(R.drawable.mobile_pop_icon_succeed);
            tvMessage.setTextColor(ContextCompat.getColor(getContext(), R.color.green_3cb271));
            // Face results show the face panel with a round, mirrored image taken from
            // SimpleImageStore by its key; without face data, a valid public address is shown
            // instead.
            if (attendResult.isFace()) {
                view.findViewById(R.id.rl_face_info).setVisibility(View.VISIBLE);
                ImageView ivFace = view.findViewById(R.id.iv_face);
                TextView tvFaceAddress = view.findViewById(R.id.tv_face_address);
                TextView tvFaceTime = view.findViewById(R.id.tv_face_time);

                if (!TextUtils.isEmpty(attendResult.getFaceImageKey())) { // 人脸不为空
                    ivFace.setImageBitmap(ImageUtils.mirrorFlip(ImageUtils.toRoundBitmap(SimpleImageStore.getInstance()
                            .get(attendResult.getFaceImageKey()))));
                }
                tvFaceAddress.setText(attendResult.getFaceAddress());
                tvFaceTime.setText(attendResult.getFaceTime());
            } else if (ValidUtils.isValid(attendResult.getPublicAddress())) {
                TextView tvPublicAddress = view.findViewById(R.id.tv_public_address);
                tvPublicAddress.setVisibility(View.VISIBLE);
                tvPublicAddress.setText(attendResult.getPublicAddress());
            }

        } else {  // 失败
            // A failure hides the time and uses the fail icon with black text.
            tvTime.setVisibility(View.GONE);
            ivResult.setBackgroundResource(R.drawable.mobile_pop_icon_fail);
            tvMessage.setTextColor(ContextCompat.getColor(getContext(), R.color.black_0));
        }

        final Dialog dialog = new Dialog(getContext(), R.style.ImageloadingDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Any dismissal, including the icon click set below, leads to the advertisement page.
        dialog.setOnDismissListener(dismissedDialog -> toAdImagePage(getContext()));
        dialog.show();

        ivResult.setOnClickListener(v -> dialog.dismiss());

        // Today's logs are reloaded right after the dialog is shown, whatever the result.
        requestCurrentLogs();
    }


    /**
     * 进入广告图片的的展示页
     */
    private void toAdImagePage(Context context) {
        // Reads the banner JSON stored for the logged-in user id; only the first banner's image
        // URL is opened, and nothing happens when the JSON, the list or the URL is invalid.
        String json = TBBannerJson.queryJson(BaseApplication.getApplication().getLoginInfo().getUserid());
        if (ValidUtils.isValid(json)) {
            List<Banner>  banners = JsonUtils.jsonToList(json, Banner.class);
            if (ValidUtils.isValid(banners, 0)) {
                String url = banners.get(0).getAdImgUrl();
                if (ValidUtils.isValid(url)) {
                    ImagePagerActivity.actionStart(context, url);
                }
            }
        }
    }


    @Override
    public void detachView() {
        // Cancelling the countdown on detach keeps requestPoint from being triggered for a
        // detached view.
        super.detachView();
        // 清除限制定位的延时器
        cancelTimer();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
