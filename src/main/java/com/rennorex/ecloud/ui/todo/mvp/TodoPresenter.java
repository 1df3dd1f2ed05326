/*
 * Drives the to-do screen: it loads the list from the model, splits it into pending, finished and
 * not-present groups for the view, and after each add, update or delete reloads the list without a
 * new indicator. Each write shows the loading indicator and leaves it up on success, and the
 * follow-up getTodoList(false) dismisses it when the reload ends. On a write failure the indicator
 * is dismissed and the error message is toasted.
 */
package com.rennorex.ecloud.ui.todo.mvp;

import android.support.annotation.NonNull;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.todo.bean.TodoItem;
import com.rennorex.ecloud.ui.todo.mvp.contract.TodoContract;
import com.rennorex.ecloud.ui.todo.mvp.model.TodoModel;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;

import java.util.ArrayList;
import java.util.List;

public class TodoPresenter extends BasePresenter<TodoModel, TodoContract.View>
        implements TodoContract.Presenter{

    @Override
    protected TodoModel createModel() {
        return new TodoModel();
    }

    @Override
    public void start() {
        // The first load shows the loading indicator.
        getTodoList(true);
    }

    @Override
    public void getTodoList(boolean showLoading) {
        if (showLoading) showLoading();
        getModel().getTodoList().subscribe(
                todoItems -> {
                    // dismissLoading runs even when showLoading was false, which is how the
                    // indicator raised by a preceding add, update or delete is cleared.
                    dismissLoading();
                    // A list that ValidUtils rejects goes to onEmpty instead of being grouped.
                    if (ValidUtils.isValid(todoItems)) {
                        handlerTodoList(todoItems);
                    } else {
                        getView().onEmpty("");
                    }
                },
                throwable -> {
                    dismissLoading();
                    // Falls back to the error_data string resource when the throwable has no
                    // usable message.
                    getView().onError("", ValidUtils.isValid(throwable.getMessage()) ?
                            throwable.getMessage() : getContext().getString(R.string.error_data));
                }
        );
    }

    @Override
    public void addTodo(String title, String dueTime) {
        showLoading();
        TodoItem todoItem = new TodoItem();
        todoItem.setTitle(title);
        todoItem.setDueTime(dueTime);
        getModel().addTodo(todoItem).subscribe(
                id -> {
                    ToastUtils.show(getContext(), "已添加至待办");
                    getTodoList(false);
                },
                throwable -> {
                    dismissLoading();
                    ToastUtils.show(getContext(), throwable.getMessage());
                }
        );
    }

    @Override
    public void updateTodo(TodoItem todoItem) {
        showLoading();
        getModel().updateTodo(todoItem).subscribe(
                id -> getTodoList(false),
                throwable -> {
                    dismissLoading();
                    ToastUtils.show(getContext(), throwable.getMessage());
                }
        );
    }

    @Override
    public void deleteTodo(@NonNull TodoItem todoItem) {
        showLoading();
        getModel().deleteTodo(todoItem.getId()).subscribe(
                id -> getTodoList(false),
                throwable -> {
                    dismissLoading();
                    ToastUtils.show(getContext(), throwable.getMessage());
                }
        );
    }



    private void handlerTodoList(@NonNull List<TodoItem> todoItems) {
        List<TodoItem> notFinishList = new ArrayList<>();
        List<TodoItem> finishList = new ArrayList<>();
        List<TodoItem> notPresentList = new ArrayList<>();

        // isPresent is checked first, so an item with isPresent 0 goes to notPresentList whatever
        // its isComplete. Otherwise isComplete 1 means finished and any other value means not
        // finished, so isPresent 1 with isComplete 0 lands in notFinishList.
        for (TodoItem todoItem : todoItems) {
            if (todoItem.getIsPresent() == 0) {
                notPresentList.add(todoItem);
            } else if (todoItem.getIsComplete() == 1) {
                finishList.add(todoItem);
            } else {
                notFinishList.add(todoItem);
            }
        }
        getView().refreshTodoList(notFinishList, finishList, notPresentList);
    }
}
