/*
 * Runs the work-circle feed screen. A RecyclerView shows listData, with a banner header at index 0
 * and posts after it. Presenter results, adapter callbacks, pull-to-refresh and event-bus actions
 * change listData in place and then call notifyDataSetChanged. Tapping a comment opens the comment
 * box with an emoji panel and stores a CommentConfig; sending reads it, and the keyboard observer
 * uses it to scroll the tapped post above the box. Presenter callbacks such as deleteCircleResult
 * and updateAddComment act on list positions captured when the request was made, so the list must
 * not shift between the request and the reply.
 */
package com.rennorex.ecloud.ui.workcircle.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.BaseMVPFragment;
import com.rennorex.bean.Banner;
import com.rennorex.common.EventData;
import com.rennorex.communication.model.CircleCommentModel;
import com.rennorex.communication.model.CircleContentModel;
import com.rennorex.communication.model.CircleItemModel;
import com.rennorex.communication.model.CirclePraiseModel;
import com.rennorex.communication.model.EmoModel;
import com.rennorex.communication.utils.UiHelper;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.workcircle.CircleEditActivity;
import com.rennorex.ecloud.ui.workcircle.MineWorkCircleActivity;
import com.rennorex.ecloud.ui.workcircle.adapter.WorkCircleAdapter;
import com.rennorex.ecloud.ui.workcircle.bean.OperationCircleData;
import com.rennorex.ecloud.ui.workcircle.helper.CommentConfig;
import com.rennorex.ecloud.ui.workcircle.helper.WorkCircleHelper;
import com.rennorex.ecloud.ui.workcircle.mvp.WorkCirclePresenter;
import com.rennorex.ecloud.ui.workcircle.mvp.contract.WorkCircleContract;
import com.rennorex.ecloud.ui.workcircle.widget.CommentListView;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.DateUtils;
import com.rennorex.utils.KeyboardControlManager;
import com.rennorex.utils.KeyboardUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.utils.WaterMarkerUtil;
import com.rennorex.widget.manager.ScrollSpeedLinearLayoutManger;
import com.rennorex.widget.pulltorefresh.OnPullRefreshListener;
import com.rennorex.widget.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressLint("HandlerLeak")
public class WorkCircleFragment extends BaseMVPFragment<WorkCirclePresenter> implements WorkCircleContract.View {


    public static final int TAG_LIST = 0;
    /**
     * Passed as the first argument of presenter.addComment when a comment is sent.
     */
    public static final int TAG_COMMENT = 1;

    public static final String TAG = "WorkCircleFragment";

    @BindView(R.id.rl_content_parent)
    View contentParent;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.editTextBodyLl)
    LinearLayout editTextBody;
    @BindView(R.id.circleEt)
    EditText editText;

    @BindView(R.id.pull_to_refresh)
    PullToRefreshLayout pullToRefreshLayout;

    @BindView(R.id.face_view)
    LinearLayout mFaceView;

    /**
     * Filled by getCommentBoxViewTopInWindow and reused while its y value is nonzero, so the box
     * is measured in the window only once.
     */
    int[] commentBoxViewLocation; // 评论框所在的view的坐标

    /**
     * Time of the last tap on the title; a second tap less than 1000 ms later scrolls the list to
     * the top.
     */
    private long clickTime;

    /**
     * Index 0 holds the header item from addHeadItem, and posts start at index 1. Adapter
     * positions index straight into this list, and getFirstTime, getLastTime and updateListData
     * depend on this layout.
     */
    private List<CircleItemModel> listData = new ArrayList<>();
    private WorkCircleAdapter friendCircleAdapter;

    /**
     * Set on every call to updateEditTextBodyVisible, so it is null whenever the box is hidden. It
     * is read when sending and by the keyboard observer.
     */
    private CommentConfig commentConfig;
    private boolean isShowFace = false;
    private boolean isEditBodyShow = false;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {

        WaterMarkerUtil.init(getActivity(), (ViewGroup) contentParent);

        initHeader();
        // The header goes in before any data arrives, so refreshed posts inserted at index 1 land
        // after it.
        addHeadItem();

        // The second argument picks the mode in updateListData: 1 inserts posts after the header
        // and 2 appends them at the end.
        presenter.loadData(0, 1);
        presenter.loadEmoFace();

        friendCircleAdapter = new WorkCircleAdapter(context, listData);
        friendCircleAdapter.setOnListOperationClickListener(new WorkCircleAdapter.OnListOperationClickListener() {
            @Override
            public void onAlbumClick(int position) {
                MineWorkCircleActivity.actionStart(context, position);
            }

            @Override
            public void onDeleteCircle(int position) {
                // The position is passed along so deleteCircleResult can remove the same index
                // once the server replies.
                presenter.deleteCircle(listData.get(position).getContentModel().getWorkzoomid(), position);
            }

            @Override
            public void onDeleteComment(int circlePosition, int commentPosition, long zoomId) {
                presenter.deleteComment(circlePosition, commentPosition, zoomId);
            }

            @Override
            public void onCommentClick(CommentConfig config) {
                updateEditTextBodyVisible(View.VISIBLE, config);
            }

            @Override
            public void onPraisesClick(boolean isPraise, long workzoomid, int position) {
                presenter.praises(isPraise, workzoomid, position);
            }

            @Override
            public void onBannerClick(String url) {
                // A valid cached cookie opens the browser at once; otherwise a cookie is requested
                // first and the browser opens when it arrives.
                if (validCookie()) {
                    ActivityToActivity.toBrowser(getActivity(), url, getCookie());
                } else {
                    requestCookie().subscribe(cookie ->
                            ActivityToActivity.toBrowser(getActivity(), url, cookie));
                }
            }

        });

        recycler.setLayoutManager(new ScrollSpeedLinearLayoutManger(context).setSpeed(0.3f));
        recycler.setAdapter(friendCircleAdapter);

        pullToRefreshLayout.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadData(0, 1);
            }

            @Override
            public void onLoadMore() {
                presenter.loadData(0, 2);
            }
        });


        // Any touch on the list hides the keyboard and the comment box. Returning false lets the
        // RecyclerView still scroll with the same touch.
        recycler.setOnTouchListener((v, event) -> {
            KeyboardUtils.hideKeyboard(editText);
            updateEditTextBodyVisible(View.GONE, null);

            return false;
        });

        initKeyboardHeightObserver();

        presenter.loadBanner();
    }


    // ui：列表头部使用，轮播图
    private void addHeadItem() {
        // Carries no post data, only a content model with pubtype 4, and is the only item that is
        // not a real post.
        CircleItemModel modelHead = new CircleItemModel();
        CircleContentModel modelHeadModel = new CircleContentModel();
        modelHeadModel.setPubtype(4);
        modelHead.setContentModel(modelHeadModel);

        listData.add(modelHead);
    }


    private void initHeader() {
        getActionBar().setRightIcon(R.drawable.nav_icon_camera, 24, 24, view ->
                CircleEditActivity.actionStart(context));
        setLeftText(R.string.circle_label);
        // 双击标题回到顶部
        getActionBar().setCenterText("", view -> {
            // Example: taps at 5000 and 5600 give 600 < 1000, so the list scrolls up. clickTime is
            // updated on every tap, so a third tap is measured from 5600.
            long currentTime = DateUtils.getCurrentTimeStamp();
            if (currentTime - clickTime < 1000) {
                recycler.scrollToPosition(0);
            }
            clickTime = currentTime;
        });

    }


    /**
     *  布局点击事件
     */
    @OnClick({R.id.iv_circle_face, R.id.sendIv, R.id.circleEt})
    public void onViewClick(View v){
        switch (v.getId()) {
            case R.id.iv_circle_face:
                // isShowFace is flipped before the check below. Closing the panel brings up the
                // keyboard and opening it hides the keyboard, so the two never show together.
                displayFaceWindow(!isShowFace);

                if (!isShowFace) {
                    KeyboardUtils.showKeyboard(editText);
                } else {
                    KeyboardUtils.hideKeyboard(editText);
                }

                break;
            case R.id.sendIv:
                String content = editText.getText().toString().trim();
                // Text that is empty or only whitespace shows a toast and returns, leaving the box
                // open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(context, "\u8bc4\u8bba\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a...");
                    return;
                }

                // commentConfig must be non-null here; it is set when onCommentClick opened the
                // box.
                Long workZoomId = listData.get(commentConfig.circlePosition).getContentModel().getWorkzoomid();

                presenter.addComment(TAG_COMMENT, workZoomId, content, commentConfig);
                editText.setText("");
                // Hiding with null also clears commentConfig, so later keyboard changes stop
                // aligning the list.
                updateEditTextBodyVisible(View.GONE, null);
                break;
            case R.id.circleEt:
                // Tapping the text field while the emoji panel is open closes the panel so the
                // keyboard takes its place.
                if (isShowFace){
                    displayFaceWindow(false);
                }

                break;
        }
    }


    /**
     * 设置编辑框
     * @param visibility
     * @param commentConfig
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        this.commentConfig = commentConfig;

        editTextBody.setVisibility(visibility);

        // A visibility other than VISIBLE or GONE changes the box but leaves the keyboard and
        // isEditBodyShow unchanged; the emoji panel is hidden in every case.
        if (View.VISIBLE == visibility) {
            editText.requestFocus();
            // 弹出键盘
            isEditBodyShow = true;
            KeyboardUtils.showKeyboard(editText);
        } else if (View.GONE == visibility) {
            // 隐藏键盘
            isEditBodyShow = false;
            KeyboardUtils.hideKeyboard(editText);
        }

        // 隐藏表情
        displayFaceWindow(false);
    }


    /**
     *  显示or隐藏表情
     * @param isShow
     */
    private void displayFaceWindow(boolean isShow) {
        // Keeps the flag and the panel's visibility in step; every toggle goes through here.
        isShowFace = isShow;

        mFaceView.setVisibility(isShowFace ? View.VISIBLE : View.GONE);
    }


    @Override
    protected boolean registerEvent() {
        return true;
    }

    @Override
    protected boolean registerAlbumChange() {
        return true;
    }

    @Override
    public void onEventBus(EventData data) {
        super.onEventBus(data);

        LogU.e(data.getAction());

        // Each case finds the post by workzoomid using Objects.equals, which compares boxed ids
        // and accepts null. It returns after the first matching post, so at most one post changes.
        switch (data.getAction()) {
            case "refresh_work_circle":
                presenter.loadData(0, 1);
                break;
            case "work_circle_add_praises":
                OperationCircleData praiseData = (OperationCircleData) data.getData();
                for (CircleItemModel model : listData) {
                    if (Objects.equals(praiseData.getZoomId(), model.getContentModel().getWorkzoomid())) {
                        model.getPraiseList().add(praiseData.getPraiseModel());
                        friendCircleAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                break;
            case "work_circle_del_praises":
                OperationCircleData delPraiseData = (OperationCircleData) data.getData();
                for (CircleItemModel model : listData) {
                    if (Objects.equals(delPraiseData.getZoomId(), model.getContentModel().getWorkzoomid())) {
                        // Removes the first praise from the same user. The break right after
                        // remove stops the for-each before it touches the changed list.
                        for (CirclePraiseModel praiseModel : model.getPraiseList()) {
                            if (Objects.equals(praiseModel.getZanuserid(), delPraiseData.getPraiseModel().getZanuserid())) {
                                model.getPraiseList().remove(praiseModel);
                                friendCircleAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        // Returns once the post is found, whether or not a praise was removed.
                        return;
                    }
                }
                break;
            case "work_circle_add_comment":
                OperationCircleData commentData = (OperationCircleData) data.getData();
                for (CircleItemModel model : listData) {
                    if (Objects.equals(commentData.getZoomId(), model.getContentModel().getWorkzoomid())) {
                        model.getCommentList().add(commentData.getCommentModel());
                        friendCircleAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                break;
            case "work_circle_del_comment":
                OperationCircleData delCommentData = (OperationCircleData) data.getData();
                for (CircleItemModel model : listData) {
                    if (Objects.equals(delCommentData.getZoomId(), model.getContentModel().getWorkzoomid())) {
                        List<CircleCommentModel> commentList = model.getCommentList();
                        // Posts without the comment are passed over and the search moves on. The
                        // return after remove ends the iteration over the changed list.
                        for (CircleCommentModel commentModel : commentList) {
                            if (Objects.equals(commentModel.getPinglunid(), delCommentData.getCommentModel().getPinglunid())) {
                                model.getCommentList().remove(commentModel);
                                friendCircleAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
                break;
            case "work_circle_delete":
                CircleItemModel deleteData = (CircleItemModel) data.getData();
                for (CircleItemModel model : listData) {
                    if (Objects.equals(deleteData.getContentModel().getWorkzoomid(),
                            model.getContentModel().getWorkzoomid())) {
                        // The loop ends right after the removal, so the for-each never continues
                        // over the shortened list.
                        listData.remove(model);
                        friendCircleAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                break;
        }
    }



    @Override
    public void emoFaceList(List<EmoModel> list) {
        // Inserts the tag at the cursor; for example, iconName "smile" with the cursor at 3 in
        // "abcdef" gives "abc[/smile]def".
        WorkCircleHelper.addFaceView(mFaceView, list, (position, iconName) -> {
            int selectionStart = editText.getSelectionStart();
            editText.getText().insert(selectionStart, String.format("[/%s]", iconName));
        });
    }


    @Override
    public int getFirstTime() {
        // A size above 1 means at least one post follows the header. With only the header, both
        // this and getLastTime return 0.
        if (listData.size() > 1) {
            return listData.get(1).getContentModel().getPubtime();
        }
        return 0;
    }

    @Override
    public int getLastTime() {
        if (listData.size() > 1) {
            return listData.get(listData.size() - 1).getContentModel().getPubtime();
        }
        return 0;
    }

    @Override
    public void updateDeleteComment(boolean isSuccess, int circlePosition, int CommentId) {
        if (isSuccess) {
            // Compares each pinglunid's int value with CommentId and removes the first match. The
            // success toast shows even if no comment matched.
            List<CircleCommentModel> commentList = listData.get(circlePosition).getCommentList();
            for (int i = 0; i < commentList.size(); i++) {
                if (commentList.get(i).getPinglunid().intValue() == CommentId){
                    commentList.remove(i);
                    friendCircleAdapter.notifyDataSetChanged();
                    break;
                }
            }

            ToastUtils.show(context, "\u5220\u9664\u6210\u529f\uff01");
        } else {
            ToastUtils.show(context, "\u5220\u9664\u5931\u8d25\uff01");
        }
    }

    @Override
    public void updateAddPraises(int position) {
        // Nothing is added if the stored user id is 0 or the user name is empty.
        int userId = mPrefs.getInt("userid", 0);
        String userName = mPrefs.getString("login_user_name", "");

        if (userId == 0 || TextUtils.isEmpty(userName)){
            return;
        }

        CircleItemModel circleItemModel = listData.get(position);
        CirclePraiseModel praiseModel = new CirclePraiseModel();
        praiseModel.setWorkzoomid(circleItemModel.getContentModel().getWorkzoomid());
        praiseModel.setZanuserid(userid);
        praiseModel.setZanusername(userName);
        praiseModel.setZanuserimg("");
        circleItemModel.getPraiseList().add(praiseModel);
        friendCircleAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateDeletePraises(int position) {
        // Removes the first praise whose zanuserid equals the current user's id and stops there.
        List<CirclePraiseModel> praiseModels = listData.get(position).getPraiseList();
        for (int i = 0; i < praiseModels.size(); i++) {
            CirclePraiseModel praiseModel = praiseModels.get(i);

            if (userid == praiseModel.getZanuserid().intValue()){
                praiseModels.remove(i);
                friendCircleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }


    @Override
    public void deleteCircleResult(boolean isSuccess, int circlePosition) {
        if (isSuccess){
            // Removes by index, so circlePosition must still point at the post that was deleted.
            listData.remove(circlePosition);
            friendCircleAdapter.notifyDataSetChanged();
            ToastUtils.show(context, "\u5220\u9664\u6210\u529f\uff01");
        }else {
            ToastUtils.show(context, "\u5220\u9664\u5931\u8d25\uff01");
        }
    }



    @Override
    public int getCurUserId() {
        return mPrefs.getInt("userid", 0);
    }

    @Override
    public String getUserName() {
        return mPrefs.getString("login_user_name", "");
    }

    @Override
    public void updateAddComment(int circlePosition, CircleCommentModel addModel) {
        // A null model leaves the list unchanged, but the text field is still cleared.
        if (addModel != null){
            listData.get(circlePosition).getCommentList().add(addModel);
            friendCircleAdapter.notifyDataSetChanged();
        }

        editText.setText("");
    }


    @Override
    public void updateListData(int refresh, List<CircleItemModel> list) {
        // The refresh or load-more indicator is stopped before the data is applied.
        pullToRefreshLayout.doComplete();

        // Example: with [header, A, B], a refresh returning x and y gives [header, x, y, A, B],
        // and the old posts stay. A load more saves position 3, appends, re-enables load more and
        // scrolls to the first new item.
        if (refresh == 1) {
            listData.addAll(1, list);
            friendCircleAdapter.notifyDataSetChanged();
        } else if (refresh == 2) {
            int position = listData.size();
            listData.addAll(list);
            pullToRefreshLayout.setCanLoadMore(true);
            friendCircleAdapter.notifyDataSetChanged();

            recycler.smoothScrollToPosition(position);
        }
    }


    @Override
    public void updateBannerList(List<Banner> list) {
        // An empty or invalid banner list keeps the banners already set.
        if (ValidUtils.isValid(list)) {
            friendCircleAdapter.setBannerList(list);
        }
    }

    @Override
    public void onEmpty(Object flag) {
        super.onEmpty(flag);
        // The flag is cast to Integer, and only flag 0 stops the pull indicator.
        if ((Integer) flag == 0) {
            pullToRefreshLayout.doComplete();
        }
    }

    @Override
    public void onError(Object flag, String s) {
        super.onError(flag, s);
        if ((Integer) flag == 0) {
            pullToRefreshLayout.doComplete();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_circle;
    }

    @Override
    protected WorkCirclePresenter createPresenter() {
        return new WorkCirclePresenter();
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }





    // 监听键盘
    private void initKeyboardHeightObserver() {
        KeyboardControlManager.observerKeyboardVisibleChange(getActivity(), new KeyboardControlManager.OnKeyboardStateChangeListener() {
            View anchorView; // 处理Keyboard的状态时, 需要的外部参数

            @Override
            public void onKeyboardChange(int keyboardHeight, boolean isVisible) {
                // Keyboard changes are ignored while no comment target is stored. When the
                // keyboard appears, the tapped post is aligned above the box.
                if (commentConfig == null) {
                    return;
                }
                
                CommentConfig.Type commentType = commentConfig.commentType;

                if (isVisible) {
                    anchorView = alignCommentBoxToView(commentType);
                }
            }
        });
    }


    public boolean isEditBodyShow() {
        return isEditBodyShow;
    }


    private int selectCommentItemOffset; // 选择回复的子项在屏幕中的位置
    /**
     * 使评论框与点击的 View 对齐
     * 1. 滚动 RecyclerView 使点击的 View 全显示于 RecyclerView 内部
     * 2. 使评论框位于被点击 View 的下方
     *
     * @param commentType 评论类型
     * @return anchorView
     */
    private View alignCommentBoxToView(CommentConfig.Type commentType) {

        LinearLayoutManager llm = (LinearLayoutManager) recycler.getLayoutManager();
        int firstChildPosition = llm.findFirstVisibleItemPosition();

        // Converts the adapter position to an index among visible children; for example,
        // circlePosition 7 with first visible 5 gives child 2. An off-screen post gives null, and
        // nothing scrolls.
        int position = commentConfig.circlePosition - firstChildPosition;

        View targetView = recycler.getChildAt(position);

        if (targetView == null) {
            return null;
        }

        // For a plain comment, the post's bottom is scrolled to sit above the box.
        if (commentType == CommentConfig.Type.PUBLIC) {
            // 评论
            int dy = calculationMomentsViewOffset(targetView);
            recycler.smoothScrollBy(0, dy);

            editText.setHint(getString(R.string.circle_say_something));
            return targetView;
        }


        CommentListView commentLv = targetView.findViewById(R.id.commentList);
        if (commentLv != null) {
            // 回复
            View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
            if (selectCommentItem != null) {
                // 对于回复评论, 增加评论框和输入法高度偏移, 评论成功后更新列表需要的偏移量
                selectCommentItemOffset = 0;
                View parentView;
                // Walks up from the selected comment to the post view, adding the space below each
                // view in its parent. Example: an item with bottom 120 in a list 200 high adds 80;
                // that list ending at 400 in a parent 450 high adds 50, for 130. The scroll is
                // then reduced by that amount, so the selected comment rather than the post's
                // bottom lines up with the box.
                do {
                    int subItemBottom = selectCommentItem.getBottom();
                    parentView = (View) selectCommentItem.getParent();
                    if (parentView != null) {
                        selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                    }
                    selectCommentItem = parentView;
                } while (parentView != null && parentView != targetView);
            }
            // 和点击 Moments 的评论图标一样处理
        }

        int dy = calculationMomentsViewOffset(targetView);
        recycler.smoothScrollBy(0, dy - selectCommentItemOffset);
        // The hint names the user being replied to.
        editText.setHint(getString(R.string.circle_reply) +" : " + commentConfig.replyUser.getName());
        return targetView;
    }


    int[] momentsViewLocation;
    /**
     * 计算评论框与 view 在 RecyclerView 上下偏移康量
     *
     * @param view 参考 View
     * @return 偏移量
     */
    private int calculationMomentsViewOffset(View view) {
        // The array is allocated once and reused for each measurement.
        if (momentsViewLocation == null) {
            momentsViewLocation = new int[2];
        }
        if (view == null) {
            return 0;
        }
        view.getLocationInWindow(momentsViewLocation);
        // Result is the view's bottom in the window minus the comment box top minus 50dp. For
        // example, top 900 and height 300 give bottom 1200; with the box top at 1000 and 50dp
        // equal to 150px, dy is 50 and the list scrolls content up 50px.
        return momentsViewLocation[1] + view.getHeight() - getCommentBoxViewTopInWindow() - UiHelper.getInstance(context).dpToPixel(50);
    }

    /**
     * 获取评论框的 top (以 window 为参考系)
     * @return 评论框 top
     */
    private int getCommentBoxViewTopInWindow() {
        if (commentBoxViewLocation == null) {

            commentBoxViewLocation = new int[2];
        }
        if (editText == null) {
            return 0;
        }
        // A nonzero cached y is returned as is; while it is 0 the EditText is measured again.
        if (commentBoxViewLocation[1] != 0) {
            return commentBoxViewLocation[1];
        }
        editText.getLocationInWindow(commentBoxViewLocation);
        return commentBoxViewLocation[1];
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the base fragment tears down.
        friendCircleAdapter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onAlbumChanged() {
        super.onAlbumChanged();
        // Redraws every row after an album change.
        friendCircleAdapter.notifyDataSetChanged();
    }
}
