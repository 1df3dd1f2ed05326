/*
 * Shows one work-circle post in a single-item list and lets the user comment, reply, like, and
 * delete comments or the whole post. actionStart puts the post in the intent. initView reads it
 * into listData, routes adapter callbacks to presenter calls, registers an album content observer
 * and starts the presenter. Results return through the update* methods and deleteCircleResult,
 * which change the shared post model in place, refresh the adapter, post an EventBus event and
 * mostly set operation, so onDestroy broadcasts a refresh. Panel state sits in commentConfig,
 * written by updateEditTextBodyVisible and read on send, and isShowFace, written only by
 * displayFaceWindow.
 */
package com.rennorex.ecloud.ui.workcircle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.BaseMVPActivity;
import com.rennorex.common.EventData;
import com.rennorex.communication.im.data.Contact;
import com.rennorex.communication.model.CircleCommentModel;
import com.rennorex.communication.model.CircleItemModel;
import com.rennorex.communication.model.CirclePraiseModel;
import com.rennorex.communication.model.EmoModel;
import com.rennorex.communication.service.AlbumContentObserver;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.workcircle.adapter.WorkCircleAdapter;
import com.rennorex.ecloud.ui.workcircle.bean.OperationCircleData;
import com.rennorex.ecloud.ui.workcircle.helper.CommentConfig;
import com.rennorex.ecloud.ui.workcircle.helper.WorkCircleHelper;
import com.rennorex.ecloud.ui.workcircle.mvp.CircleDetailPresenter;
import com.rennorex.ecloud.ui.workcircle.mvp.contract.WorkCircleOperationContract;
import com.rennorex.utils.EventBusUtils;
import com.rennorex.utils.KeyboardUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.WaterMarkerUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CircleDetailsActivity extends BaseMVPActivity<CircleDetailPresenter> implements WorkCircleOperationContract.View, TraceFieldInterface {

    /**
     * Request tag handed to presenter.addComment; the only tag this screen sends.
     */
    private static final int TAG_ADD_COMMENT = 0;
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    //表情面板
    @BindView(R.id.face_view)
    LinearLayout mFaceView;

    @BindView(R.id.circleEt)
    EditText editText;
    //文字输入面板
    @BindView(R.id.editTextBodyLl)
    LinearLayout edittextbody;
    @BindView(R.id.rl_root_view)
    RelativeLayout rootView;
    private WorkCircleAdapter adapter;

    private String TAG = CircleDetailsActivity.class.getSimpleName();
    /**
     * initView adds the intent's post and nothing here adds more, so every positionOfList from the
     * adapter or presenter indexes this one-item list.
     */
    private List<CircleItemModel> listData = new ArrayList<>();
    /**
     * Mirrors the face panel's visibility; change it only through displayFaceWindow so the two
     * stay in step.
     */
    private boolean isShowFace = false;
    /**
     * Set once a presenter result arrives; onDestroy then tells other screens to reload the work
     * circle.
     */
    private boolean operation = false;
    /**
     * Null while the input panel is hidden; the send button reads circlePosition from it, so
     * sending needs the panel to have been opened through onCommentClick.
     */
    private CommentConfig commentConfig;
    private AlbumContentObserver albumDownListener;

    @SuppressLint("HandlerLeak")
    private Handler albumUpdateHandler =    new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * The model must be Serializable; it travels under "circle_model", the same key initView reads
     * back.
     */
    public static void actionStart(Context activity, CircleItemModel workCircleData) {
        Intent intent = new Intent(activity, CircleDetailsActivity.class);
        intent.putExtra("circle_model", workCircleData);
        activity.startActivity(intent);
    }

    @Override
    protected CircleDetailPresenter createPresenter() {
        return new CircleDetailPresenter();
    }

    @Override
    public void initView() {

        WaterMarkerUtil.init(this);

        setTopTitle (R.string.circle_detail);
        CircleItemModel workCircleData = (CircleItemModel) getIntent().getSerializableExtra("circle_model");
        listData.add(workCircleData);
        adapter = new WorkCircleAdapter(context, listData);
        adapter.setOnListOperationClickListener(new WorkCircleAdapter.OnListOperationClickListener() {

            @Override
            public void onAlbumClick(int position) {
                MineWorkCircleActivity.actionStart(context, position);
            }

            @Override
            public void onDeleteCircle(int positionOfList) {
                // The post is deleted by its workzoomid; the outcome comes back through
                // deleteCircleResult with the same position.
                presenter.deleteCircle(listData.get(positionOfList).getContentModel().getWorkzoomid(), positionOfList);
            }

            @Override
            public void onDeleteComment(int positionOfList, int positionOfComment, long commentID) {
                presenter.deleteComment(positionOfList, positionOfComment, commentID);
            }

            @Override
            public void onCommentClick(CommentConfig config) {
                // Opening the panel stores the config that the send button later uses to find the
                // post.
                updateEditTextBodyVisible(View.VISIBLE, config);
            }

            @Override
            public void onPraisesClick(boolean isPraised, long workCircleID, int positionOfList) {
                presenter.praises(isPraised, workCircleID, positionOfList);
            }

            @Override
            public void onBannerClick(String url){

            }
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);

        // The observer gets albumUpdateHandler, so album changes redraw the list; passing true
        // also reports changes under descendant URIs, and onDestroy unregisters it.
        albumDownListener = new AlbumContentObserver(albumUpdateHandler);
        getContentResolver().registerContentObserver(
                Contact.Contacts.CONTENT_URI_ALBUM,
                true,
                albumDownListener
        );



        presenter.start();

        // A touch anywhere on the root hides the panel and clears commentConfig; returning true
        // consumes the event.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                updateEditTextBodyVisible(View.GONE, null);
                return true;
            }
        });

    }

    @OnClick({R.id.circleEt, R.id.iv_circle_face, R.id.sendIv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.circleEt:
                //点击输入弹出键盘时，表情面板需隐藏
                if (isShowFace) {
                    displayFaceWindow(false);
                }
                break;
            case R.id.iv_circle_face:
                // After the toggle isShowFace holds the new state, so the keyboard is shown
                // exactly when the face panel has just been hidden, and hidden when it opens.
                displayFaceWindow(!isShowFace);
                //点击表情按钮弹出表情面板时，键盘需隐藏
                if (!isShowFace) {
                    KeyboardUtils.showKeyboard(editText);
                } else {
                    KeyboardUtils.hideKeyboard(editText);
                }
                break;
            case R.id.sendIv:
                // Trimming makes whitespace-only input count as empty, which shows the toast and
                // sends nothing.
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(context, "评论内容不能为空...");
                    return;
                }
                // commentConfig.circlePosition picks the post in listData; commentConfig is only
                // non-null while the panel was opened with a config.
                Long workzoomid = listData.get(commentConfig.circlePosition).getContentModel().getWorkzoomid();
                presenter.addComment(TAG_ADD_COMMENT, workzoomid, content, commentConfig);
                // The input is cleared and the panel closed right away; the server's reply arrives
                // later in updateAddComment.
                editText.setText("");
                updateEditTextBodyVisible(View.GONE, null);
                break;
        }
    }

    @Override
    public void onDestroy() {
       // Unregistering stops the observer from driving the handler after the adapter is torn down.
       getContentResolver().unregisterContentObserver(albumDownListener);
        adapter.onDestroy();
        // Only when some operation reported back, so merely viewing a post triggers no refresh
        // elsewhere.
        if (operation) {
            EventBusUtils.sendEvent("refresh_work_circle");
        }
        super.onDestroy();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_details;
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    /**
     * Stores comCfg (null when hiding), picks the hint: "reply : name" when replying to a user,
     * otherwise the default prompt. VISIBLE focuses the field and shows the keyboard, GONE hides
     * it, other values leave the keyboard alone; every call closes the face panel.
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig comCfg) {
        this.commentConfig = comCfg;
        edittextbody.setVisibility(visibility);

        if (null != comCfg && null != comCfg.replyUser) {
            editText.setHint(getString (R.string.circle_reply) + " : " + comCfg.replyUser.getName());
        } else {
            editText.setHint(getString (R.string.circle_say_something));
        }

        if (View.VISIBLE == visibility) {
            editText.requestFocus();
            //弹出键盘
            KeyboardUtils.showKeyboard(editText);
        } else if (View.GONE == visibility) {
            //隐藏键盘
            KeyboardUtils.hideKeyboard(editText);
        }
        displayFaceWindow(false);
    }

    @Override
    public void emoFaceList(List<EmoModel> dataList) {
        // Each tapped face inserts a "[/name]" token at the cursor; for face "smile" with the
        // cursor at 3, "[/smile]" goes in at index 3 and the rest of the text shifts right.
        WorkCircleHelper.addFaceView(mFaceView, dataList, (position, face) -> {
            int index = editText.getSelectionStart();
            Editable editable = editText.getText();
            editable.insert(index, String.format("[/%s]", face));
        });
    }

    @Override
    public void updateAddComment(int positionOfList, CircleCommentModel comment) {
        // Set before the null check, so even a null comment marks the screen as changed.
        operation = true;
        if (comment != null) {
            CircleItemModel workCircleData = listData.get(positionOfList);
            // The comment is appended to the model the adapter draws from; the event carries the
            // post id and comment so other screens can apply the same change.
            workCircleData.getCommentList().add(comment);
            adapter.notifyDataSetChanged();
            EventBusUtils.sendEvent(new EventData("work_circle_add_comment",
                    new OperationCircleData(workCircleData.getContentModel().getWorkzoomid(), comment)));
        }
    }

    @Override
    public void updateDeleteComment(boolean success, int positionOfList, int positionOfComment) {
        // On failure only a toast is shown and operation stays as it was.
        if (success) {
            operation = true;
            CircleItemModel workCircleData = listData.get(positionOfList);
            // Stays null when no comment matches, and the event below is still sent with that
            // null.
            CircleCommentModel removeComment = null;
            for (CircleCommentModel circlePraiseModel : workCircleData.getCommentList()) {
                if (circlePraiseModel.getPinglunid().intValue() == positionOfComment) {
                    // Removing inside the for-each is only possible because the loop breaks right
                    // after; another iteration would throw ConcurrentModificationException.
                    workCircleData.getCommentList().remove(circlePraiseModel);
                    adapter.notifyDataSetChanged();
                    removeComment = circlePraiseModel;
                    break;
                }
            }
            EventBusUtils.sendEvent(new EventData("work_circle_del_comment",
                    new OperationCircleData(workCircleData.getContentModel().getWorkzoomid(), removeComment)));
            ToastUtils.show(context, "删除成功！");
        } else {
            ToastUtils.show(context, "删除失败！");
        }
    }

    @Override
    public void updateAddPraises(int positionOfList) {
        operation = true;
        // With no stored user id (0) or an empty name the praise is not added locally, though
        // operation is already set.
        int userId = mPrefs.getInt("userid", 0);
        String userName = mPrefs.getString("login_user_name", "");
        if (userId == 0 || TextUtils.isEmpty(userName)) {
            return;
        }
        CircleItemModel workCircleData = listData.get(positionOfList);
        // The praise is built locally from stored user data with an empty avatar and added to the
        // shared list.
        CirclePraiseModel praiseModel = new CirclePraiseModel();
        praiseModel.setWorkzoomid(workCircleData.getContentModel().getWorkzoomid());
        praiseModel.setZanuserid(userid);
        praiseModel.setZanusername(userName);
        praiseModel.setZanuserimg("");
        workCircleData.getPraiseList().add(praiseModel);
        adapter.notifyDataSetChanged();
        EventBusUtils.sendEvent(new EventData("work_circle_add_praises",
                new OperationCircleData(workCircleData.getContentModel().getWorkzoomid(), praiseModel)));
    }

    @Override
    public void updateDeletePraises(int positionOfList) {

        // Set unconditionally, even when no matching praise is found.
        operation = true;

        CircleItemModel workCircleData = listData.get(positionOfList);

        List<CirclePraiseModel> praiseList = workCircleData.getPraiseList();
        CirclePraiseModel removeModel = null;
        for (CirclePraiseModel praiseModel : praiseList) {

            if (userid == praiseModel.getZanuserid().intValue()) {
                // As with comments, the break right after the removal keeps the for-each from
                // failing on the changed list.
                praiseList.remove(praiseModel);
                adapter.notifyDataSetChanged();
                removeModel = praiseModel;
                break;
            }

        }
        // removeModel is null when the user had no praise in the list; the event is sent either
        // way.
        EventBusUtils.sendEvent(new EventData("work_circle_del_praises",
                new OperationCircleData(workCircleData.getContentModel().getWorkzoomid(), removeModel)));
    }

    @Override
    public void deleteCircleResult(boolean success, int positionOfList) {
        // Set on failure too; on success finish leads to onDestroy, which then broadcasts the
        // refresh.
        operation = true;
        if (success) {

            ToastUtils.show(context, "删除成功！");
            // The event carries the whole removed post model and is posted before the activity
            // finishes.
            EventBusUtils.sendEvent(new EventData("work_circle_delete", listData.get(positionOfList)));
            finish();

        } else {
            ToastUtils.show(context, "删除失败！");
        }
    }

    @Override
    public int getCurUserId() {
        // Returns 0 when no user id is stored.
        return mPrefs.getInt("userid", 0);
    }

    @Override
    public String getUserName() {
        return mPrefs.getString("login_user_name", "");
    }

    /**
     * Keeps the flag and the panel's visibility changing together.
     */
    private void displayFaceWindow(boolean isShow) {
        isShowFace = isShow;
        mFaceView.setVisibility(isShowFace ? View.VISIBLE : View.GONE);
    }

    /**
     * 键盘弹出/关闭 监听回调
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
                decorView.getWindowVisibleDisplayFrame(r);
                StringBuilder sb = new StringBuilder();
                int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                sb.append("height:").append(height);
                int diff = height - r.bottom;
                sb.append("\tdiff:").append(diff);
                sb.append("\tgetPaddingBottom:").append(contentView.getPaddingBottom());
                if (diff != 0) {
                    if (contentView.getPaddingBottom() != diff) {
                        contentView.setPadding(0, 0, 0, diff);
                    }
                } else {
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
                LogU.e(sb.toString());
            }
        };
    }

    /**
     * Each lifecycle override reports the event to the tracing engine before delegating to the
     * superclass.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the application state monitor so it can tell when the app
        // is in the foreground.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
