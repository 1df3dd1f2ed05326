/*
 * Contract for the to-do feature. The model returns the list and answers each add, update and
 * delete with an Observable of String. The view receives the list split into three groups, and the
 * presenter takes the screen's actions.
 */
package com.rennorex.ecloud.ui.todo.mvp.contract;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.ecloud.ui.todo.bean.TodoItem;

import io.reactivex.Observable;

import java.util.List;

public interface TodoContract {
    interface Model extends IBaseModel {
        Observable<List<TodoItem>> getTodoList();

        Observable<String> addTodo(TodoItem todoItem);

        Observable<String> updateTodo(TodoItem todoItem);

        /**
         * Takes only the id, which the presenter reads from the item.
         */
        Observable<String> deleteTodo(long id);
    }

    interface View extends IBaseView {
        void refreshTodoList(List<TodoItem> notFinishList, List<TodoItem> finishList, List<TodoItem> notPresentList);
    }

    interface Presenter {
        void getTodoList(boolean showLoading);

        void addTodo(String title, String dueTime);

        void updateTodo(TodoItem todoItem);

        void deleteTodo(TodoItem todoItem);

    }
}
