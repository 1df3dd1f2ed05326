package com.rennorex.ecloud.ui.todo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rennorex.base.BaseMVPActivity;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.todo.adapter.TodoListAdapter;
import com.rennorex.ecloud.ui.todo.adapter.listener.OnTodoClickListener;
import com.rennorex.ecloud.ui.todo.bean.TodoItem;
import com.rennorex.ecloud.ui.todo.helper.SelectorDatePopupWindow;
import com.rennorex.ecloud.ui.todo.mvp.TodoPresenter;
import com.rennorex.ecloud.ui.todo.mvp.contract.TodoContract;
import com.rennorex.utils.BeanCopyUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.FreeView;
import com.rennorex.widget.SwipeItemLayout;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：我的待办
 * <p>
 * 如果数据为空则提示用户目前没有待办任务，数据不为空则展示待办、已完成、已忽略三个模块下的对应内容。
 */
@Route(path = "/app/todo/TodoListActivity")
@NBSInstrumented
public class TodoActivity extends BaseMVPActivity<TodoPresenter> implements TodoContract.View, TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;

        /* 空布局 */

    @BindView(R.id.ll_empty_todo)
    LinearLayout llEmptyTodo;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_add_todo)
    FreeView addTodoView;

        /* 待办 */

    @BindView(R.id.tv_todo_title)
    TextView tvTodoTitle;
    @BindView(R.id.iv_todo_icon)
    ImageView ivTodoIcon;
    @BindView(R.id.rv_todo_list)
    RecyclerView rvTodoList;
    @BindView(R.id.ll_todo)
    LinearLayout llTodo;

        /* 已完成 */

    @BindView(R.id.tv_done_title)
    TextView tvDoneTitle;
    @BindView(R.id.iv_done_icon)
    ImageView ivDoneIcon;
    @BindView(R.id.rv_done_list)
    RecyclerView rvDoneList;
    @BindView(R.id.ll_done)
    LinearLayout llDone;

        /* 已忽略 */

    @BindView(R.id.iv_ignore_icon)
    ImageView ivIgnoreIcon;
    @BindView(R.id.rv_ignore_list)
    RecyclerView rvIgnoreList;
    @BindView(R.id.ll_ignore)
    LinearLayout llIgnore;

    private TodoListAdapter todoListAdapter;
    private TodoListAdapter doneListAdapter;
    private TodoListAdapter ignoreListAdapter;

    /**
     * refreshTodoList clears and refills these lists in place and never reassigns them. The
     * instances handed to the adapters in initRecyclerView therefore stay the ones being updated.
     */
    private List<TodoItem> todoDataList = new ArrayList<>();
    private List<TodoItem> doneDataList = new ArrayList<>();
    private List<TodoItem> ignoreDataList = new ArrayList<>();

    @Override
    protected TodoPresenter createPresenter() {
        return new TodoPresenter();
    }

    /**
     * initRecyclerView must run before start, because the presenter's answer reaches
     * refreshTodoList, which calls notifyDataSetChanged on the three adapters.
     */
    @Override
    protected void initView() {
        setTopTitle("待办");
        initRecyclerView();
        getPresenter().start();
    }

    /**
     * 初始化 RecyclerView 组件
     */
    private void initRecyclerView() {
        // 初始化 RecyclerView Adapter
        todoListAdapter = new TodoListAdapter(getContext(), todoDataList, new TodoClickListenerImpl());
        // All three adapters get the same listener type, so an item's behaviour depends on its own
        // isComplete and isPresent flags, not on which list shows it.
        doneListAdapter = new TodoListAdapter(getContext(), doneDataList, new TodoClickListenerImpl());
        ignoreListAdapter = new TodoListAdapter(getContext(), ignoreDataList, new TodoClickListenerImpl());
        // 设置 RecyclerView 属性
        setRecyclerViewAttribute(rvTodoList, todoListAdapter);
        setRecyclerViewAttribute(rvDoneList, doneListAdapter);
        setRecyclerViewAttribute(rvIgnoreList, ignoreListAdapter);
        // 点击收回其他 RecyclerView 的滑动菜单
        rvTodoList.setOnTouchListener((view, event) -> {
            SwipeItemLayout.closeAllItems(rvDoneList);
            SwipeItemLayout.closeAllItems(rvIgnoreList);
            return false;
        });
        rvDoneList.setOnTouchListener((view, event) -> {
            SwipeItemLayout.closeAllItems(rvTodoList);
            SwipeItemLayout.closeAllItems(rvIgnoreList);
            return false;
        });
        rvIgnoreList.setOnTouchListener((view, event) -> {
            SwipeItemLayout.closeAllItems(rvTodoList);
            SwipeItemLayout.closeAllItems(rvDoneList);
            return false;
        });
    }

    /**
     * 设置 RecyclerView 属性
     *
     * @param recyclerView RecyclerView 控件
     * @param adapter      Adapter 适配器
     */
    private void setRecyclerViewAttribute(@NonNull RecyclerView recyclerView, TodoListAdapter adapter) {
        // Nested scrolling is turned off further down, so the outer NestedScrollView scrolls all
        // three lists as one page. Auto-measure lets each list take the height of its content
        // inside that scroll view.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);

        // 设置 Recycler Item 左滑删除
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        recyclerView.setHasFixedSize(true);//使RecyclerView保持固定的大小
        //禁用 RecyclerView 嵌套滑动
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshTodoList(List<TodoItem> todoList, List<TodoItem> doneList, List<TodoItem> ignoreList) {
        // Each section is shown only when ValidUtils.isValid accepts its list. Otherwise the
        // section is hidden and its backing list keeps its previous contents. For example, three
        // pending items give the title "待完成·3". The ignored section has no count title.
        llEmptyTodo.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.VISIBLE);
        if (ValidUtils.isValid(todoList)) {// 待办
            llTodo.setVisibility(View.VISIBLE);
            tvTodoTitle.setText(String.format("待完成·%s", todoList.size()));
            todoDataList.clear();
            todoDataList.addAll(todoList);
            todoListAdapter.notifyDataSetChanged();
        } else {
            llTodo.setVisibility(View.GONE);
        }
        if (ValidUtils.isValid(doneList)) {// 已完成
            llDone.setVisibility(View.VISIBLE);
            tvDoneTitle.setText(String.format("已完成·%s", doneList.size()));
            doneDataList.clear();
            doneDataList.addAll(doneList);
            doneListAdapter.notifyDataSetChanged();
        } else {
            llDone.setVisibility(View.GONE);
        }
        if (ValidUtils.isValid(ignoreList)) {// 已忽略
            llIgnore.setVisibility(View.VISIBLE);
            ignoreDataList.clear();
            ignoreDataList.addAll(ignoreList);
            ignoreListAdapter.notifyDataSetChanged();
        } else {
            llIgnore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEmpty(Object object) {
        super.onEmpty(object);
        // The empty layout is also a click target: tapping it calls the presenter's start again
        // (see onViewClicked).
        llEmptyTodo.setVisibility(View.VISIBLE);
        nestedScrollView.setVisibility(View.GONE);
    }

    @Override
    public void onError(Object object, String message) {
        super.onError(object, message);
        // Same switch as onEmpty, and the presenter's message is also written into the empty
        // layout's text.
        llEmptyTodo.setVisibility(View.VISIBLE);
        nestedScrollView.setVisibility(View.GONE);
        tvEmpty.setText(message);
    }

    @OnClick({R.id.ll_empty_todo, R.id.iv_add_todo, R.id.ll_todo_title, R.id.ll_done_title, R.id.ll_ignore_title})
    public void onViewClicked(@NonNull View view) {
        switch (view.getId()) {
            case R.id.ll_empty_todo:
                getPresenter().start();
                break;
            case R.id.iv_add_todo:
                // The add popup opens only when addTodoView.isDrag() returns true; otherwise the
                // click is dropped.
                if (!addTodoView.isDrag()) {
                    return;
                }
                // The title and date picked in the popup go straight to the presenter's addTodo.
                new SelectorDatePopupWindow(context, view)
                        .setOnDatePopupWindowClickListener((title, date) -> getPresenter().addTodo(title, date))
                        .show();
                break;
            case R.id.ll_todo_title:
                showDadaList(rvTodoList, ivTodoIcon);
                break;
            case R.id.ll_done_title:
                showDadaList(rvDoneList, ivDoneIcon);
                break;
            case R.id.ll_ignore_title:
                showDadaList(rvIgnoreList, ivIgnoreIcon);
                break;
        }
    }

    /**
     * 展示/隐藏数据列表
     *
     * @param recyclerView RecyclerView 控件
     * @param iconView     ImageView 控件
     */
    private void showDadaList(@NonNull RecyclerView recyclerView, ImageView iconView) {
        // Visibility is the only toggle state: GONE means collapsed, and any other value is
        // treated as shown and gets hidden. The arrow sits at -90 degrees when collapsed and at 0
        // when expanded.
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            // Reopened lists start from their first item.
            recyclerView.scrollToPosition(0);
            rotateAnimation(iconView, -90, 0);
        } else {
            recyclerView.setVisibility(View.GONE);
            rotateAnimation(iconView, 0, -90);
        }
    }

    /**
     * 箭头旋转动画
     *
     * @param view      需要旋转的视图
     * @param fromValue 起始角度
     * @param toValue   结束角度
     */
    private void rotateAnimation(@NonNull View view, float fromValue, float toValue) {
        // The pivot is the view's own centre (0.5, 0.5 relative to itself). fillAfter keeps the
        // arrow at its end angle once the 200 ms animation ends. The next toggle starts from the
        // matching angle, so the arrow does not jump.
        Animation rotate = new RotateAnimation(
                fromValue, toValue, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(200);
        rotate.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(rotate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so changes made elsewhere appear when the screen
        // comes back.
        getPresenter().getTodoList(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_todo;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The tracing calls in this method and the three lifecycle overrides below run before the
        // matching super call.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Translates adapter callbacks into presenter calls. The position argument is passed along by
     * the adapter.
     */
    private class TodoClickListenerImpl implements OnTodoClickListener {

        /**
         * 列表项点击事件，进行编辑操作
         *
         * @param todoItem 数据源
         * @param position RecyclerView item 索引
         */
        @Override
        public void onItemClick(@NonNull TodoItem todoItem, int position) {
            // 已完成或者已忽略的事项不能编辑
            if (todoItem.getIsComplete() == 1 || todoItem.getIsPresent() == 0) {
                // Done items (isComplete == 1) and ignored items (isPresent == 0) open no editor.
                return;
            }
            // The popup is anchored to addTodoView whatever the tapped row, and setTodoItem fills
            // it with the item's current values.
            new SelectorDatePopupWindow(context, addTodoView)
                    .setTodoItem(todoItem)
                    .setOnDatePopupWindowClickListener((title, date) -> {
                        TodoItem todo = BeanCopyUtils.copy(todoItem);
                        todo.setTitle(title);
                        todo.setDueTime(date);
                        getPresenter().updateTodo(todo);
                    }).show();
        }

        /**
         * 左滑菜单删除操作
         *
         * @param todoItem 数据源
         * @param position RecyclerView item 索引
         */
        @Override
        public void onDeleteClick(TodoItem todoItem, int position) {
            getPresenter().deleteTodo(todoItem);
        }

        /**
         * 左滑菜单忽略操作
         *
         * @param todoItem 数据源
         * @param position RecyclerView item 索引
         */
        @Override
        public void onIgnoreClick(@NonNull TodoItem todoItem, int position) {
            // Flips the ignore flag: 0 becomes 1, and any other value becomes 0 (for example 1
            // becomes 0). The item is changed in place before the update call, unlike the edit
            // path above.
            todoItem.setIsPresent(todoItem.getIsPresent() == 0 ? 1 : 0);
            getPresenter().updateTodo(todoItem);
        }

        /**
         * 待办、已完成之间的切换
         *
         * @param todoItem 数据源
         * @param position RecyclerView item 索引
         */
        @Override
        public void onCheckedChange(@NonNull TodoItem todoItem, int position) {
            // Same flip for isComplete: 0 becomes 1, and anything else becomes 0, which moves the
            // item between pending and done on the next reload.
            todoItem.setIsComplete(todoItem.getIsComplete() == 0 ? 1 : 0);
            getPresenter().updateTodo(todoItem);
        }
    }

}
