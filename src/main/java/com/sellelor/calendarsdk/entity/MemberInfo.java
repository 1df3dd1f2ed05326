/*
 * One member of a group, identified by userID for equals and hashCode. It can travel by Java
 * serialization with all its fields or by Parcel with only a subset.
 */
package com.sellelor.calendarsdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MemberInfo implements Serializable,Parcelable {

	private static final long serialVersionUID = -5922799353925884921L;
	public int userID;
	public String realName;
	public String realNameEn;
	public String avatarUrl;
    public String avatarLocalPath;
    public String position;
    public String deptName;
    public String personal_sign;

    public int isTop;
    public int isDisturb;
    public int joinTime;
    public int isRemind;
    public int remindtime;
    public int role;
    public int rule;
    public int member_status;
    public int joinState;
    public int display_scope;

    @Override
    public int hashCode() {
        final int prime = 31;
        return prime + userID;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (obj == null) { return false; }
        // An exact class match is required, so a subclass instance never equals a MemberInfo.
        if (getClass() != obj.getClass()) { return false; }
        MemberInfo other = (MemberInfo) obj;
        return this.userID == other.userID;
    }

    @Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Only userID, realName, avatarUrl, position, deptName, personal_sign, member_status and
	 * joinState are written. createFromParcel reads them back in this same order, and every other
	 * field comes back as null or 0.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(userID);
		out.writeString(realName);
		out.writeString(avatarUrl);
        out.writeString(position);
        out.writeString(deptName);
        out.writeString(personal_sign);
        out.writeInt(member_status);
        out.writeInt(joinState);
	}

	public static final Parcelable.Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {

		@Override
		public MemberInfo createFromParcel(Parcel in) {

			MemberInfo memberInfo = new MemberInfo();
			memberInfo.userID = in.readInt();
			memberInfo.realName = in.readString();
			memberInfo.avatarUrl = in.readString();
            memberInfo.position = in.readString();
            memberInfo.deptName = in.readString();
            memberInfo.personal_sign = in.readString();
            memberInfo.member_status = in.readInt();
            memberInfo.joinState = in.readInt();
			return memberInfo;
		}

		@Override
		public MemberInfo[] newArray(int size) {
			return new MemberInfo[size];

		}
	};

}
