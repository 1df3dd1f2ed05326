/*
 * Serializable conference participant of one of three kinds chosen by partType: internal contact,
 * external email or external phone. The factory methods build a participant from a Contacter, an
 * ExternalContact, a bare phone number or a bare user id. equals, getKey and toString choose the
 * identifying field by partType, while compareTo orders only by the display rank from
 * getSortValue. Because of that, compareTo returning 0 does not imply equals.
 */
package com.sellelor.calendarsdk.entity;

import android.content.Context;
import android.text.TextUtils;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.db.ContacterDAO;
import com.sellelor.calendarsdk.util.LogUtil;

import java.io.Serializable;

/**
 * 会议与会者
 *
 */
public class ConferencePart implements Serializable, Comparable<ConferencePart> {

  public final static String TAG = ConferencePart.class.getSimpleName();
  private static final long serialVersionUID = -396795572150438297L;

  public byte partType;  // 1为内部联系人    2为外部邮箱    3为外部手机号
  public int userID;    //与会人id
  public int inviteState;  //与会人邀请状态，1表示接受邀请 2表示拒绝邀请 0 表示未回复
  public byte role;        //与会人角色，2为主持人，3为演讲者
  public boolean joinState;//与会人加入状态

  public String email;    // 与会人邮箱  partType为3 时为外部联系人手机号
  public String phoneNumber; // 手机号
  /**
   * For type 3, getKey uses this instead of phoneNumber whenever it is nonzero.
   */
  public int phoneId;
  public String realName;// 与会人名称
  public String workphone;//座机
  public String avatarUrl;// 与会人对应的头像url

  public String deptName;
  public String position;


  @Override
  public String toString() {
    // String.valueOf turns a null field into the text "null".
    switch (partType) {
      case 1: return String.valueOf(userID);
      case 2: return String.valueOf(email);
      case 3: return String.valueOf(phoneNumber);
      default: return String.valueOf(userID);
    }
  }

  /**
   * 联系人转换成与会人
   * @param context
   * @param ct
   * @return ConferencePart
   */
  public final static ConferencePart fromContacter(Context context, Contacter ct) {
    ConferencePart attend = new ConferencePart();
    attend.userID = ct.userID;
    LogUtil.i(TAG, "fromContacter ===>" + ct.userID + ":" + ct.realName);
    // Without a preloaded detail, the detail is read from the contact database. On success only
    // non-empty values are copied, so the other fields stay null. On failure all three become
    // empty strings. With a detail present, nulls become empty strings instead.
    if (ct.detail == null) {
      ContacterDAO dao = new ContacterDAO(context);
      ReturnMessage retMsg = dao.queryContacterDetail(ct.userID);
      if (retMsg.isSuccessFul()) {
        ContacterDetail detail = (ContacterDetail) retMsg.body;
        if (!TextUtils.isEmpty(detail.mobile)) {
          attend.phoneNumber = detail.mobile;
        }
        if (!TextUtils.isEmpty(detail.workPhone)) {
          attend.workphone = detail.workPhone;
        }
        if (!TextUtils.isEmpty(detail.email)) {
          attend.email = detail.email;
        }
        LogUtil.i(TAG, "fromContacter ==null  contacter.detail=>" + attend.phoneNumber + ":" + attend.workphone);
      }else{
        attend.email = "";
        attend.phoneNumber = "";
        attend.workphone = "";
      }
    } else {
      attend.email = ct.detail.email == null ? "" : ct.detail.email;
      attend.phoneNumber = ct.detail.mobile == null ? "" : ct.detail.mobile;
      attend.workphone = ct.detail.workPhone == null ? "" : ct.detail.workPhone;
      LogUtil.i(TAG, "fromContacter ===>" + attend.phoneNumber + ":" + attend.workphone);
    }
    attend.avatarUrl = ct.avatarUrl == null ? "" : ct.avatarUrl;
    attend.realName = ct.realName == null ? "" : ct.realName;
    attend.partType = 1;

    return attend;
  }

  /**
   * 外部联系人转换成与会人
   * @param attend
   * @return
   */
  public final static ConferencePart fromEmailOrPhone(ExternalContact attend) {
    ConferencePart inAttend = new ConferencePart();
    inAttend.partType = attend.getType();
    // The content always goes into email, and for phone types it also goes into phoneNumber, as
    // fromPhoneNumber does.
    inAttend.email = attend.getContent();
    if (3 == inAttend.partType) {
      inAttend.phoneNumber = attend.getContent();
    }
    return inAttend;
  }

  /**
   * Only partType and phoneNumber are set, so email stays null.
   */
  public final static ConferencePart fromPhoneNumber(String phoneNumber) {
    ConferencePart inAttend = new ConferencePart();
    inAttend.partType = 3;
    inAttend.phoneNumber = phoneNumber;
    return inAttend;
  }

  /**
   *  根据userId转换成与会人
   * @param userId
   * @return ConferencePart
   */
  public final static ConferencePart fromSimpleInfo(int userId) {
    // Only partType and userID are set; name and contact fields stay null.
    ConferencePart inAttend = new ConferencePart();

    inAttend.partType = 1;
    inAttend.userID = userId;
    return inAttend;
  }

  //根据role加入状态,userID构建出来一般的排序的值，规则如下
  //本人：   1   （无论状态，本人为1）
  //主持人： 2   （无论状态）
  //演讲者： 3   （无论状态）
  //普通成员：
  //   在会中：4
  //   不在会中：5
  public long getSortValue() {
    // The logged-in user ranks first even when it is also host or speaker. For example, another
    // user with role 2 gets 2, and a plain member with joinState true gets 4.
    if (this.userID == MyApplication.getInstance().getLoginUserId()) {
      return 1l;
    }
    if (2 == this.role) {
      return 2l;
    }
    if (3 == this.role) {
      return 3l;
    }
    if (this.joinState == true) {
      return 4l;
    }
    if (this.joinState == false) {
      return 5l;
    }

    return Long.MAX_VALUE;
  }
  public String getKey() {
    // For example, partType 1 with userID 42 gives "1_42", and partType 3 with phoneId 7 gives
    // "3_7". Any other partType yields only the type and the underscore.
    StringBuilder sb = new StringBuilder();
    sb.append(this.partType);
    sb.append("_");
    if (1 == this.partType) {
      sb.append(this.userID);
    } else if (2 == this.partType) {
      sb.append(this.email);
    } else if (3 == this.partType) {
      if(0 == this.phoneId) {
        sb.append(this.phoneNumber);
      }else {
        sb.append(this.phoneId);
      }
    }
    return sb.toString();
  }
  @Override
  public int compareTo(ConferencePart another) {
    // Sorting ascending puts lower ranks first. Equal ranks return 0, so a stable sort such as
    // Collections.sort keeps their input order.
    long A = this.getSortValue();
    long B = another.getSortValue();
    if (A < B) {
      return -1;
    } else if (A == B) {
      return 0;
    } else {
      return 1;
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    if (getClass() != o.getClass()) return false;
    ConferencePart other = (ConferencePart) o;
    // Only partType and the one field it selects are compared. Two parts with any other partType
    // value are equal whenever their types match, whatever their other fields hold.
    if (partType != other.partType)  return false;

    switch (partType) {
      case 1: if (userID != other.userID) return false;
      break;
      case 2: if (email == null) {
        if (other.email != null) return false;
      } else if (!email.equals(other.email)) return false;
      break;
      case 3: if (phoneNumber == null){
        if (other.phoneNumber != null) return false;
      } else if (!phoneNumber.equals(other.phoneNumber)) return false;
      break;
      default:
        break;
    }
    return true;
  }
}
