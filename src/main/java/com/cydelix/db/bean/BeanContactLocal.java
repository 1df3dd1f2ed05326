/*
 * Holds one contact read from the phone's address book as an ORMLite row of the contact_local
 * table. Raw contact data rows are passed to setData, which sends phone, email and organization
 * values by their Android type into the phones map, the emails map or the company column.
 * getPhoneExtra and getEmailExtra then pick one non-empty value from those maps. initPinyinKey
 * derives the sort letters and the first-letter key from the name, or from the phone when the name
 * is blank. toBeanContact copies the stored columns into a BeanContact, and toDataBeanList turns a
 * list of these rows into upload request items.
 */
package com.cydelix.db.bean;

import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.util.Log;

import com.cydelix.http.biz.req.ContactUploadReq;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import org.apache.commons.lang3.StringUtils;
import com.tang.addressbook.PinyinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 通讯录,本地表,用来存储用户手机内的联系人数据
 */
@DatabaseTable(tableName = "contact_local")
public class BeanContactLocal {
    /**
     * Each PHONE_ constant is a key of the phones map, chosen by setPhoneByType from the Android
     * phone type; the strings are map keys, not column names.
     */
    public static final String PHONE_COMPANYMAIN_NUMBER = "companyMainNumber"; // 公司总机

    public static final String PHONE_HOMEFAX_NUMBER = "homeFaxNumber"; // 住宅传真

    public static final String PHONE_HOME = "homeNumber"; // 住宅电话

    public static final String PHONE_MOBILE = "mobileNumber"; // 手机

    public static final String PHONE_OTHER = "otherNumber"; // 其他

    public static final String PHONE_PAGER_NUMBER = "pagerNumber"; // 寻呼机

    public static final String PHONE_QUICK_NUMBER = "quickNumber"; // 快速拨号

    public static final String PHONE_WORK = "workNumber"; //单位电话

    public static final String PHONE_WORKFAX_NUMBER = "workFaxNumber"; // 单位传真

    public static final String PHONE_WORKMOBILE_NUMBER = "workMobileNumber"; //单位手机

    /**
     * Six of the ten phone keys in a fixed order, from work mobile down to company main; the home
     * fax, work fax, pager and quick-dial keys are not in it.
     */
    public static final String[] PhoneKeySeq = new String[] { PHONE_WORKMOBILE_NUMBER, PHONE_MOBILE,
            PHONE_OTHER, PHONE_HOME, PHONE_WORK, PHONE_COMPANYMAIN_NUMBER };

    /**
     * Each EMAIL_ constant is a key of the emails map, chosen by setEmailByType from the Android
     * email type.
     */
    public static final String EMAIL_CUSTOME = "customEmail"; //自定义Email

    public static final String EMAIL_HOME = "homeEmail"; //住宅Email

    public static final String EMAIL_MOBILE = "mobileEmail"; //移动Email

    public static final String EMAIL_OTHER = "otherEmail"; //其他Email

    public static final String EMAIL_WORK = "workEmail"; //单位Email

    /**
     * All five email keys in a fixed order, home first and mobile last.
     */
    public static final String[] EmailKeySeq = new String[] { EMAIL_HOME, EMAIL_CUSTOME, EMAIL_OTHER,
            EMAIL_WORK, EMAIL_MOBILE };

    public Map<String, String> phones = new HashMap<String, String>();

    /**
     * Email addresses keyed by the EMAIL_ constants, filled by setEmailByType and read by
     * getEmailExtra; like phones it is not a table column.
     */
    public Map<String, String> emails = new HashMap<String, String>();

    /*
     * gid:int类型;唯一索引--主键,自动递增;
     */
    @DatabaseField(columnName = "gid", generatedId = true, canBeNull = false)
    private int gid;

    /*
     * id:String类型;存储根据规则生成的id;
     */
    @DatabaseField(columnName = "id", canBeNull = true)
    private String id;

    /*
     * cId:int类型;存储对应联系人的系统ID;
     */
    @DatabaseField(columnName = "cId", canBeNull = true)
    private int cId;

    /*
     * name:String类型;存储联系人的名;
     */
    @DatabaseField(columnName = "name", canBeNull = true)
    private String name;

    /*
     * nameAbb:String类型;存储联系人名的大写首字母简拼;
     */
    @DatabaseField(columnName = "nameAbb", canBeNull = true)
    private String nameAbb;

    /*
     * phone:String类型;
     */
    @DatabaseField(columnName = "phone", canBeNull = true)
    private String phone;

    /*
     * email:String类型;
     */
    @DatabaseField(columnName = "email", canBeNull = true)
    private String email;

    /*
     * letters:String类型;本地-名字拼音;
     */
    @DatabaseField(columnName = "letters", canBeNull = true)
    private String letters;

    /*
     * company:String类型;公司
     */
    @DatabaseField(columnName = "company", canBeNull = true)
    private String company;

    /*
     * szm:String类型;
     */
    @DatabaseField(columnName = "szm", canBeNull = true)
    private String szm;

    /*
     * userId:String类型;
     */
    @DatabaseField(columnName = "userId", canBeNull = true)
    private String userId;

    /*
     * avatar:String类型;存储联系人头像路径;
     */
    @DatabaseField(columnName = "avatar", canBeNull = true)
    private String avatar;

    /*
     * rawDataId:Int类型;存储每个联系人在RawData表中的多个扩展数据,比如姓,名,首字母等的在RawData表中的id;
     */
    @DatabaseField(columnName = "rawDataId", canBeNull = true)
    private int rawDataId;

    /*
     * status:String类型;
     */
    @DatabaseField(columnName = "status", canBeNull = true)
    private String status;

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameAbb() {
        return nameAbb;
    }

    public void setNameAbb(String nameAbb) {
        this.nameAbb = nameAbb;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getSzm() {
        return szm;
    }

    public void setSzm(String szm) {
        this.szm = szm;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRawDataId() {
        return rawDataId;
    }

    public void setRawDataId(int rawDataId) {
        this.rawDataId = rawDataId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Call after name and phone are set. With a blank name the phone becomes both letters and
     * name, e.g. phone "13800000000" gives letters "13800000000" and szm "1". Otherwise letters is
     * PinyinUtil.hanziToPinyin(name) upper-cased. szm is the upper-cased first character of
     * letters, and it keeps its old value when letters ends up blank, as with a blank name and a
     * null phone.
     */
    public void initPinyinKey() {
        if (StringUtils.isBlank(getName())) {
            setLetters(getPhone());
            setName(getPhone());
        } else {
            setLetters(PinyinUtil.hanziToPinyin(getName()).toUpperCase());
        }
        if (StringUtils.isNotBlank(getLetters())) {
            setSzm(getLetters().substring(0, 1).toUpperCase());
        }
    }

    public void setData(String mimeType, int type, String data) {
        // A null or empty MIME type or value records nothing. A row whose MIME type is not phone,
        // email or organization is also ignored, so a caller can pass every data row of a contact
        // without filtering.
        if (mimeType == null || mimeType.length() == 0 || data == null || data.length() == 0) {
            return;
        }

        if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
            setPhoneByType(type, data);
        } else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
            setEmailByType(type, data);
        } else if (Organization.CONTENT_ITEM_TYPE.equals(mimeType)) {
            setOrgByType(type, data);
        }
    }

    /**
     * Maps an Android phone type to a PHONE_ key and stores the number there. A second number of
     * the same type replaces the first, and a type with no case here, such as TYPE_CUSTOM or
     * TYPE_MAIN, is dropped. TYPE_CALLBACK is stored under the quick-dial key.
     */
    public void setPhoneByType(int type, String number) {
        switch (type) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN:
                phones.put(BeanContactLocal.PHONE_COMPANYMAIN_NUMBER, number);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                phones.put(BeanContactLocal.PHONE_HOMEFAX_NUMBER, number);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                phones.put(BeanContactLocal.PHONE_HOME, number);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                phones.put(BeanContactLocal.PHONE_MOBILE, number);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
                phones.put(BeanContactLocal.PHONE_OTHER, number);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
                phones.put(BeanContactLocal.PHONE_PAGER_NUMBER, number);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK:
                phones.put(BeanContactLocal.PHONE_QUICK_NUMBER, number);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                phones.put(BeanContactLocal.PHONE_WORK, number);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                phones.put(BeanContactLocal.PHONE_WORKFAX_NUMBER, number);
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
                phones.put(BeanContactLocal.PHONE_WORKMOBILE_NUMBER, number);
                break;
        }
    }

    /**
     * Same pattern for emails: one value per type, and the last one of a type wins. TYPE_CUSTOM
     * goes under customEmail, and a type value with no case is dropped.
     */
    public void setEmailByType(int type, String email) {
        switch (type) {
            case ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM:
                emails.put(BeanContactLocal.EMAIL_CUSTOME, email);
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                emails.put(BeanContactLocal.EMAIL_HOME, email);
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                emails.put(BeanContactLocal.EMAIL_WORK, email);
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_OTHER:
                emails.put(BeanContactLocal.EMAIL_OTHER, email);
                break;
            case ContactsContract.CommonDataKinds.Email.TYPE_MOBILE:
                emails.put(BeanContactLocal.EMAIL_MOBILE, email);
                break;
        }
    }

    /**
     * TYPE_CUSTOM and TYPE_WORK organization rows set company; other types leave it unchanged.
     */
    public void setOrgByType(int type, String company) {
        // Each matching row replaces any earlier company, so when several work organizations come
        // in, the last one passed is kept.
        switch (type) {
            case Organization.TYPE_CUSTOM:
            case Organization.TYPE_WORK:
                setCompany(company);
                break;
            default:
                break;
        }
    }

    /*
     * 返回扩展Email中取到的第一个非空值
     */
    public String getEmailExtra() {
        // The empty string is the result when emails is null or empty, or when no value in it is
        // non-empty.
        String temp = "";
        if (emails == null || emails.size() <= 0) {
            return temp;
        }
        // Only non-empty values under the five EMAIL_ keys are copied; entries under any other key
        // are not considered.
        Map<String, String> sortMap = new HashMap<String, String>();
        String otherEmail = emails.get(EMAIL_OTHER);
        if (otherEmail != null && otherEmail.length() > 0) {
            sortMap.put(EMAIL_OTHER, otherEmail);
        }
        String homeEmail = emails.get(EMAIL_HOME);
        if (homeEmail != null && homeEmail.length() > 0) {
            sortMap.put(EMAIL_HOME, homeEmail);
        }
        String customEmail = emails.get(EMAIL_CUSTOME);
        if (customEmail != null && customEmail.length() > 0) {
            sortMap.put(EMAIL_CUSTOME, customEmail);
        }
        String workEmail = emails.get(EMAIL_WORK);
        if (workEmail != null && workEmail.length() > 0) {
            sortMap.put(EMAIL_WORK, workEmail);
        }
        String mobileEmail = emails.get(EMAIL_MOBILE);
        if (mobileEmail != null && mobileEmail.length() > 0) {
            sortMap.put(EMAIL_MOBILE, mobileEmail);
        }
        // The loop takes the first entry the HashMap iterator yields and stops. HashMap order
        // follows the hashes of the keys, not the order of the puts above. So when homeEmail and
        // workEmail are both present, hashing decides which one is returned.
        if (sortMap.size() > 0) {
            Iterator<Map.Entry<String, String>> it = sortMap.entrySet().iterator();
            while (it.hasNext()) {
                java.util.Map.Entry<String, String> entry = it.next();
                String value = entry.getValue();
                temp = value;
                break;

            }
        }
        return temp;
    }

    /**
     * Picks one non-empty number from the other, home, work and mobile entries of phones, and
     * returns "" when there is none. Numbers under the other six keys are not considered: phones
     * holding only workMobileNumber gives "".
     */
    public String getPhoneExtra() {
        String temp = "";
        if (phones == null || phones.size() <= 0) {
            return temp;
        }
        Map<String, String> sortMap = new HashMap<String, String>();
        String otherPhone = phones.get(PHONE_OTHER);
        if (otherPhone != null && otherPhone.length() > 0) {
            sortMap.put(PHONE_OTHER, otherPhone);
        }
        String homePhone = phones.get(PHONE_HOME);
        if (homePhone != null && homePhone.length() > 0) {
            sortMap.put(PHONE_HOME, homePhone);
        }
        String workPhone = phones.get(PHONE_WORK);
        if (workPhone != null && workPhone.length() > 0) {
            sortMap.put(PHONE_WORK, workPhone);
        }
        String mobilePhone = phones.get(PHONE_MOBILE);
        if (mobilePhone != null && mobilePhone.length() > 0) {
            sortMap.put(PHONE_MOBILE, mobilePhone);
        }
        // As in getEmailExtra, the value comes from the first HashMap entry, so which of several
        // present numbers is returned depends on key hashing, not on the order of the checks
        // above.
        if (sortMap.size() > 0) {
            Iterator<Map.Entry<String, String>> it = sortMap.entrySet().iterator();
            while (it.hasNext()) {
                java.util.Map.Entry<String, String> entry = it.next();
                String value = entry.getValue();
                temp = value;
                break;

            }
        }

        return temp;
    }

    /**
     * Copies each of the fourteen persisted columns into a new BeanContact; the phones and emails
     * maps are not carried over.
     */
    public BeanContact toBeanContact() {
        BeanContact model = new BeanContact();
        model.setGid(getGid());
        model.setId(getId());
        model.setcId(getcId());
        model.setName(getName());
        model.setNameAbb(getNameAbb());
        model.setPhone(getPhone());
        model.setEmail(getEmail());
        model.setLetters(getLetters());
        model.setCompany(getCompany());
        model.setSzm(getSzm());
        model.setUserId(getUserId());
        model.setAvatar(getAvatar());
        model.setRawDataId(getRawDataId());
        model.setStatus(getStatus());
        return model;
    }

    /**
     * Builds one upload item per contact, in list order, sending email, name as display_name,
     * phone as mobile and letters as name_pinyin; the other columns are not sent. An empty list
     * gives an empty result, and a null list throws NullPointerException at the loop.
     */
    public static List<ContactUploadReq.DataBean> toDataBeanList(List<BeanContactLocal> dataList) {
        List<ContactUploadReq.DataBean> list = new ArrayList<ContactUploadReq.DataBean>();

        for (BeanContactLocal model : dataList) {
            ContactUploadReq.DataBean dataBean = new ContactUploadReq.DataBean();
            dataBean.setEmail(model.getEmail());
            dataBean.setDisplay_name(model.getName());
            dataBean.setMobile(model.getPhone());
            dataBean.setName_pinyin(model.getLetters());
            list.add(dataBean);
            // Logs each display name under the CONTACTSYNC-- tag, one line per contact.
            Log.i("CONTACTSYNC--", "name-->" + dataBean.getDisplay_name());
        }

        return list;
    }

}
