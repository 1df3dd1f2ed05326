/*
 * Keeps a locally cached resume-permission status. requestPermission sends the user id and name
 * through the Retrofit manager instance obtained with 5 and, on a successful response, stores the
 * response status in a private preference file. checkResumePermission later reads that stored
 * value and reports true only for 100. The two methods share nothing but that preference entry, so
 * a check made before any successful response sees the default -1 and returns false.
 */
package com.rennorex.communication;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.rennorex.communication.http.HttpCallback;
import com.rennorex.communication.http.manager.RetrofitManager;
import com.rennorex.communication.model.ResponseModel;
import com.rennorex.communication.model.ResumePermissionResModel;
import com.rennorex.communication.utils.L;

import retrofit2.Call;

public class PermissionProfile {

    private static final String PERMISSION_RESUME = "permission_resume";
    private static final String PREFS_PERMISSION = "permission_profile";

    /**
     * Status code that must have been stored for checkResumePermission to report true.
     */
    private static final int PERMISSION_GRANTED = 100;

    public static void requestPermission(final Context context, int userId, String userName) {
        L.test("requestPermission");
        Call<ResponseModel<String>> call = RetrofitManager.getInstance(5)
                .requestResumePermission(new ResumePermissionResModel(userId, userName));
        call.enqueue(new HttpCallback<ResponseModel<String>>() {
            @Override
            public void onResponseSuccess(Call<ResponseModel<String>> call, ResponseModel<String> response) {
                L.test("onResponseSuccess");
                L.test(new Gson().toJson(response));
                // apply writes asynchronously. Each successful response overwrites the stored
                // status whatever its value, so a later non-100 status makes the next check return
                // false.
                getSharedPreferences(context).edit().putInt(PERMISSION_RESUME, response.getStatus()).apply();
            }
        });
    }

    public static boolean checkResumePermission(Context context) {
        // -1 is the fallback when nothing has been stored yet, and it never equals 100.
        int permission_status = getSharedPreferences(context).getInt(PERMISSION_RESUME, -1);
        return permission_status == PERMISSION_GRANTED;
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFS_PERMISSION, Context.MODE_PRIVATE);
    }
}
