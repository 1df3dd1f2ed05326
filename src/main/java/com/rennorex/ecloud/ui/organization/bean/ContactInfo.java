/*
 * Plain data holder with a getter and a setter for each field and no logic of its own. The strings
 * start as null and gender as 0 until set. ContactInfoActivity turns each null string into an
 * empty one before showing it, so a field the answer lacks simply shows blank.
 */
package com.rennorex.ecloud.ui.organization.bean;

/**
 * A colleague's card as answered by /user/personalInfo.
 */
public class ContactInfo {
    private String userName;
    private String userCode;
    /**
     * Compared with ConstantModel.Sex.FEMALE on the card; any other value shows the male icon.
     */
    private int gender;
    private String department;
    /**
     * The full number as received. The card masks it to its first 3 and last 4 characters when the
     * viewer may not see it and it has at least 7 characters.
     */
    private String mobilePhone;
    private String telephone;
    private String email;
    private String position;
    /**
     * Shown on the introducer line only when introduceName is not valid.
     */
    private String introduce;
    /**
     * Coordinates are kept as strings and are not parsed here.
     */
    private String latitude;
    private String longitude;
    /**
     * Shown as text on the card; a tap on the work-place row goes to the presenter's navigation
     * instead of reading this field in the view.
     */
    private String workPlace;
    /**
     * The card shows this grade in its position line.
     */
    private String positionGrade;
    private String countryNation;
    private String nativePlace;
    private String highestEducation;
    private String graduationSchool;
    private String major;
    private String sign;
    private String directSuperiors;
    private String talentPlan;
    private String seniority;
    private String dateOfEntry;
    private String speciality;
    private String hobby;
    /**
     * Preferred over introduce on the card whenever ValidUtils accepts it.
     */
    private String introduceName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * Returns the stored number as it is; masking happens only in the view.
     */
    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public String getPositionGrade() {
        return positionGrade;
    }

    public void setPositionGrade(String positionGrade) {
        this.positionGrade = positionGrade;
    }

    public String getCountryNation() {
        return countryNation;
    }

    public void setCountryNation(String countryNation) {
        this.countryNation = countryNation;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getHighestEducation() {
        return highestEducation;
    }

    public void setHighestEducation(String highestEducation) {
        this.highestEducation = highestEducation;
    }

    public String getGraduationSchool() {
        return graduationSchool;
    }

    public void setGraduationSchool(String graduationSchool) {
        this.graduationSchool = graduationSchool;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDirectSuperiors() {
        return directSuperiors;
    }

    public void setDirectSuperiors(String directSuperiors) {
        this.directSuperiors = directSuperiors;
    }

    public String getTalentPlan() {
        return talentPlan;
    }

    public void setTalentPlan(String talentPlan) {
        this.talentPlan = talentPlan;
    }

    public String getSeniority() {
        return seniority;
    }

    public void setSeniority(String seniority) {
        this.seniority = seniority;
    }

    public String getDateOfEntry() {
        return dateOfEntry;
    }

    public void setDateOfEntry(String dateOfEntry) {
        this.dateOfEntry = dateOfEntry;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getIntroduceName() {
        // May be null or invalid; the card then falls back to introduce.
        return introduceName;
    }

    public void setIntroduceName(String introduceName) {
        this.introduceName = introduceName;
    }
}
