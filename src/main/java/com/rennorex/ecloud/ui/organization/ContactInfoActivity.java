/*
 * Shows one colleague's card and turns taps into presenter calls. initView reads the colleague id
 * from the intent and starts the presenter. The presenter reads what it needs through the getters:
 * the ids, the cookie, and the phone, tel, e-mail and name as currently shown. It pushes its
 * results through the refresh methods, which fill the views and keep contactInfo and favorite for
 * later calls. Opening the work circle is the only tap handled here without the presenter.
 */
package com.rennorex.ecloud.ui.organization;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rennorex.base.BaseMVPActivity;
import com.rennorex.communication.model.ConstantModel;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.my.bean.ItemBean;
import com.rennorex.ecloud.ui.organization.bean.ContactInfo;
import com.rennorex.ecloud.ui.organization.mvp.ContactInfoPresenter;
import com.rennorex.ecloud.ui.organization.mvp.contract.ContactInfoContract;
import com.rennorex.ecloud.ui.workcircle.MineWorkCircleActivity;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.ActionBar;

import java.util.List;

/**
 * A colleague's card (extra "userid"): photo, favourite, phone, SMS, e-mail, resume, EHR
 * labels, work place, send message, save to the phone book and the colleague's work circle.
 * The presenter does the work; this view shows what it reports.
 */
@Route(path = "/app/organization/ContactViewActivity")
public class ContactInfoActivity extends BaseMVPActivity<ContactInfoPresenter> implements ContactInfoContract.View {

    /** Hide type of accounts that are not a person (service accounts): no personal details. */
    private static final int HIDE_TYPE_FICTITIOUS = 8;

    ActionBar contactActionBar;
    ImageView ivHead;
    ImageView ivGender;
    ImageView ivFavorite;
    ImageView ivSms;
    ImageView ivCall;
    ImageView ivLocked;
    ImageView ivCallTell;
    TextView tvName;
    TextView tvAccount;
    TextView tvPositionGrade;
    TextView tvCountryNation;
    TextView tvDeptName;
    TextView tvContactPhone;
    TextView tvContactTel;
    TextView tvCompanyEmail;
    TextView tvNativePlace;
    TextView tvHighestEducation;
    TextView tvGraduationSchool;
    TextView tvMajor;
    TextView tvSign;
    TextView tvWorkPlace;
    TextView tvDirectSuperiors;
    TextView tvTalentPlan;
    TextView tvSeniority;
    TextView tvDateOfEntry;
    TextView tvPersonSpeciality;
    TextView tvPersonHobby;
    TextView tvSendMessage;
    TextView tvIntroduceName;
    LinearLayout llNameUserCode;
    LinearLayout ehrLabelLayout;
    LinearLayout ehrLabelLayoutView;
    RelativeLayout rlContactResume;
    View workInfoView;
    View llHobbyView;
    View contactInfoView;
    View fictitiousInfo;

    /**
     * The colleague's user id from the intent; it is 0 when the extra is missing.
     */
    private int contactId;
    /**
     * The last favourite state the presenter reported. The favourite tap sends it back unchanged,
     * and only refreshContactFavorite updates it.
     */
    private boolean favorite;
    /**
     * Null until refreshContactInfo has run, so getContactInfo returns null before that.
     */
    private ContactInfo contactInfo;

    @Override
    protected ContactInfoPresenter createPresenter() {
        return new ContactInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_info;
    }

    /**
     * No base action bar; the layout's own contactActionBar is set up in initView instead.
     */
    @Override
    protected boolean isActionBar() {
        return false;
    }

    @Override
    protected void initView() {
        contactId = getIntent().getIntExtra("userid", 0);
        contactActionBar.showBackImg(true);
        contactActionBar.setLeftIcon(v -> finish());
        contactActionBar.setCenterText(getString(R.string.contact_info_title));
        // The presenter starts after contactId is set, so any getContactId call it makes sees the
        // intent value.
        presenter.start();
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                presenter.seeHeadImg();
                break;
            case R.id.iv_favorite:
                presenter.changeFavorite(favorite);
                break;
            case R.id.iv_call:
            // The mobile icon and the SMS icon share one presenter path (true); the desk-phone
            // icon uses false.
            case R.id.iv_sms:
                presenter.showCallPhone(true);
                break;
            case R.id.iv_call_tell:
                presenter.showCallPhone(false);
                break;
            case R.id.iv_locked:
                presenter.seeHidePhone();
                break;
            case R.id.tv_company_email:
                presenter.showEmail();
                break;
            case R.id.rl_contact_resume:
                presenter.seeResumeInfo();
                break;
            case R.id.tv_send_message:
                presenter.sendChatMessage();
                break;
            case R.id.rl_contact_circle:
                MineWorkCircleActivity.actionStart(context, contactId);
                break;
            case R.id.rl_contact_work_place:
                presenter.navigationToLocation();
                break;
            case R.id.tv_save_contact:
                presenter.addContactToBook();
                break;
        }
    }

    @Override
    public int getContactId() {
        return contactId;
    }

    @Override
    public int getUserId() {
        return userid;
    }

    @Override
    public String getTel() {
        // These getters read the text views, so they return what is shown. That is the masked
        // mobile number until refreshContactPhone replaces it, and an empty string for any missing
        // value.
        return tvContactTel.getText().toString();
    }

    @Override
    public String getPhone() {
        return tvContactPhone.getText().toString();
    }

    @Override
    public String getEmail() {
        return tvCompanyEmail.getText().toString();
    }

    @Override
    public String getSSOCookie() {
        return getCookie();
    }

    @Override
    public String getUserName() {
        return tvName.getText().toString();
    }

    /** Without the right to see the phone, the mobile number is masked and the lock shows. */
    @Override
    public void refreshContactInfo(boolean canSeePhone, ContactInfo info) {
        this.contactInfo = info;
        tvName.setText(valueOf(info.getUserName()));
        tvAccount.setText(valueOf(info.getUserCode()));
        ivGender.setImageResource(info.getGender() == ConstantModel.Sex.FEMALE ? R.drawable.icon_female : R.drawable.icon_male);
        tvPositionGrade.setText(valueOf(info.getPositionGrade()));
        tvCountryNation.setText(valueOf(info.getCountryNation()));
        tvDeptName.setText(valueOf(info.getDepartment()));
        String phone = valueOf(info.getMobilePhone());
        // The full number shows when the user may see it or when it is too short to mask. A masked
        // number keeps the first 3 and last 4 characters, so 12345678901 becomes 123****8901.
        // Below 7 characters the head and the tail would overlap: at length 6 they share the third
        // character.
        if (canSeePhone || phone.length() < 7) {
            tvContactPhone.setText(phone);
            ivLocked.setVisibility(View.GONE);
        } else {
            tvContactPhone.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
            ivLocked.setVisibility(View.VISIBLE);
        }
        tvContactTel.setText(valueOf(info.getTelephone()));
        tvCompanyEmail.setText(valueOf(info.getEmail()));
        tvNativePlace.setText(valueOf(info.getNativePlace()));
        tvHighestEducation.setText(valueOf(info.getHighestEducation()));
        tvGraduationSchool.setText(valueOf(info.getGraduationSchool()));
        tvMajor.setText(valueOf(info.getMajor()));
        tvSign.setText(valueOf(info.getSign()));
        tvWorkPlace.setText(valueOf(info.getWorkPlace()));
        tvDirectSuperiors.setText(valueOf(info.getDirectSuperiors()));
        tvTalentPlan.setText(valueOf(info.getTalentPlan()));
        tvSeniority.setText(valueOf(info.getSeniority()));
        tvDateOfEntry.setText(valueOf(info.getDateOfEntry()));
        tvPersonSpeciality.setText(valueOf(info.getSpeciality()));
        tvPersonHobby.setText(valueOf(info.getHobby()));
        // The introducer's name is preferred; when it is not valid, the introduce field is shown
        // instead, or an empty string.
        tvIntroduceName.setText(ValidUtils.isValid(info.getIntroduceName()) ? info.getIntroduceName() : valueOf(info.getIntroduce()));
    }

    /**
     * Maps null to an empty string, so setText and the phone length test never see null.
     */
    private static String valueOf(String text) {
        return text == null ? "" : text;
    }

    /** Award, punishment and evaluation chips; the resume row only with the right to see it. */
    @Override
    public void refreshEHRLabel(boolean showResume, List<ItemBean> list) {
        rlContactResume.setVisibility(showResume ? View.VISIBLE : View.GONE);
        // Old rows are cleared first, so repeated refreshes replace the chips instead of appending
        // to them.
        ehrLabelLayout.removeAllViews();
        for (ItemBean item : list) {
            View row = LayoutInflater.from(context).inflate(R.layout.item_of_ehr_label, ehrLabelLayout, false);
            ((TextView) row.findViewById(R.id.tv_text)).setText(item.getText());
            // A label list is joined into one line with the separator character; a row without a
            // list shows its text value instead.
            String value = item.getEhrLabel() != null ? android.text.TextUtils.join("、", item.getEhrLabel()) : item.getTextValue();
            ((TextView) row.findViewById(R.id.tv_text_value)).setText(value);
            ehrLabelLayout.addView(row);
        }
        // The whole EHR block hides when the list is empty, while the resume row follows
        // showResume independently.
        ehrLabelLayoutView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshContactHideInfo(int hideType) {
        // Only this one value switches to the reduced card; any other hide type shows the contact,
        // work and hobby sections.
        boolean fictitious = hideType == HIDE_TYPE_FICTITIOUS;
        fictitiousInfo.setVisibility(fictitious ? View.VISIBLE : View.GONE);
        contactInfoView.setVisibility(fictitious ? View.GONE : View.VISIBLE);
        workInfoView.setVisibility(fictitious ? View.GONE : View.VISIBLE);
        llHobbyView.setVisibility(fictitious ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshContactFavorite(boolean favorite) {
        this.favorite = favorite;
        // The icon shows the state through its selected flag.
        ivFavorite.setSelected(favorite);
    }

    @Override
    public ImageView getHeadImageView() {
        return ivHead;
    }

    /** The hidden mobile number, once the server has let the user see it. */
    @Override
    public void refreshContactPhone(boolean success, String phone) {
        // Nothing changes on failure or on an invalid number, so the masked text and the lock stay
        // as they were.
        if (success && ValidUtils.isValid(phone)) {
            tvContactPhone.setText(phone);
            ivLocked.setVisibility(View.GONE);
        }
    }

    @Override
    public ContactInfo getContactInfo() {
        return contactInfo;
    }
}
