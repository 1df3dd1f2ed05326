/*
 * Fetches the advertisement list for a given type from the HOME_REST backend through one shared
 * instance. Each call builds a signed request from the user id, a timestamp in seconds and an MD5
 * digest. The result comes back asynchronously to the listener passed in, as onSuccess with the
 * list or onError with a message.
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
import com.rennorex.communication.model.AdDetailsModel;
import com.rennorex.communication.model.AdvRequestModel;
import com.rennorex.communication.model.AdvResModel;
import com.rennorex.communication.utils.Encript;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdvRequest {

    public interface AdvRequestListener {
        void onSuccess(List<AdDetailsModel> ls);
        void onError(String str);
    }

    /**
     * Holds the listener of the latest getAdv call, but each enqueued callback reports to the
     * listener captured from its own call.
     */
    private AdvRequestListener listener = null;


    private SharedPreferences mPrefs;


    private ECloudApp app;

    private static AdvRequest instance;

    private AdvRequest() {
        app = ECloudApp.i();
    }

    /**
     * Created lazily with a second null check under the class lock; the instance keeps the
     * ECloudApp.i() taken at construction.
     */
    public static AdvRequest getInstance() {
        if (instance == null) {
            synchronized (AdvRequest.class) {
                if (instance == null) {
                    instance = new AdvRequest();
                }
            }
        }
        return instance;
    }



    public void getAdv(int adType, @Nullable final AdvRequestListener listener) {
        this.listener = listener;
        // Seconds, not milliseconds. This single reading feeds both the digest and the t field, so
        // the two always match.
        long utcStamp = System.currentTimeMillis() / 1000;
        mPrefs = app.getSharedPreferences(app.getResources().getString(R.string.packagename), Context.MODE_PRIVATE);
        // The stored "userid" preference wins, and the login info id is used only when that
        // preference is absent.
        int userid = mPrefs.getInt("userid", app.getLoginInfo().getUserid());
        // Example: userid 42 and t 1000 hash the text "421000" followed by the salt; the hex
        // digest is lowercased before it is sent.
        String mdkey = Encript.md5(String.valueOf(userid) + String.valueOf(utcStamp) + "YOUR_MDKEY_SALT");
        AdvRequestModel advRequestModel = new AdvRequestModel();
        advRequestModel.setType(adType);
        advRequestModel.setTerminal(1);
        advRequestModel.setUserid((long) userid);
        advRequestModel.setT(utcStamp);
        advRequestModel.setMdkey(mdkey.toLowerCase());
        Call<AdvResModel> adReqCall = RetrofitManager.getInstance(HostType.HOME_REST).requestAdList(advRequestModel);
        adReqCall.enqueue(new Callback<AdvResModel>() {
            @Override
            public void onResponse(@NonNull Call<AdvResModel> call, @NonNull Response<AdvResModel> response) {
                AdvResModel advResModel = response.body();
                // Retrofit leaves the body null for non-2xx replies, and response.message() is
                // then the HTTP reason phrase.
                if (advResModel == null) {
                    if (listener != null) listener.onError(response.message());
                    return;
                }
                List<AdDetailsModel> adList = advResModel.getResult();
                // A null result list shows the server message as a toast and also passes it to
                // onError; an empty list still counts as success.
                if (adList != null) {
                    if (listener != null) listener.onSuccess(adList);
                } else {
                    Toast.makeText(ECloudApp.i(), advResModel.getMessage(), Toast.LENGTH_SHORT).show();
                    if (listener != null) listener.onError(advResModel.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<AdvResModel> call, @NonNull Throwable t) {
                if(listener != null) listener.onError(t.getMessage());
            }
        });

    }

}
