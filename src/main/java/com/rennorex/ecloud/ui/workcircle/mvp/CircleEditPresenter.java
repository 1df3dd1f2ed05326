/*
 * Presenter for composing and publishing a work circle post. publishWorkZoom uploads any photos,
 * collecting each upload result in the shared photoList. Once the result count matches the photo
 * count it calls publishMessage, which fills a CircleContentModel with the user, department, time
 * and photo JSON and reports success when the result code is 0. loadEmoFace builds emoticon pages
 * locally without a request. start loads those pages and runs removeCircleOldFile.
 */
package com.rennorex.ecloud.ui.workcircle.mvp;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.CircleContentModel;
import com.rennorex.communication.model.ConstantModel;
import com.rennorex.communication.model.EmoModel;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.model.PhotoInfos;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.ecloud.common.OnDataCallBack;
import com.rennorex.ecloud.ui.workcircle.mvp.contract.CircleEditContract;
import com.rennorex.ecloud.ui.workcircle.mvp.model.CircleEditModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"HandlerLeak", "StaticFieldLeak"})
@NBSInstrumented
public class CircleEditPresenter extends BasePresenter<CircleEditContract.Model, CircleEditContract.View> implements CircleEditContract.Presenter{

    // Collects PhotoInfos from upload callbacks. It is cleared at the start of each publish and
    // read by publishMessage, and overlapping publishes share this one list.
    private ArrayList<PhotoInfos> photoList = new ArrayList<>();

    @Override
    protected CircleEditContract.Model createModel() {
        return new CircleEditModel();
    }

    @Override
    public void start() {
        loadEmoFace();
        removeCircleOldFile();
    }

    @Override
    public void removeCircleOldFile() {
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
            }
        }.execute();
    }

    @Override
    public void publishWorkZoom(String msgContent, final List<String> photos) {
        if (!isViewAttached()){
            return;
        }
        showLoading();
        if (ValidUtils.isValid(photos)) {
            photoList.clear();
            // A trailing "add" entry is dropped only when the list has fewer than 9 items. The
            // removal changes the caller's list, so photos.size() below counts only real photos.
            // Example: ["a", "b", "add"] becomes 2 photos.
            if (photos.size() < 9 && photos.get(photos.size() - 1).equals("add")) {
                photos.remove(photos.size() - 1);
            }
            getModel().uploadImg(getContext(), photos, new OnDataCallBack<PhotoInfos>() {
                @Override
                public void onSuccess(PhotoInfos data) {
                    photoList.add(data);
                    // Publishes once the number of collected results equals the photo count: with
                    // 3 photos, the third successful upload triggers publishMessage.
                    if (photoList.size() == photos.size()) {
                        publishMessage(msgContent);
                    }
                }

                @Override
                public void onFailed(String message) {
                    dismissLoading();
                    getView().publishMessageResult(false);
                }
            });
        } else {
            photoList.clear();
            publishMessage(msgContent);      // 不带图片的纯文本圈内容
        }
    }

    @Override
    public void loadEmoFace() {
        if (!isViewAttached()){
            return;
        }
        List<EmoModel> showList = new ArrayList();
        List<Integer> list = new ArrayList<Integer>();
        List<Integer> subList;
        for (int i : ConstantModel.common_face_array) {
            list.add(i);
        }
        // Example: if the array held 60 common faces, 60 / 25 gives 2 pages plus 1 for the
        // remainder, making pages of 25, 25 and 10. The last page always runs to the end of the
        // list.
        int pageLine = 25; // 一页25个
        int pages = list.size() / pageLine; //  需要分页的页数
        if (list.size() % pageLine > 0) {
            pages++;
        }
        for (int i = 0; i < pages; i++) {
            int start = i * pageLine;
            int end = (i + 1) * pageLine;
            if (i + 1 == pages) {
                subList = list.subList(start, list.size());
            } else {
                subList = list.subList(start, end);
            }
            EmoModel model = new EmoModel();
            // subList returns a view backed by list, not a copy, so the pages share storage with
            // it.
            model.setEmos(subList);
            model.setEmoType(0);
            showList.add(model);
        }

        List<Integer> niuList = new ArrayList<>();
        for (int i = 0; i < ConstantModel.niu_face_array.length; i++) {
            niuList.add(ConstantModel.niu_face_array[i]);
        }
        // Pages of niu faces hold 8 each and get emoType 1. They follow the common pages, which
        // have emoType 0, in the single list sent to the view.
        int niuPages = niuList.size() / 8; //  需要分页的页数
        if (niuList.size() % 8 > 0) {
            niuPages++;
        }
        for (int i = 0; i < niuPages; i++) {
            int start = i * 8 ;
            int end = (i + 1) * 8;
            if (i + 1 == niuPages) {
                subList = niuList.subList(start, niuList.size());
            } else {
                subList = niuList.subList(start, end);
            }
            EmoModel model = new EmoModel();
            model.setEmos(subList);
            model.setEmoType(1);
            showList.add(model);
        }
        getView().emoFaceList(showList);
    }

    private void publishMessage(final String content) {
        int curUserId = getView().getCurUserId();
        String  userName = getView().getUserName();
        // A missing id or name from the view falls back to the login info. If the id is still 0 or
        // the name still empty after that fallback, failure is reported.
        if (curUserId == 0){
            curUserId = ECloudApp.i().getLoginInfo().getUserid();
        }
        Employee employee = OrganizationDAO.getInstance().getEmployee(curUserId);
        if (TextUtils.isEmpty(userName)){
            userName = ECloudApp.i().getLoginInfo().getLoginName();
        }
        String userDepartment = employee.getDeptname();
        if (curUserId == 0 || TextUtils.isEmpty(userName)) {
            getView().publishMessageResult(false);
            return;
        }
        CircleContentModel model = new CircleContentModel();
        model.setPubuserid(curUserId);
        model.setPubusername(userName);
        model.setPubUserdept(userDepartment);
        model.setPubuserimg("");
        // Publish time is whole seconds since the epoch, cast to int.
        model.setPubtime((int) (System.currentTimeMillis() / 1000));
        model.setPubtitle(content);
        model.setPubtype(0);
        model.setPublink("");
        model.setPublinkimg("");
        model.setPubimgmov("");
        // Photo results are sent as a JSON array in pubimgmov; with no photos the field stays an
        // empty string.
        if (ValidUtils.isValid(photoList)) {
            model.setPubimgmov(new Gson().toJson(photoList));
        }

        getModel().publishMessage(model, new OnDataCallBack<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                dismissLoading();
                getView().publishMessageResult(data == 0 ? true : false);
            }

            @Override
            public void onFailed(String message) {
                dismissLoading();
                getView().publishMessageResult(false);
            }
        });
    }
}
