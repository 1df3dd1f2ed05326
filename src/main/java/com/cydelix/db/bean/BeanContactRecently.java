/*
 * Stores a recently contacted person as an ORMLite row of contact_recently. A row is built either
 * empty or from a server contact list item whose fields are copied across. The server ID is kept
 * as text and replaced by "0" when it is not all digits. initPinyinKey can then rebuild the pinyin
 * letters and the first-letter key from the name, or from the phone when the name is blank.
 */
package com.cydelix.db.bean;

import com.cydelix.net.http.resp.bean.ContactsListData;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import org.apache.commons.lang3.StringUtils;
import com.tang.addressbook.PinyinUtil;

/**
 * 最近联系人表
 */
@DatabaseTable(tableName = "contact_recently")
public class BeanContactRecently {

    /*
     * gid:int类型;唯一索引--主键,自动递增;
     */
    @DatabaseField(columnName = "gid", generatedId = true, canBeNull = false)
    private int gid;

    /*
     * id:String类型;根据规则生成的id,本地序号;
     */
    @DatabaseField(columnName = "id", canBeNull = true)
    private String id;

    /*
     * cId:String类型;存储服务器给的ID;
     */
    @DatabaseField(columnName = "cId", canBeNull = true)
    private String cId;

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
     * letters:String类型;名字拼音;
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

    /**
     * No-argument constructor, which ORMLite needs to build rows read from contact_recently; every
     * field starts at its default.
     */
    public BeanContactRecently() {
    }

    /**
     * gid, id, rawDataId and status keep their defaults. letters and szm are taken as the server
     * sent them rather than computed, so call initPinyinKey to rebuild them from the name.
     */
    public BeanContactRecently(ContactsListData.ContactsListBean model) {
        // cId keeps the server text only when it is non-blank and all digits per
        // StringUtils.isNumeric: "123" stays "123", while "-5", "12a" or "" become "0". The value
        // stays a String here, unlike the int cId of the other contact tables.
        setcId(StringUtils.isNotBlank(model.getCId()) && StringUtils.isNumeric(model.getCId()) ? model.getCId()
                : "0");
        setName(model.getName());
        setNameAbb(model.getNameAbb());
        // The server's default phone and default email become this row's single phone and email.
        setPhone(model.getPhoneDefault());
        setEmail(model.getEmailDefault());
        setLetters(model.getLetters());
        setCompany(model.getCompany());
        setSzm(model.getSzm());
        setUserId(model.getUserId());
        setAvatar(model.getAvatar());
    }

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

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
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
     * With a blank name the phone is copied into letters and then into name, e.g. phone "10086"
     * gives name and letters "10086" and szm "1". Otherwise letters is the upper-cased PinyinUtil
     * result for the name. szm is the upper-cased first character of letters, and it is left
     * unchanged when letters is blank.
     */
    public void initPinyinKey() {
        if (StringUtils.isBlank(getName())) {
            setLetters(getPhone());
            setName(getLetters());
        } else {
            setLetters(PinyinUtil.hanziToPinyin(getName()).toUpperCase());
        }
        if (StringUtils.isNotBlank(getLetters())) {
            setSzm(getLetters().substring(0, 1).toUpperCase());
        }
    }
}
