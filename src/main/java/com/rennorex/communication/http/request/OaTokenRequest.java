/*
 * Obtains OA access tokens from HOME_REST and keeps them in the app-wide ECloudApp.tokenList,
 * stamping lastTokenPull on success. When a listener is given and the cached tokens are under 11
 * hours old, getOAToken reuses them. Otherwise it clears the list, sends a signed request with the
 * AES-encrypted login password, and refills the list from the reply. The listener learns only
 * success or an error message; the tokens themselves are read from the app object.
 */
package com.rennorex.communication.http.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.http.HostType;
import com.rennorex.communication.http.manager.RetrofitManager;
import com.rennorex.communication.model.CookieTokeModel;
import com.rennorex.communication.model.TokenRequestModel;
import com.rennorex.communication.model.TokenResModel;
import com.rennorex.communication.utils.Encript;
import com.rennorex.communication.utils.EncryptData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OaTokenRequest {

    public interface OaTokenRequestListener {
        void onSuccess();
        void onError(String str);
    }

    private final String TAG = "OaTokenRequest";

    private OaTokenRequestListener listener = null;


    private SharedPreferences mPrefs;


    private ECloudApp app;

    private static OaTokenRequest instance;

    private OaTokenRequest() {
        app = ECloudApp.i();
    }

    public static OaTokenRequest getInstance() {
        if (instance == null) {
            synchronized (OaTokenRequest.class) {
                if (instance == null) {
                    instance = new OaTokenRequest();
                }
            }
        }
        return instance;
    }


    /**
     * 获取token
     */
    public void getOAToken(@Nullable final OaTokenRequestListener listener) {
        this.listener = listener;
        mPrefs = app.getSharedPreferences(app.getResources().getString(R.string.packagename), Context.MODE_PRIVATE);
        long tokenTimeStamp = System.currentTimeMillis();
        long deltaTokenTimeStamp = tokenTimeStamp - app.lastTokenPull;
        // 已有token且距上次拉取不足11小时，直接复用
        if (listener != null && app.tokenList.size() != 0 && deltaTokenTimeStamp < 39600000) {
            if (listener != null) listener.onSuccess();
            return;
        }
        // Taken from the same reading as the cache check, converted to seconds for the t field and
        // the digest.
        long utcStamp = tokenTimeStamp / 1000;
        int userid = mPrefs.getInt("userid", app.getLoginInfo().getUserid());
        // The preference comes first and the login name is the fallback; the password always comes
        // from login info.
        String userCode = mPrefs.getString("login_user_code", app.getLoginInfo().getLoginName());
        TokenRequestModel tokenRequestModel = new TokenRequestModel();
        tokenRequestModel.setUsercode(userCode);
        tokenRequestModel.setTerminal(1);
        tokenRequestModel.setPassword(EncryptData.encryptAES(app.getLoginInfo().getLoginPassword(), "AES_KEY_16_CHARS"));
        tokenRequestModel.setUserid((long) userid);
        tokenRequestModel.setT(utcStamp);
        // The list is emptied before sending, so it stays empty until the reply arrives, and after
        // any failure the next call fetches again.
        app.tokenList.clear();
        String mdkey = Encript.md5(String.valueOf(userid) + String.valueOf(utcStamp) + "YOUR_MDKEY_SALT");
        tokenRequestModel.setMdkey(mdkey.toLowerCase());
        Call<TokenResModel> tokenReqCall = RetrofitManager.getInstance(HostType.HOME_REST).requestToken(tokenRequestModel);
        tokenReqCall.enqueue(new Callback<TokenResModel>() {
            @Override
            public void onResponse(@NonNull Call<TokenResModel> call, @NonNull Response<TokenResModel> response) {
                TokenResModel tokenResModel = response.body();
                if (tokenResModel == null) {
                    if (listener != null) listener.onError(response.message());
                    return;
                }
                List<CookieTokeModel> tokeList = tokenResModel.getResult();
                if (tokeList != null) {
                    // A null result leaves the list empty, which the size check below reports as
                    // an error.
                    app.tokenList.addAll(tokeList);
                }
                if (app.tokenList.size() > 0) {
                    // Stamped only when at least one token arrived, so a failed pull never extends
                    // the cache window.
                    app.lastTokenPull = System.currentTimeMillis();
                    if (listener != null) listener.onSuccess();
                } else {
                    Toast.makeText(ECloudApp.i(), tokenResModel.getMessage(), Toast.LENGTH_SHORT).show();
                    if (listener != null) listener.onError(tokenResModel.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<TokenResModel> call, @NonNull Throwable t) {
                if (listener != null) listener.onError(t.getMessage());
            }
        });

    }

}
