/*
 * Holds one contact's profile and online status, and moves it between components by Java
 * serialization, by a hand-written Parcel layout and by sorting. Identity is the userID alone:
 * equals, hashCode and toString all reduce to it, while compareTo orders by realPinyin. A Parcel
 * round trip carries only the flat scalar and string fields. contacterStatus is rebuilt by the
 * constructor as offline, and detail, department_path and isDelete come back at their defaults.
 * getContacter looks up a card through ContacterMgr using a ConferencePart's userID.
 */
package com.sellelor.calendarsdk.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.common.ContacterMgr;

import java.io.Serializable;

public class Contacter implements Parcelable, Serializable, Comparable<Contacter> {

	private static final long serialVersionUID = 4912498133213482949L;
	public int userID = 0;
	public String userAccount;
	public String realName;
	public String realNameEn;
    public int deptID;
    public String deptName;
    public String position; 
	public long cardVersion;
	public String personal_sign;
    public String description;
    public String avatarLocalPath;
    public String avatarUrl;
    public String[] department_path;
    public boolean isMyContacter;
    /**
     * Created eagerly so status checks never meet a null holder; the constructor then sets it to
     * the offline state.
     */
    public ContacterStatus contacterStatus = new ContacterStatus();
    public int siteID;
    public ContacterDetail detail;
    public long addTime;
    public String realPinyin;
    public boolean isOrgMember;
    public int isDelete;
	public int isAdmin;
    public boolean onlyId;

    public Contacter(){
        this.contacterStatus.status = Constants.CONTACTER_STATE_OFFLINE;
    }

    /**
     * True for any newly built or unparcelled instance until its status is changed, because the
     * constructor sets the offline state.
     */
    public boolean isOffline(){
        return contacterStatus.status == Constants.CONTACTER_STATE_OFFLINE;
    }

    @Override
    public String toString() {
        return String.valueOf(userID);
    }

    /**
     * Plain holder of a status code and a device code; it is serialized with its Contacter but is
     * not written to the Parcel.
     */
    public static class ContacterStatus implements Serializable {

        private static final long serialVersionUID = 3990977345618272117L;
        public int status;
        public int device;

        public ContacterStatus() {
        }

        public ContacterStatus(int status, int device) {
            this.status = status;
            this.device = device;
        }
    }

	public int describeContents() {
	
		return 0;
	}

	/**
	 * Field order here is the wire format: createFromParcel reads in exactly this order, so adding
	 * or moving a field means changing both methods together. Booleans are written as 1 or 0.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(userID);
		out.writeString(userAccount);
		out.writeString(realName);
		out.writeString(realNameEn);
		out.writeInt(deptID);
		out.writeString(deptName);
		out.writeString(position);
		out.writeLong(cardVersion);
		out.writeString(personal_sign);
		out.writeString(description);
		out.writeString(avatarLocalPath);
		out.writeString(avatarUrl);
		out.writeInt(isMyContacter ? 1 : 0);
		out.writeInt(siteID);
		out.writeLong(addTime);
		out.writeString(realPinyin);
		out.writeInt(isOrgMember ? 1 : 0);
		out.writeInt(isAdmin);
		out.writeInt(onlyId ? 1 : 0);
		
	}

	public static final Parcelable.Creator<Contacter> CREATOR = new Creator<Contacter>() {

		public Contacter createFromParcel(Parcel in) {

			Contacter cardInfo = new Contacter();
			cardInfo.userID = in.readInt();
			cardInfo.userAccount = in.readString();
			cardInfo.realName = in.readString();
			cardInfo.realNameEn = in.readString();
			cardInfo.deptID = in.readInt();
			cardInfo.deptName = in.readString();
			cardInfo.position = in.readString();
			cardInfo.cardVersion = in.readLong();
			cardInfo.personal_sign = in.readString();
			cardInfo.description = in.readString();
			cardInfo.avatarLocalPath = in.readString();
			cardInfo.avatarUrl = in.readString();
			// Only an exact 1 maps to true, matching the 1 or 0 written for booleans.
			cardInfo.isMyContacter = in.readInt() == 1;
			cardInfo.siteID = in.readInt();
			cardInfo.addTime = in.readLong();
            cardInfo.realPinyin = in.readString();
            cardInfo.isOrgMember = in.readInt() == 1;
			cardInfo.isAdmin = in.readInt();
            cardInfo.onlyId = in.readInt() == 1;
			return cardInfo;
		}

		public Contacter[] newArray(int size) {
			return new Contacter[size];

		}
	};

	/**
	 * A null member gives an empty Contacter (userID 0, offline); otherwise the result is the cast
	 * body of the card looked up for member.userID with 0L as the second argument.
	 */
	public static Contacter getContacter(ConferencePart member){
        Contacter contacter = new Contacter();
        if(member != null){
            contacter = (Contacter) ContacterMgr.getInstance().getContacterCard(member.userID, 0L).body;
        }
        return contacter;
    }

    /**
     * Sort rule: a null other goes after this, empty pinyin sorts last, "#" sorts after every
     * other non-empty value, and the rest compare case-insensitively. Example: "li" against "#"
     * gives -1, "" against "li" gives 1, and "Li" against "li" gives 0.
     */
    @Override
    public int compareTo(Contacter another) {
        if(another == null){
            return -1;
        }
        if(TextUtils.isEmpty(realPinyin)){
            return TextUtils.isEmpty(another.realPinyin) ? 0 : 1;
        }
        if(TextUtils.isEmpty(another.realPinyin)){
            return -1;
        }

        if(realPinyin.equals(another.realPinyin)){
            return 0;
        }
        if(realPinyin.equals("#")){
            return 1;
        }
        if(another.realPinyin.equals("#")){
            return -1;
        }
        return realPinyin.compareToIgnoreCase(another.realPinyin);
    }

    /**
     * Consistent with equals because both depend only on userID; for example, userID 7 hashes to
     * 38.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        return prime + userID;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (obj == null) { return false; }
        if (!(obj instanceof Contacter)) { return false; }
        Contacter other = (Contacter) obj;
        return this.userID == other.userID;
    }

    /**
     * A null account returns false before the suffix test runs.
     */
    public boolean isGNetAccount() {
        return userAccount != null && userAccount.endsWith("vendor.example");
    }


}
