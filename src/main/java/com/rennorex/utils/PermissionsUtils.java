/*
 * Wraps XXPermissions runtime-permission requests in RxJava Observables of Boolean.
 * checkPermissions(Activity, String...) holds the request logic; the check helpers call it with
 * fixed permission sets, and checkPermissions(Activity) calls it with storage and phone-state
 * permissions. Work starts only when the Observable is subscribed, its body runs on the io
 * scheduler, and results arrive on the Android main thread. If the permissions are already held it
 * emits true at once; otherwise it asks the user, emits the outcome and shows a toast when
 * anything is refused.
 */
package com.rennorex.utils;

import android.Manifest;
import android.app.Activity;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 权限工具类
 */
public class PermissionsUtils {


    /**
     * 授权所有权限
     * @param activity
     */
    public static void authorizationAllPermissions(Activity activity){
        // No permission list is given and both callbacks are empty, so the result of this request
        // is ignored.
        XXPermissions.with(activity)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });
    }


    /**
     * 授权存储权限的时候同时将设备信息权限授权
     */
    public static void checkPermissions(Activity activity){
        // subscribe() with no observer is what starts the request; the Boolean result is
        // discarded.
        PermissionsUtils.checkPermissions(
                activity
                ,Manifest.permission.READ_EXTERNAL_STORAGE
                ,Manifest.permission.WRITE_EXTERNAL_STORAGE
                ,Manifest.permission.READ_PHONE_STATE
        )
                .subscribe();
    }


    public static Observable<Boolean> checkPermissions(Activity activity, String... permissions) {
        // The cast picks the ObservableOnSubscribe overload of Observable.create for the lambda.
        return Observable.create((ObservableOnSubscribe<Boolean>) subscriber -> {
            // Already granted: emits true with no dialog and no toast.
            if (XXPermissions.isHasPermission(activity, permissions)) {
                subscriber.onNext(true);
            } else {
                XXPermissions.with(activity)
                        .permission(permissions)
                        .request(new OnPermission() {
                            // Both fields belong to this listener, which is created once per
                            // request, so errorShow keeps the two callbacks from showing more than
                            // one toast for the same request.
                            boolean errorShow = false;
                            String errorText = "您必须授权必要权限才可使用该功能！";

                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                // Emits all, so a partial grant yields false and also shows
                                // errorText.
                                subscriber.onNext(all);
                                if (!errorShow && !all) {
                                    errorShow = true;
                                    ToastUtils.show(activity, errorText);
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                if (!errorShow) {
                                    errorShow = true;
                                    // quick marks a permanent refusal and selects the manual-grant
                                    // message instead of errorText.
                                    ToastUtils.show(activity, quick ? "被永久拒绝授权，请手动授予必要权限！" : errorText);
                                }
                                subscriber.onNext(false);
                            }
                        });
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Boolean> checkCamera(Activity activity) {
        return checkPermissions(activity, Manifest.permission.CAMERA);
    }

    public static Observable<Boolean> checkCameraAndStorage(Activity activity) {
        return checkPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    public static Observable<Boolean> checkStorage(Activity activity) {
        return checkPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static Observable<Boolean> checkRecordAudio(Activity activity) {
        return checkPermissions(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    public static Observable<Boolean> checkRecordVideo(Activity activity) {
        // Asks for the same three permissions as checkCameraAndStorage.
        return checkPermissions(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    public static Observable<Boolean> checkCallPhone(Activity activity) {
        return checkPermissions(activity, Manifest.permission.CALL_PHONE);
    }

    public static Observable<Boolean> checkReadContacts(Activity activity) {
        return checkPermissions(activity, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
    }

    public static Observable<Boolean> checkLocation(Activity activity) {
        // Permission.Group.LOCATION is a String array and is passed straight in as the varargs.
        return checkPermissions(activity, Permission.Group.LOCATION);
    }

    /**
     * 检查某项权限是否已开启
     * @param activity  context
     * @param permissions   权限名
     * @return  是否已开启
     */
    public static boolean checkPermissionsIsOpen(Activity activity ,String[] permissions){
        // Returns whatever isHasPermission reports for the given array.
        if (XXPermissions.isHasPermission(activity, permissions)) {
            return true ;
        } else {
            return false  ;
        }
    }

}
