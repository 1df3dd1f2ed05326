/*
 * Declares the meeting server's HTTP endpoints for Retrofit, which builds the implementation. Each
 * method returns an RxJava 1 Observable that performs the request when it is subscribed. Bodies
 * are request objects serialized by the Retrofit instance's converter. Most replies come wrapped
 * in BaseResponse with a typed payload; getVersion and access_token return their own response
 * types directly. Paths are relative, so the base URL the Retrofit instance is built with decides
 * the host, and rand and deployment are added to the URL as query parameters.
 */
package com.cydelix.http.biz.api;

import com.cydelix.http.biz.req.ApplyAccountReq;
import com.cydelix.http.biz.req.ConfLinkToUCReq;
import com.cydelix.http.biz.req.ContactDeleteReq;
import com.cydelix.http.biz.req.ContactGetReq;
import com.cydelix.http.biz.req.ContactUploadReq;
import com.cydelix.http.biz.req.FeedbackReq;
import com.cydelix.http.biz.req.GetUserInfoReq;
import com.cydelix.http.biz.req.GetWxUserInfoReq;
import com.cydelix.http.biz.req.JoinConferenceReq;
import com.cydelix.http.biz.req.LoginReq;
import com.cydelix.http.biz.req.ModifyUserReq;
import com.cydelix.http.biz.req.RollCallReq;
import com.cydelix.http.biz.req.SendPhoneCodeReq;
import com.cydelix.http.biz.req.UserIdReq;
import com.cydelix.http.biz.req.WxBindingReq;
import com.cydelix.http.biz.req.WxSendRegistActiveCodeReq;
import com.cydelix.http.biz.req.WxUnbundlingReq;
import com.cydelix.http.biz.req.WxVerificationCodeReq;
import com.cydelix.http.biz.resp.AttendeeSignResp;
import com.cydelix.http.biz.resp.BaseResponse;
import com.cydelix.http.biz.resp.ConfListResp;
import com.cydelix.http.biz.resp.ConferenceBaseInfoResp;
import com.cydelix.http.biz.resp.ContactDeleteResp;
import com.cydelix.http.biz.resp.ContactGetResp;
import com.cydelix.http.biz.resp.ContactUploadResp;
import com.cydelix.http.biz.resp.GetAllContactsResp;
import com.cydelix.http.biz.resp.GetWxUserInfoResp;
import com.cydelix.http.biz.resp.InviteeInfoResp;
import com.cydelix.http.biz.resp.StatusResp;
import com.cydelix.http.biz.resp.UploadlogResp;
import com.cydelix.http.biz.resp.VersionResp;
import com.cydelix.http.biz.resp.WxBindingResp;
import com.cydelix.http.biz.resp.WxLoginResistResp;
import com.cydelix.http.biz.resp.WxLoginResp;
import com.cydelix.net.http.req.ReqContactsList;
import com.cydelix.net.http.req.ReqReset;
import com.cydelix.net.http.req.ReqResetPwd;
import com.cydelix.net.http.req.ReqResetPwdNoUserId;
import com.cydelix.net.http.req.ReqUploadAddressBook;
import com.cydelix.net.http.req.ReqVerfyResetPhoneCode;
import com.cydelix.net.http.resp.bean.ContactsListData;
import com.cydelix.net.http.resp.bean.EnterpriseContactsData;
import com.cydelix.net.http.resp.bean.LoginResp;
import com.cydelix.net.http.resp.bean.MeetingInfoResp;
import com.cydelix.net.http.resp.bean.RegisterVerifyResp;
import com.cydelix.net.http.resp.bean.SearchContactsData;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The meeting REST service (base URL setting "key_base_url"; log upload and feedback on
 * "meeting_service_url"). Every call carries the request token "rand"; the calls that depend on the
 * account's deployment carry it as "deployment".
 */
public interface IServerApi {
    /**
     * The LoginResp payload is also the type that BeanLoginData rebuilds from a stored login.
     */
    @POST("user/login")
    Observable<BaseResponse<LoginResp>> login(@Body LoginReq req, @Query("rand") String rand);

    /**
     * A raw BaseResponse: no payload type is given, so the data is not bound to any specific
     * class.
     */
    @POST("conference/join")
    Observable<BaseResponse> joinConference(@Body JoinConferenceReq req, @Query("rand") String rand);

    @POST("user/modify")
    Observable<BaseResponse<StatusResp>> modifyUserInfo(@Body ModifyUserReq req, @Query("rand") String rand);

    /**
     * Posts only a UserIdReq and gets a list of conferences back as the payload.
     */
    @POST("conference/timelyList")
    Observable<BaseResponse<List<ConfListResp>>> getTimelyconfList(@Body UserIdReq req, @Query("rand") String rand);

    /**
     * A GET whose arguments all travel as query parameters; the result is VersionResp itself, not
     * wrapped in BaseResponse.
     */
    @GET("app/version")
    Observable<VersionResp> getVersion(@Query("version") String version, @Query("appId") String appId,
            @Query("deployment") String deployment, @Query("rand") String rand);

    /**
     * The ConfLinkToUCReq body carries the conference id, user id, pcode and lang; the link comes
     * back as a String payload.
     */
    @POST("conference/link")
    Observable<BaseResponse<String>> getConfLinkToUC(@Body ConfLinkToUCReq req, @Query("deployment") String deployment,
            @Query("rand") String rand);

    /**
     * The body is a raw String; how it is encoded depends on the converter the Retrofit instance
     * was built with.
     */
    @POST("user/logout")
    Observable<BaseResponse<String>> logoutAccount(@Body String data, @Query("rand") String rand);

    @POST("user/phoneCode")
    Observable<BaseResponse<String>> sendPhoneCode(@Body SendPhoneCodeReq req, @Query("rand") String rand);

    /**
     * Uses the same request type as sendPhoneCode; only the path differs, so the server decides
     * what the code is for.
     */
    @POST("user/registCode")
    Observable<BaseResponse<String>> sendRegistActiveCode(@Body SendPhoneCodeReq req, @Query("rand") String rand);

    /**
     * Checks a registration code and answers with a RegisterVerifyResp; validActiveCode posts the
     * same request type to user/validateCode but gets a plain String back.
     */
    @POST("user/registValidate")
    Observable<BaseResponse<RegisterVerifyResp>> registerValidActiveCode(@Body ReqVerfyResetPhoneCode req, @Query("rand") String rand);

    /**
     * All six arguments are query parameters; Retrofit leaves out any query parameter whose value
     * is null.
     */
    @GET("conference/info")
    Observable<BaseResponse<MeetingInfoResp>> getMeetingInfo(@Query("appId") String appId, @Query("conferenceId") String conferenceId,
            @Query("tempUserId") String tempUserId, @Query("isMember") String isMember, @Query("lang") String lang,
            @Query("rand") String rand);

    @POST("contacts/list")
    Observable<BaseResponse<ContactsListData>> getContactsList(@Body ReqContactsList req, @Query("deployment") String deployment,
            @Query("rand") String rand);

    @POST("user/validateCode")
    Observable<BaseResponse<String>> validActiveCode(@Body ReqVerfyResetPhoneCode req, @Query("rand") String rand);

    @POST("user/resetPassword")
    Observable<BaseResponse<String>> resetPassword(@Body ReqResetPwd req, @Query("rand") String rand);

    /**
     * Unlike resetPassword, this one returns a LoginResp, so a successful reset by phone also
     * yields login data.
     */
    @POST("user/resetPasswordByPhone")
    Observable<BaseResponse<LoginResp>> resetPasswordNoUserId(@Body ReqResetPwdNoUserId req, @Query("rand") String rand);

    @POST("user/resetRequest")
    Observable<BaseResponse<String>> sendResetRequest(@Body ReqReset req, @Query("rand") String rand);

    /**
     * Reads one node of the enterprise contact tree by its id, with EnterpriseContactsData as the
     * payload.
     */
    @GET("contacts/node")
    Observable<BaseResponse<EnterpriseContactsData>> getNodeInfoById(@Query("nodeId") String nodeId, @Query("userId") String userId,
            @Query("deployment") String deployment, @Query("rand") String rand);

    /**
     * key is the search text; as a query parameter, Retrofit URL-encodes it.
     */
    @GET("contacts/search")
    Observable<BaseResponse<SearchContactsData>> searchContacts(@Query("userId") String userId, @Query("key") String key,
            @Query("deployment") String deployment, @Query("rand") String rand);

    @POST("contacts/addressBook")
    Observable<BaseResponse<String>> uploadAddressBook(@Body ReqUploadAddressBook req, @Query("deployment") String deployment,
            @Query("rand") String rand);

    /**
     * Looks up a conference by its id, with only appId and rand sent beside it.
     */
    @GET("conference/baseInfo")
    Observable<BaseResponse<ConferenceBaseInfoResp>> getConferenceBaseInfoById(@Query("conferenceId") String conferenceId,
            @Query("appId") String appId, @Query("rand") String rand);

    @POST("user/info")
    Observable<BaseResponse<LoginResp>> getUserInfo(@Body GetUserInfoReq req, @Query("deployment") String deployment,
            @Query("rand") String rand);

    @POST("user/apply")
    Observable<BaseResponse<String>> applyAccount(@Body ApplyAccountReq req, @Query("rand") String rand);

    @GET("conference/invitee")
    Observable<BaseResponse<InviteeInfoResp>> getInviteeInfoMeeting(@Query("meetingCode") String meetingCode,
            @Query("appId") String appId, @Query("rand") String rand);

    /**
     * Unlike the other calls, this one sends no rand, and the reply is WxLoginResp itself rather
     * than a BaseResponse.
     */
    @GET("wx/access_token")
    Observable<WxLoginResp> access_token(@Query("appid") String appid, @Query("secret") String secret,
            @Query("code") String code, @Query("grant_type") String grantType);

    @POST("wx/userInfo")
    Observable<BaseResponse<GetWxUserInfoResp>> getWxUserInfo(@Body GetWxUserInfoReq req, @Query("rand") String rand);

    /**
     * Returns a WxLoginResistResp payload, unlike user/registCode, whose payload is a plain
     * String.
     */
    @POST("wx/registCode")
    Observable<BaseResponse<WxLoginResistResp>> wxSendRegistActiveCode(@Body WxSendRegistActiveCodeReq req, @Query("rand") String rand);

    /**
     * Returns LoginResp, so a verified code yields the same login data as the login call.
     */
    @POST("wx/validateCode")
    Observable<BaseResponse<LoginResp>> wxVerificationCode(@Body WxVerificationCodeReq req, @Query("rand") String rand);

    @POST("wx/bind")
    Observable<BaseResponse<WxBindingResp>> wxBinding(@Body WxBindingReq req, @Query("rand") String rand);

    @POST("wx/unbind")
    Observable<BaseResponse<String>> wxUnbundling(@Body WxUnbundlingReq req, @Query("rand") String rand);

    /**
     * checkIn and getAttendeeSign post the same RollCallReq; only checkIn's payload is a plain
     * String.
     */
    @POST("rollcall/checkIn")
    Observable<BaseResponse<String>> checkIn(@Body RollCallReq req, @Query("rand") String rand);

    @POST("rollcall/attendeeSign")
    Observable<BaseResponse<AttendeeSignResp>> getAttendeeSign(@Body RollCallReq req, @Query("rand") String rand);

    /**
     * pageNum is a String query parameter, so the caller must format the page number as text.
     */
    @GET("contacts/all")
    Observable<BaseResponse<GetAllContactsResp>> getAllContactsByOrgId(@Query("orgId") String orgId, @Query("pageNum") String pageNum,
            @Query("rand") String rand);

    @Multipart
    @POST("log/upload")
    Observable<BaseResponse<UploadlogResp>> uploadlog(@Part("appKey") RequestBody appKey, @Part("sourceType") RequestBody sourceType,
            @Part("name") RequestBody name, @Part("email") RequestBody email, @Part("mobile") RequestBody mobile,
            @Part("content") RequestBody content, @Part MultipartBody.Part file, @Query("rand") String rand);

    @POST("log/feedback")
    Observable<BaseResponse<String>> feedback(@Body FeedbackReq req, @Query("rand") String rand);

    /**
     * The three contacts/phone calls use the ContactDeleteReq, ContactGetReq and ContactUploadReq
     * bodies, each keyed by user_id.
     */
    @POST("contacts/phone/delete")
    Observable<BaseResponse<ContactDeleteResp>> contactDelete(@Body ContactDeleteReq req, @Query("rand") String rand);

    /**
     * The ContactGetReq holds a last request time and page settings, so the reply covers one page
     * of the contacts changed since then.
     */
    @POST("contacts/phone/get")
    Observable<BaseResponse<ContactGetResp>> incrementalGet(@Body ContactGetReq req, @Query("rand") String rand);

    @POST("contacts/phone/upload")
    Observable<BaseResponse<ContactUploadResp>> contactUpload(@Body ContactUploadReq req, @Query("rand") String rand);
}
