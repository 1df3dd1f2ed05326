/*
 * Drives an employee's contact-detail screen, pulling its data from the local organization store,
 * remote model calls and the bound communication service. start() must run first: it binds the
 * service, reads the contact and user ids from the view and loads the employee record that every
 * other action reads. It then paints the cached avatar and favorite state and starts async loads
 * for the résumé/EHR labels and the full contact info, each of which pushes its result back into
 * the view. The user actions (calling, mailing, adding to the phone book, chatting, navigating)
 * each check permissions through RxJava-style subscriptions before acting. detachView() undoes the
 * service binding.
 */
package com.rennorex.ecloud.ui.organization.mvp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.common.EventData;
import com.rennorex.common.LocationManager;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.service.aidl.IContactViewCallback;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.communication.utils.glide.GlideCircleTransform;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatActivity;
import com.rennorex.ecloud.ui.my.bean.ItemBean;
import com.rennorex.ecloud.ui.organization.AlbumViewActivity;
import com.rennorex.ecloud.ui.organization.bean.ContactInfo;
import com.rennorex.ecloud.ui.organization.mvp.contract.ContactInfoContract;
import com.rennorex.ecloud.ui.organization.mvp.model.ContactInfoModel;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.EventBusUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.MapUtil;
import com.rennorex.utils.PermissionsUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.Utils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.dialog.AppDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter behind the contact-info view; its model does the network calls, and the view supplies
 * ids, phone numbers and the displayed ContactInfo.
 */
@SuppressLint("Recycle")
public class ContactInfoPresenter extends BasePresenter<ContactInfoModel, ContactInfoContract.View> implements ContactInfoContract.Presenter {

    /**
     * Id of the contact being shown, copied from the view in start() and used for local store
     * lookups, the avatar URL and the résumé URL.
     */
    private int contactId;
    /**
     * Id of the signed-in user; it is the owner of the favorites list and the user whose rank is
     * compared in getSeePhonePower().
     */
    private int userId;
    /**
     * Set while the map-app chooser is open, so that repeated location callbacks do not stack a
     * second dialog; cleared on dismiss or when no map app is found.
     */
    private boolean showDialog;
    private OrganizationDAO dao;
    /**
     * Local employee record loaded once in start(); later methods read it without reloading.
     */
    private Employee employee;
    /**
     * Stays null until onServiceConnected runs, so callers test it before making remote calls.
     */
    private ICommunicationService iCommunicationService;

    @Override
    protected ContactInfoModel createModel() {
        return new ContactInfoModel();
    }

    /**
     * Unregistering and unbinding happen only when a connection was made, because
     * iCommunicationService is set only in onServiceConnected.
     */
    @Override
    public void detachView() {
        if (iCommunicationService != null) {
            try {
                iCommunicationService.unregisterContactView(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            getContext().unbindService(mServiceConnection);
        }
        // The base detach runs last, so getContext() is still available for unbindService above.
        super.detachView();
    }

    /**
     * Registered with the service on connect and unregistered on detach or disconnect;
     * onGetContactInfo takes no action here.
     */
    private IContactViewCallback.Stub mCallback = new IContactViewCallback.Stub() {
        @Override
        public void onGetContactInfo(int contactid, int rank)
                throws RemoteException {
        }
    };

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                iCommunicationService.unregisterContactView(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder in the AIDL proxy; this assignment is what later enables the
            // null checks elsewhere.
            iCommunicationService = ICommunicationService.Stub
                    .asInterface(service);
            try {
                iCommunicationService.registerContactView(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void start() {
        // The bind is asynchronous, so the service field may still be null while the rest of
        // start() and the first user actions run.
        getContext().bindService(new Intent(getContext(), CommunicationService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
        contactId = getView().getContactId();
        userId = getView().getUserId();

        dao = OrganizationDAO.getInstance();
        // The contact id must be read from the view before this lookup, and the employee must be
        // loaded before the three calls below, which all dereference it.
        employee = dao.getEmployee(contactId);
        refreshLocalInfo();
        checkPermission();
        getContactInfo();
    }

    /**
     * Opens the album viewer with the employee's id, name, local album name and album value,
     * passed as named extras.
     */
    @Override
    public void seeHeadImg() {
        Map<String, Object> map = new HashMap<>();
        map.put("contactid", employee.getUserid());
        map.put("contactname", employee.getUsername());
        map.put("albumname", employee.getLocalalbum());
        map.put("album", employee.getAlbum());
        ActivityToActivity.toActivity((Activity) getContext(), AlbumViewActivity.class, map);
    }

    @Override
    public void seeResumeInfo() {
        PermissionsUtils.checkPermissions((Activity) getContext(), Manifest.permission.READ_PHONE_STATE)
                .subscribe(grand -> {
                    if (grand) {
                        // The record call and the browser launch run independently: the browser
                        // opens at once, and the loading indicator is dismissed whether recording
                        // succeeds or fails.
                        showLoading();
                        getModel().recordSeeResume(employee.getUsercode())
                                .subscribe(result -> dismissLoading(), e -> dismissLoading());
                        // The URL takes the contact id and user code as query values, e.g.
                        // contactId 42 and code "A1" give ...resumeinfo?userid=42&usercode=A1.
                        String url = String.format(com.rennorex.communication.http.Api.SCAN_HOST + "resume/resumeinfo?userid=%s&usercode=%s", contactId, employee.getUsercode());
                        // The SSO cookie from the view is handed to the browser along with the
                        // URL.
                        ActivityToActivity.toBrowser((Activity) getContext(), url, getView().getSSOCookie());
                    }
                });
    }

    @Override
    public void seeHidePhone() {
        PermissionsUtils.checkPermissions((Activity) getContext(), Manifest.permission.READ_PHONE_STATE)
                .subscribe(grand -> {
                    if (grand) {
                        showLoading();
                        // On success the model's returned string is passed to the view with true;
                        // on failure the error message is shown as a toast instead.
                        getModel().recordSeeHidePhone(employee.getUsercode())
                                .subscribe(s -> {
                                    dismissLoading();
                                    getView().refreshContactPhone(true, s);
                                }, e -> {
                                    dismissLoading();
                                    ToastUtils.show(getContext(), e.getMessage());
                                });
                    }
                });
    }

    /**
     * isFavorite is the current state, so the call toggles it: true removes the contact from the
     * favorites and false adds it, and the view gets the negated value.
     */
    @Override
    public void changeFavorite(boolean isFavorite) {
        if (isFavorite) {
            dao.removeFavorite(userId, contactId);
            ToastUtils.show(getContext(), R.string.cancel_common_contacts_tip);
        } else {
            dao.add2Favorite(userId, contactId);
            ToastUtils.show(getContext(), R.string.add_common_contacts_tip);
        }
        // Sends an event carrying "refresh_top_contacts" so subscribers of that event can refresh
        // their lists after the change.
        EventBusUtils.sendEvent(new EventData("refresh_top_contacts"));
        getView().refreshContactFavorite(!isFavorite);
        // The change is also sent to the service as roaming data, with 2 when removing and 1 when
        // adding; it is skipped while the service is not yet bound.
        try {
            if (iCommunicationService != null)
                iCommunicationService.RoamDataEdit(1, isFavorite ? 2 : 1, new int[]{contactId});
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCallPhone(boolean isMobile) {
        // A mobile number must pass isNumber and a landline must pass isNumberStart; otherwise no
        // menu is shown.
        if (isMobile) {
            if (!Utils.isNumber(getView().getPhone())) {
                return;
            }
        } else {
            if (!Utils.isNumberStart(getView().getTel())) {
                return;
            }
        }
        // The menu is call, message, copy for a mobile number and call, copy for a landline, so
        // the same position means different actions in each case.
        List<String> callPhoneItems = new ArrayList<>();
        callPhoneItems.add(getContext().getString(R.string.make_call__person));
        if (isMobile) {
            callPhoneItems.add(getContext().getString(R.string.send_message));
        }
        callPhoneItems.add(getContext().getString(R.string.copy));
        new AppDialog(getContext(), 3)
                .addMultipleItems(callPhoneItems.toArray(new String[callPhoneItems.size()]), position -> {
                    if (position == 0) {
                        if (isMobile) {
                            callPhone(getView().getPhone());
                        } else {
                            callPhone(getView().getTel());
                        }
                    } else if (1 == position) {
                        if (isMobile) {
                            getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + getView().getPhone())));
                        } else {
                            Utils.copyToClipboard(getView().getTel(), getContext().getString(R.string.copy_phone_success));
                        }
                    } else {
                        // Reached only for a mobile number, whose menu has a third item, so
                        // copying getPhone() is what that item asks for.
                        Utils.copyToClipboard(getView().getPhone(), getContext().getString(R.string.copy_phone_success));
                    }
                })
                .show();
    }

    /**
     * Single-item menu whose only entry copies the view's e-mail to the clipboard.
     */
    @Override
    public void showEmail() {
        new AppDialog(getContext(), 3)
                .addMultipleItems(new String[]{getContext().getString(R.string.copy)}, position -> {
                    Utils.copyToClipboard(getView().getEmail(), getContext().getString(R.string.copy_email_success));
                })
                .show();
    }

    @Override
    public void addContactToBook() {
        // Allowed only when the user's rank number is not greater than the contact's; see
        // getSeePhonePower().
        if (!getSeePhonePower()) {
            ToastUtils.show(getContext(), getContext().getString(R.string.no_permissions));
            return;
        }
        PermissionsUtils.checkReadContacts((Activity) getContext())
                .subscribe(grand -> {
                    if (grand) {
                        ContactInfo contactInfo = getView().getContactInfo();
                        // The phone book is searched by the employee's phone, as the prompt says
                        // and the edit below looks up. Any match leads to the overwrite prompt.
                        String contactName = ValidUtils.isValid(employee.getPhone())
                                ? ChatDAO.getInstance().getContactNameFromPhoneBook(getContext(), employee.getPhone()) : "";
                        // 联系人已存在，编辑联系人
                        if (ValidUtils.isValid(contactName))
                            new AppDialog(getContext(), 1)
                                    .setContent("当前通讯中“" + contactName + "”和您要保存的联系人的电话一样，是否覆盖？")
                                    .setRightButton(() -> {
                                        // The phone is read from the employee again because this
                                        // runs later, when the confirm button is tapped.
                                        String phone = employee.getPhone();
                                        if (ValidUtils.isValid(phone)) {
                                            // Uses the phone-book contact id found for that phone
                                            // to build the edit URI, and prefills it with the
                                            // values from the displayed ContactInfo.
                                            String contactId = ChatDAO.getInstance().getContactIdFromPhoneBook(getContext(), phone);
                                            Intent editIntent = new Intent(Intent.ACTION_EDIT, Uri.parse("content://com.android.contacts/contacts/" + contactId));
                                            editIntent.putExtra(ContactsContract.Intents.Insert.NAME, contactInfo.getUserName());
                                            editIntent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, contactInfo.getPosition());
                                            editIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, contactInfo.getEmail());
                                            editIntent.putExtra(ContactsContract.Intents.Insert.PHONE, contactInfo.getMobilePhone());
                                            // The edit screen is opened only if some app can
                                            // handle the intent.
                                            if (editIntent.resolveActivity(getContext().getPackageManager()) != null) {
                                                getContext().startActivity(editIntent);
                                            }
                                        }
                                    })
                                    .show();
                        else {
                            // 联系人不存在，创建联系人
                            Intent _intent = new Intent(Intent.ACTION_INSERT);
                            // Each setType replaces the one before, so the intent goes out with
                            // the last type only.
                            _intent.setType("vnd.android.cursor.dir/person");
                            _intent.setType("vnd.android.cursor.dir/contact");
                            _intent.setType("vnd.android.cursor.dir/raw_contact");
                            _intent.putExtra(ContactsContract.Intents.Insert.NAME, contactInfo.getUserName());
                            _intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, contactInfo.getPosition());
                            _intent.putExtra(ContactsContract.Intents.Insert.PHONE, contactInfo.getMobilePhone());
                            _intent.putExtra(ContactsContract.Intents.Insert.EMAIL, contactInfo.getEmail());
                            _intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, 1);
                            getContext().startActivity(_intent);
                        }
                    }
                });
    }

    /**
     * Hide type 8 blocks chatting; the toast appends the matching string to the employee's name.
     */
    @Override
    public void sendChatMessage() {
        if (employee.getHideType() == 8) {
            ToastUtils.show(getContext(), employee.getUsername() + getContext().getString(R.string.set_can_not_send_chat_msg));
            return;
        }
        // A single chat (chattype 0) is keyed by the employee's user id as a string, and both
        // numbers from the view are passed along.
        Map<String, Object> map = new HashMap<>();
        map.put("subject", employee.getUsername());
        map.put("chatid", String.valueOf(employee.getUserid()));
        map.put("chattype", 0);
        map.put("phone_number", getView().getPhone());
        map.put("tell_number", getView().getTel());
        ActivityToActivity.toActivity((Activity) getContext(), ChatActivity.class, map);
        ((Activity) getContext()).finish();
    }

    /**
     * Needs a displayed ContactInfo with a valid work place; otherwise it returns without asking
     * for location permission.
     */
    @Override
    public void navigationToLocation() {
        ContactInfo contactInfo = getView().getContactInfo();
        if (contactInfo == null || !ValidUtils.isValid(contactInfo.getWorkPlace())) return;
        PermissionsUtils.checkPermissions((Activity) getContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(grand -> {
                    if (grand) {
                        showLoading();
                        // A new listener is registered on each call; it handles the first non-null
                        // fix and then stops location updates.
                        LocationManager.registerListener(new BDAbstractLocationListener() {
                            @Override
                            public void onReceiveLocation(BDLocation bdLocation) {
                                if (bdLocation == null) {
                                    return;
                                }
                                LogU.e("address:" + bdLocation.getAddress().toString() + "   addressStr:" + bdLocation.getAddrStr() + bdLocation.getLatitude() + ":" + bdLocation.getLongitude());
                                // Passes the user's own position and address, which become the
                                // route start in the chosen map app.
                                showMapDialog(bdLocation.getLatitude(), bdLocation.getLongitude(), bdLocation.getAddrStr());
                                LocationManager.stop();
                            }
                        });
                        LocationManager.start();
                    }
                });
    }

    /**
     * Dismisses the loading indicator started in navigationToLocation before anything else,
     * including the early return when a dialog is already open.
     */
    @SuppressLint("CheckResult")
    private void showMapDialog(double selfLat, double selfLng, String selfLocation) {
        dismissLoading();
        if (showDialog) return;
        ContactInfo contactInfo = getView().getContactInfo();
        showDialog = true;
        // Only the installed map apps are listed, so positions are not fixed, and the choice is
        // matched by label text below.
        List<String> items = new ArrayList<>();
        if (MapUtil.isBaiduMapInstalled(getContext())) {
            items.add(getContext().getString(R.string.use_baidu_map));
        }
        if (MapUtil.isGdMapInstalled(getContext())) {
            items.add(getContext().getString(R.string.use_gaode_map));
        }
        if (MapUtil.isTencentMapInstalled(getContext())) {
            items.add(getContext().getString(R.string.use_tencent_map));
        }
        if (!ValidUtils.isValid(items)) {
            showDialog = false;
            ToastUtils.show(getContext(), getContext().getString(R.string.please_install_map));
            return;
        }
        new AppDialog(getContext(), 3)
                .addMultipleItems(items.toArray(new String[items.size()]), position -> {
                    // A missing latitude or longitude falls back to 0 for the destination.
                    double lat = ValidUtils.isValid(contactInfo.getLatitude()) ? Double.parseDouble(contactInfo.getLatitude()) : 0;
                    double lng = ValidUtils.isValid(contactInfo.getLongitude()) ? Double.parseDouble(contactInfo.getLongitude()) : 0;
                    if (TextUtils.equals(items.get(position), getContext().getString(R.string.use_baidu_map))) {
                        MapUtil.openBaiDuMap(getContext(), selfLat, selfLng, selfLocation, lat, lng, contactInfo.getWorkPlace());
                    } else if (TextUtils.equals(items.get(position), getContext().getString(R.string.use_gaode_map))) {
                        MapUtil.openGaoDeMap(getContext(), selfLat, selfLng, selfLocation, lat, lng, contactInfo.getWorkPlace());
                    } else {
                        /*使用腾讯地图*/
                        showLoading();
                        // This branch does not use the stored coordinates; it geocodes the
                        // work-place text through the model and uses the result when both the
                        // result and its location are valid.
                        getModel().getTencentLatLng(contactInfo.getWorkPlace())
                                .subscribe(tencentMapResult -> {
                                    dismissLoading();
                                    if (ValidUtils.isValid(tencentMapResult) && ValidUtils.isValid(tencentMapResult.getLocation()))
                                        MapUtil.openTencentMap(getContext(), selfLat, selfLng, selfLocation,
                                                tencentMapResult.getLocation().getLat(), tencentMapResult.getLocation().getLng(), contactInfo.getWorkPlace());
                                    else
                                        MapUtil.openTencentMap(getContext(), selfLat, selfLng, selfLocation, 0, 0, contactInfo.getWorkPlace());
                                }, e -> {
                                    dismissLoading();
                                    MapUtil.openTencentMap(getContext(), selfLat, selfLng, selfLocation, 0, 0, contactInfo.getWorkPlace());
                                });
                    }
                })
                .setOnDialogDismissListener(dialog -> showDialog = false)
                .show();
    }

    /**
     * An invalid phone is ignored; a valid one starts the call only after the call-phone
     * permission is granted.
     */
    private void callPhone(String phone) {
        if (ValidUtils.isValid(phone)) {
            PermissionsUtils.checkCallPhone((Activity) getContext())
                    .subscribe(grand -> {
                        if (grand) {
                            getContext().startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phone)));
                        }
                    });
        }
    }

    /**
     * The displayed name is the local name when the current language code is 0; otherwise it is
     * the English name, or the user code when that is missing.
     */
    private void refreshLocalInfo() {
        String name = ECloudApp.i().GetCurrnetLang() == 0 ? employee.getUsername()
                : (ValidUtils.isValid(employee.getUsernameEn()) ? employee.getUsernameEn() : employee.getUsercode());
        // The signature is the stored album update time, so Glide's cached avatar is replaced only
        // after that time changes; the placeholder is a circle drawn from the name.
        Glide.with(getContext())
                .load(ImageUtil.getHeaderUrl(contactId))
                .signature(new StringSignature(String.valueOf(dao.getSerAlbumUpdateTime(contactId))))
                .placeholder(new BitmapDrawable(getContext().getResources(),
                        BitmapUtil.createCircle(name)))
                .dontAnimate()
                .transform(new GlideCircleTransform(getContext()))
                .into(getView().getHeadImageView());
        // The favorite state and the hide type come from the local store, so they show before any
        // network result.
        getView().refreshContactFavorite(dao.isFavorite(userId, contactId));
        getView().refreshContactHideInfo(employee.getHideType());
    }

    /**
     * The résumé-power result decides whether the restricted labels appear; if the call fails,
     * false is used, so they are hidden.
     */
    private void checkPermission() {
        getModel().getResumePower(employee.getUsercode())
                .subscribe(this::getEHRLabel, e -> getEHRLabel(false));
    }

    /**
     * A lower or equal rank number grants access: e.g. my rank 3 and the contact's 5 gives 3 <= 5,
     * true; my rank 5 and the contact's 3 gives false.
     */
    private boolean getSeePhonePower() {
        int myRank = dao.getRankId(userId);
        int otherRank = dao.getRankId(contactId);
        return myRank <= otherRank;
    }

    private void getEHRLabel(boolean isShowResume) {
        getModel().getEHRLabel(employee.getUsercode())
                .subscribe(ehrLabel -> {
                    List<ItemBean> labels = new ArrayList<>();
                    // The award label is added whenever it is present; the punishment label and
                    // the latest 360 evaluation (time and score of the first entry) are added only
                    // when isShowResume is true.
                    if (ValidUtils.isValid(ehrLabel.getPunish()) || ValidUtils.isValid(ehrLabel.getAward()) || ValidUtils.isValid(ehrLabel.getEva360())) {
                        if (ValidUtils.isValid(ehrLabel.getAward()))
                            labels.add(new ItemBean("奖", ehrLabel.getAward()));
                        if (isShowResume) {
                            if (ValidUtils.isValid(ehrLabel.getPunish()))
                                labels.add(new ItemBean("惩", ehrLabel.getPunish()));
                            if (ValidUtils.isValid(ehrLabel.getEva360(), 0))
                                labels.add(new ItemBean(ehrLabel.getEva360().get(0).getLastTime(), ehrLabel.getEva360().get(0).getLastScore()));
                        }
                    }
                    // The view always gets the flag and a list, which is empty when no label
                    // applies or when the call fails.
                    getView().refreshEHRLabel(isShowResume, labels);
                }, e -> getView().refreshEHRLabel(isShowResume, new ArrayList<>()));
    }

    /**
     * Shows loading, and both outcomes dismiss it before updating the view.
     */
    private void getContactInfo() {
        showLoading();
        getModel().getContactInfo(employee.getUsercode())
                .subscribe(contactInfo -> {
                    dismissLoading();
                    if (!ValidUtils.isValid(contactInfo)) {
                        refreshContactInfoForError();
                    } else {
                        // The user code and gender are overwritten with the values from the local
                        // employee record.
                        contactInfo.setUserCode(employee.getUsercode());
                        contactInfo.setGender(employee.getSex());
                        getView().refreshContactInfo(getSeePhonePower(), contactInfo);
                    }
                }, e -> {
                    dismissLoading();
                    refreshContactInfoForError();
                });
    }

    /**
     * Fallback used when the remote info is invalid or the call fails: it builds a ContactInfo
     * from the local employee, choosing the name by the same language rule as refreshLocalInfo().
     */
    private void refreshContactInfoForError() {
        ContactInfo contactInfo = new ContactInfo();
        if (ECloudApp.i().GetCurrnetLang() == 0) {
            contactInfo.setUserName(employee.getUsername());
        } else {
            if (ValidUtils.isValid(employee.getUsernameEn())) {
                contactInfo.setUserName(employee.getUsernameEn());
            } else {
                contactInfo.setUserName(employee.getUsercode());
            }
        }
        contactInfo.setUserCode(employee.getUsercode());
        contactInfo.setGender(employee.getSex());
        contactInfo.setDepartment(employee.getDeptname());
        contactInfo.setMobilePhone(employee.getPhone());
        contactInfo.setTelephone(employee.getTel());
        contactInfo.setEmail(employee.getEmail());
        contactInfo.setPosition(employee.getPosition());
        contactInfo.setIntroduce(employee.getPosition());
        // The phone-visibility rank check applies to this fallback just as it does to the remote
        // result.
        getView().refreshContactInfo(getSeePhonePower(), contactInfo);
    }
}
