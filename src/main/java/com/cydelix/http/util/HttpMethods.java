/*
 * Wraps a Retrofit service interface so callers send server requests with a request object and an
 * RxJava Subscriber and never handle Retrofit or Observables themselves. Each public request
 * method picks one of three RetrofitUtil setups, stores it in the shared static retrofitUtil,
 * builds an IServerApi proxy from it and calls one endpoint. Most calls also pass a fresh string
 * from getUrlRandom, and some pass a deployment string from getDeployment. The resulting
 * Observable goes to toSubscribe, which runs the work on the io scheduler and delivers results on
 * the Android main thread. Request methods therefore return at once, and they return this so calls
 * can be chained.
 */
package com.cydelix.http.util;

import com.cydelix.TangSdkApp;
import com.cydelix.http.biz.api.IServerApi;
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
import com.cydelix.http.biz.req.MeetingInfoReq;
import com.cydelix.http.biz.req.ModifyUserReq;
import com.cydelix.http.biz.req.RollCallReq;
import com.cydelix.http.biz.req.SendPhoneCodeReq;
import com.cydelix.http.biz.req.UserIdReq;
import com.cydelix.http.biz.req.WxBindingReq;
import com.cydelix.http.biz.req.WxLoginReq;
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
import rx.android.schedulers.AndroidSchedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import com.cydelix.tangmeeting.state.LoginContext;
import com.cydelix.tangmeeting.util.SystemUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 包裹代理类, 让JavaBean或返回值与Retrofit和RxJava解耦合
 * 创建单例
 */
public class HttpMethods {

    //单例模式
    private static HttpMethods singleton;
    /**
     * Shared by every request method: each one overwrites it with the setup it needs just before
     * building its API proxy, and reads it only inside that same call.
     */
    private static RetrofitUtil retrofitUtil;

    /**
     * Private so that instances come only from getInstance.
     */
    private HttpMethods(){}

    /**
     * Creates the instance lazily on the first call, inside a lock on the class, and returns the
     * stored instance on later calls.
     */
    public static HttpMethods getInstance() {
        if (singleton == null) {
            synchronized (HttpMethods.class) {
                singleton = new HttpMethods();
            }
        }
        return singleton;
    }

    /**
     * Unlike most methods here, login uses the force-upgrade Retrofit setup rather than
     * initRetrofit. The subscriber's onNext receives the wrapped LoginResp on the main thread once
     * the request completes.
     */
    public HttpMethods doLogin(LoginReq loginReq, Subscriber<BaseResponse<LoginResp>> subscriber){
        retrofitUtil = RetrofitUtil.getInstance().initForceUpgradeRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .login(loginReq, getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Uses the force-upgrade setup, as doLogin and getUserInfo do; the response body is a
     * BaseResponse with no typed payload.
     */
    public HttpMethods joinConference(JoinConferenceReq joinConferenceReq, Subscriber<BaseResponse> subscriber){
        retrofitUtil = RetrofitUtil.getInstance().initForceUpgradeRetrofit();
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .joinConference(joinConferenceReq, getUrlRandom());
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Sends the modified user fields and gets back a StatusResp wrapped in BaseResponse; this goes
     * through the plain initRetrofit setup.
     */
    public HttpMethods modifyUserInfo(ModifyUserReq modifyUserReq, Subscriber<BaseResponse<StatusResp>> subscriber){
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .modifyUserInfo(modifyUserReq, getUrlRandom());
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * The endpoint answers with a list of ConfListResp entries; the request type is named by its
     * full package because a differently packaged request class family is also imported here.
     */
    public HttpMethods getTimelyconfList(com.cydelix.http.biz.req.UserIdReq userIdReq, Subscriber<BaseResponse<List<ConfListResp>>> subscriber){
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .getTimelyconfList(userIdReq, getUrlRandom());
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * The service is called with version first and appId second, followed by the deployment string
     * and the random suffix. The subscriber receives a bare VersionResp with no BaseResponse
     * wrapper.
     */
    public HttpMethods checkVersion(String appId, String version,
                                    Subscriber<VersionResp> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .getVersion(version, appId, getDeployment(), getUrlRandom());
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * One of the calls that also passes getDeployment(), so the current LoginContext deployment
     * value shapes the request.
     */
    public HttpMethods getConfLinkToUC(ConfLinkToUCReq confIdReq, Subscriber<BaseResponse<String>> subscriber){
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .getConfLinkToUC(confIdReq, getDeployment(), getUrlRandom());
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * The account data goes to the service as a raw string rather than as a request object.
     */
    public HttpMethods logoutAccount(String data, Subscriber<BaseResponse<String>> subscriber){
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .logoutAccount(data,getUrlRandom());
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Sends the phone-code request; the payload in the reply is a plain string.
     */
    public HttpMethods sendPhoneCode(SendPhoneCodeReq sendPhoneCodeReq, Subscriber<BaseResponse<String>> subscriber){
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .sendPhoneCode(sendPhoneCodeReq, getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Takes the same request type as sendPhoneCode but calls a different endpoint, the one for
     * registration codes.
     */
    public HttpMethods sendRegistActiveCode(SendPhoneCodeReq sendPhoneCodeReq,
                                            Subscriber<BaseResponse<String>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .sendRegistActiveCode(sendPhoneCodeReq, getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Checks a registration code and returns a RegisterVerifyResp. It shares its request type with
     * validActiveCode, which calls another endpoint and returns only a string.
     */
    public HttpMethods registerValidActiveCode(ReqVerfyResetPhoneCode reqVerfyResetPhoneCode,
                                               Subscriber<BaseResponse<RegisterVerifyResp>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .registerValidActiveCode(reqVerfyResetPhoneCode, getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * The language tag depends on the device locale: SystemUtils.isZh true gives "zh_CN",
     * otherwise "en-us". The request object is not sent whole; its appId, conferenceId, tempUserId
     * and isMember values are passed as separate arguments, followed by the language and the
     * random suffix.
     */
    public HttpMethods getMeetingInfo(MeetingInfoReq meetingInfoReq, Subscriber<BaseResponse<MeetingInfoResp>> subscriber){
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();

        String lang = SystemUtils.isZh(TangSdkApp.getAppContext())? "zh_CN":"en-us";
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .getMeetingInfo(meetingInfoReq.getAppId(), meetingInfoReq.getConferenceId(), meetingInfoReq.getTempUserId(),
                        meetingInfoReq.getIsMember(), lang, getUrlRandom());
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * The contacts-list query also carries the deployment string.
     */
    public HttpMethods getContactsList(ReqContactsList reqContactsList, Subscriber<BaseResponse<ContactsListData>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .getContactsList(reqContactsList, getDeployment(), getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Validates a phone code with the same request type as registerValidActiveCode; the reply
     * payload is a string.
     */
    public HttpMethods validActiveCode(ReqVerfyResetPhoneCode reqVerfyResetPhoneCode,
                                       Subscriber<BaseResponse<String>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .validActiveCode(reqVerfyResetPhoneCode, getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Password reset for a known user; compare resetPasswordWithOutUserId, which replies with a
     * LoginResp instead of a string.
     */
    public HttpMethods resetPassword(com.cydelix.net.http.req.ReqResetPwd reqResetPwd,
                                     Subscriber<BaseResponse<String>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .resetPassword(reqResetPwd, getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * The reset without a user id answers with a full LoginResp, so the caller gets user data back
     * along with the reset.
     */
    public HttpMethods resetPasswordWithOutUserId(ReqResetPwdNoUserId reqResetPwdNoUserId,
                                                  Subscriber<BaseResponse<LoginResp>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .resetPasswordNoUserId(reqResetPwdNoUserId, getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Starts the reset flow; the reply payload is only a string.
     */
    public HttpMethods sendResetRequest(com.cydelix.net.http.req.ReqReset reqReset, Subscriber<BaseResponse<String>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .sendResetRequest(reqReset, getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Looks up one node of an organisation's contact tree by orgId and nodeId, with the deployment
     * string added.
     */
    public HttpMethods getNodeInfoById(String orgId, String nodeId, Subscriber<BaseResponse<EnterpriseContactsData>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .getNodeInfoById(orgId, nodeId, getDeployment(), getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Searches contacts by key within orgId; the deployment string is sent as well.
     */
    public HttpMethods searchContacts(String key, String orgId, Subscriber<BaseResponse<SearchContactsData>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .searchContacts(key, orgId, getDeployment(), getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Uploads an address book, passing the deployment string along with the request object.
     */
    public HttpMethods uploadAddressBook(ReqUploadAddressBook reqUploadAddressBook,
                                         Subscriber<BaseResponse<String>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .uploadAddressBook(reqUploadAddressBook, getDeployment(), getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Takes the conference id and app id as separate strings, not as a request object.
     */
    public HttpMethods getConferenceBaseInfoById(String confId, String appId,
                                                 Subscriber<BaseResponse<ConferenceBaseInfoResp>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .getConferenceBaseInfoById(confId, appId, getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Uses the force-upgrade setup, as doLogin does, and returns the same LoginResp type, with the
     * deployment string added.
     */
    public HttpMethods getUserInfo(GetUserInfoReq getUserInfoReq, Subscriber<BaseResponse<LoginResp>> subscriber){
        retrofitUtil = RetrofitUtil.getInstance().initForceUpgradeRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .getUserInfo(getUserInfoReq, getDeployment(), getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Plain initRetrofit call; the reply payload is a string.
     */
    public HttpMethods applyAccount(ApplyAccountReq applyAccountReq, Subscriber<BaseResponse<String>> subscriber){
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .applyAccount(applyAccountReq, getUrlRandom());
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Looks up invitee information by meeting code and app id.
     */
    public HttpMethods getInviteeInfoMeeting(String meetingCode, String appId,
                                                 Subscriber<BaseResponse<InviteeInfoResp>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .getInviteeInfoMeeting(meetingCode, appId, getUrlRandom());
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * This call receives no random suffix, and its subscriber gets a bare WxLoginResp with no
     * BaseResponse wrapper. The request's appid, secret, code and grant_type fields are passed as
     * separate arguments.
     */
    public HttpMethods accessToken(WxLoginReq accessTokenReq, Subscriber<WxLoginResp> subscriber){
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .access_token(accessTokenReq.getAppid(), accessTokenReq.getSecret(),
                        accessTokenReq.getCode(), accessTokenReq.getGrant_type());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;

    }

    /**
     * Fetches the user profile for the given request; the reply is wrapped in BaseResponse, unlike
     * accessToken.
     */
    public HttpMethods  getWxUserInfo(GetWxUserInfoReq getWxUserInfoReq,
                                      Subscriber<BaseResponse<GetWxUserInfoResp>> subscriber){
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .getWxUserInfo(getWxUserInfoReq, getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Asks for a registration code in the WeChat-linked flow; the reply is a WxLoginResistResp.
     */
    public HttpMethods wxSendRegistActiveCode(WxSendRegistActiveCodeReq wxSendRegistActiveCodeReq,
                                              Subscriber<BaseResponse<WxLoginResistResp>> subscriber){
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .wxSendRegistActiveCode(wxSendRegistActiveCodeReq, getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Checks the code and answers with a LoginResp, the same type that doLogin returns.
     */
    public HttpMethods wxVerificationCode(WxVerificationCodeReq wxVerificationCodeReq,
                                          Subscriber<BaseResponse<LoginResp>> subscriber){
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .wxVerificationCode(wxVerificationCodeReq, getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Binds an account and returns a WxBindingResp.
     */
    public HttpMethods wxBinding(WxBindingReq wxBindingReq,
                                 Subscriber<BaseResponse<WxBindingResp>> subscriber){
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .wxBinding(wxBindingReq, getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Removes a binding; the reply payload is a string.
     */
    public HttpMethods wxUnbundling(WxUnbundlingReq wxUnbundlingReq,
                                    Subscriber<BaseResponse<String>> subscriber){
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        //取得该方法的Observable
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .wxUnbundling(wxUnbundlingReq, getUrlRandom());
        //订阅并作为最终的观察者
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Sends a roll-call check-in; getAttendeeSign uses the same request type to read sign-in
     * results.
     */
    public HttpMethods checkIn(RollCallReq rollCallReq,
                               Subscriber<BaseResponse<String>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        Observable myObservable = retrofitUtil.createApi(IServerApi.class)
                .checkIn(rollCallReq, getUrlRandom());
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Reads the attendee sign data for the roll call given in the request.
     */
    public HttpMethods getAttendeeSign(RollCallReq rollCallReq,
                                       Subscriber<BaseResponse<AttendeeSignResp>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        Observable myObservable = retrofitUtil.createApi(IServerApi.class)
                .getAttendeeSign(rollCallReq, getUrlRandom());
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Pages through an organisation's contacts; the page number is passed as a string.
     */
    public HttpMethods getAllContactsByOrgId(String orgId, String pageNum, Subscriber
            <BaseResponse<GetAllContactsResp>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        Observable myObservable = retrofitUtil.createApi(IServerApi.class)
                .getAllContactsByOrgId(orgId, pageNum, getUrlRandom());
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Builds a multipart upload through the meeting-service Retrofit setup. Each text field
     * becomes its own RequestBody typed multipart/form-data, and the log file arrives ready-made
     * as the part argument.
     */
    public HttpMethods uploadlog(String appKey, String recordTime,
                                 MultipartBody.Part part,
                                 Subscriber<BaseResponse<UploadlogResp>> subscriber){
        retrofitUtil = RetrofitUtil.getInstance().initMeetingServiceRetrofit();

        RequestBody appKey1 = RequestBody.create(MediaType.parse("multipart/form-data"), appKey);
        // The source type is always sent as the fixed literal "2".
        RequestBody sourceType = RequestBody.create(MediaType.parse("multipart/form-data"), "2");
        // Name, email and mobile are read from LoginContext when the call is made, so they
        // describe whoever is logged in at that moment.
        RequestBody name = RequestBody.create(MediaType.parse("multipart/form-data"), LoginContext.getInstance().getSelfName());
        RequestBody email = RequestBody.create(MediaType.parse("multipart/form-data"), LoginContext.getInstance().getEmail());
        RequestBody mobile = RequestBody.create(MediaType.parse("multipart/form-data"), LoginContext.getInstance().getMobile());
        // The content field carries recordTime.
        RequestBody content = RequestBody.create(MediaType.parse("multipart/form-data"), recordTime);
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .uploadlog(appKey1, sourceType, name, email, mobile, content, part, getUrlRandom());
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Goes through the meeting-service setup, as uploadlog does, not through initRetrofit.
     */
    public HttpMethods feedback(FeedbackReq feedbackReq, Subscriber<BaseResponse<String>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initMeetingServiceRetrofit();
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .feedback(feedbackReq, getUrlRandom());
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Contact deletion; the reply is a ContactDeleteResp.
     */
    public HttpMethods contactDelete(ContactDeleteReq contactDeleteReq,
                                     Subscriber<BaseResponse<ContactDeleteResp>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .contactDelete(contactDeleteReq, getUrlRandom());
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Fetches contacts for the given ContactGetReq and returns a ContactGetResp.
     */
    public HttpMethods incrementalGet(ContactGetReq contactGetReq,
                                     Subscriber<BaseResponse<ContactGetResp>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .incrementalGet(contactGetReq, getUrlRandom());
        toSubscribe(myObservable, subscriber);
        return this;
    }

    /**
     * Uploads contacts and returns a ContactUploadResp.
     */
    public HttpMethods contactUpload(ContactUploadReq contactUploadReq,
                                      Subscriber<BaseResponse<ContactUploadResp>> subscriber) {
        retrofitUtil = RetrofitUtil.getInstance().initRetrofit();
        Observable myObservable = retrofitUtil
                .createApi(IServerApi.class)
                .contactUpload(contactUploadReq, getUrlRandom());
        toSubscribe(myObservable, subscriber);
        return this;
    }

    //统统订阅操作都在这个方法里面完成
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        //subscribeOn设定被观察者的线程, observeOn设定观察者的线程
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Stops delivery to this subscriber. Because toSubscribe set unsubscribeOn(Schedulers.io()),
     * the upstream teardown runs on the io scheduler and not on the calling thread.
     */
    public <T> void unSubscribe(Subscriber<T> subscriber){
        subscriber.unsubscribe();
    }

    /**
     * Makes a 19-character string: the current local time as 14 digits in yyyyMMddHHmmss form,
     * followed by 5 random capital letters. Math.random() is in [0,1), so Math.random()*26 cast to
     * int is 0 to 25, always a valid index into the 26-letter string. For example, a draw of 0.5
     * gives 13, which selects 'N'.
     */
    private String getUrlRandom(){
        long timeStamp = System.currentTimeMillis();
        Date date = new Date(timeStamp);
        String str = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
        String random = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String rand;
        // The first letter starts the string, and the loop appends four more, making five letters
        // in all.
        int rInt = (int) (Math.random() * 26);
        rand = random.charAt(rInt) + "";
        for (int i = 0; i < 4; i++) {
            rInt = (int)(Math.random()*26);
            rand += random.charAt(rInt);
        }
        return str + rand;
    }

    /**
     * Reads the current deployment number from LoginContext on each call and maps it to its letter
     * string.
     */
    public String getDeployment(){
        int deployment = LoginContext.getInstance().getDeployment();
        return getDeployment(deployment);
    }

    /**
     * Index 1 maps to "a" and 5 maps to "e". Values above 5 are clamped to the last index, so 9
     * becomes 5 and yields "e".
     */
    private String getDeployment(int DEPLOYMENT) {
        String[] deployments = { "", "a", "b", "c", "d", "e" };
        if(DEPLOYMENT >= deployments.length){
            DEPLOYMENT = deployments.length-1;
        }
        return deployments[DEPLOYMENT];
    }
}
