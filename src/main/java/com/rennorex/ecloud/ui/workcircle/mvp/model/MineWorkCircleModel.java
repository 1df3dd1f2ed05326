/*
 * Loads data for the personal work-circle page: the post list from the mine-circle query, an
 * employee record from the local organisation store, and an avatar bitmap. The post query is an
 * asynchronous Retrofit call, and a successful response is handed to WorkCircleHelper for
 * conversion. The name and avatar lookups run synchronously on the caller's thread and call back
 * before they return. Each method returns at once when its callback is null.
 */
package com.rennorex.ecloud.ui.workcircle.mvp.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.rennorex.communication.http.manager.RetrofitManager;
import com.rennorex.communication.im.friendCircle.bean.MineCircleQueryModel;
import com.rennorex.communication.model.CircleItemModel;
import com.rennorex.communication.model.CircleRequestModel;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.common.OnDataCallBack;
import com.rennorex.ecloud.ui.workcircle.helper.WorkCircleHelper;
import com.rennorex.ecloud.ui.workcircle.mvp.contract.MineWorkCircleContract;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class MineWorkCircleModel implements MineWorkCircleContract.Model {
    @Override
    public void loadData(MineCircleQueryModel model, final OnDataCallBack<List<CircleItemModel>> callBack) {
        if (callBack == null) return;
        Call<CircleRequestModel> call = RetrofitManager.getInstance(2).queryMineCircle(model);
        call.enqueue(new Callback<CircleRequestModel>() {
            @Override
            public void onResponse(Call<CircleRequestModel> call, Response<CircleRequestModel> response) {
                CircleRequestModel responseModel = response.body();
                // WorkCircleHelper receives callBack directly to deliver the converted list when
                // the code is 0. Any other code or an empty body is reported as success with a
                // null list, so callers must read null as "nothing loaded" rather than as an
                // error. Only a network failure reaches onFailed.
                if (responseModel != null && responseModel.getCode() == 0) {
                    WorkCircleHelper.handleWorkCircleData(responseModel, callBack);
                } else {
                    callBack.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<CircleRequestModel> call, Throwable t) {
                callBack.onFailed(t.getMessage());
            }
        });
    }

    @Override
    public void loadName(int employeeId, OnDataCallBack<Employee> back) {
        if (back == null) return;
        // There is no network call here: the store lookup runs on the caller's thread, and the
        // callback fires before this method returns.
        back.onSuccess(OrganizationDAO.getInstance().getEmployee(employeeId));
    }

    @Override
    public void loadAlbum(Context context, int employeeId, OnDataCallBack<Bitmap> back) {
        if (back == null) return;
        Employee employee = OrganizationDAO.getInstance().getEmployee(employeeId);
        Bitmap head;
        // A default avatar is always built first. It uses a resource picked from the employee id
        // and is passed the username, 12 and the white paint colour. This gives a fallback image
        // when no stored album can be used.
        Bitmap defaultHead = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), ImageUtil
                .getRandomResid(employeeId));
        head = ImageUtil.getDefaultAlbum(context, defaultHead, employee.getUsername(), 12,
                R.color.paint_white, false);
        // The stored album is read only when the SD card is mounted, at 120 by 120. If a bitmap
        // comes back, it is cropped, rounded and replaces the default; otherwise the default
        // generated head is delivered.
        if (FileHelper.isSDCardMounted()) {
            Bitmap bmp = FileHelper.readUserAlbum(employeeId, 120, 120, 1);

            if (bmp != null) {
                bmp = BitmapUtil.cropBitmap(bmp);
                head = BitmapUtil.getRoundedCornerBitmap(bmp);
            }
        }
        back.onSuccess(head);
    }

}
