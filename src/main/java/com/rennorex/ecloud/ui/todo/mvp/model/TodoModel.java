package com.rennorex.ecloud.ui.todo.mvp.model;

import com.rennorex.ecloud.ui.todo.bean.TodoItem;
import com.rennorex.ecloud.ui.todo.mvp.contract.TodoContract;
import com.rennorex.ecloud.ui.todo.mvp.model.request.AddTodoRequest;
import com.rennorex.ecloud.ui.todo.mvp.model.request.DeleteTodoRequest;
import com.rennorex.ecloud.ui.todo.mvp.model.request.TodoListRequest;
import com.rennorex.ecloud.ui.todo.mvp.model.request.UpdateTodoRequest;
import com.rennorex.net.volley.VolleyProxy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TodoModel implements TodoContract.Model {

    @Override
    public Observable<String> addTodo(final TodoItem todoItem) {
        // Only the item's title and due time go into the add request, so other fields such as its
        // id are not sent.
        return Observable.create((ObservableEmitter<String> emitter) -> VolleyProxy.enqueue(AddTodoRequest.newInstance(
                todoItem.getTitle(),
                todoItem.getDueTime(),
                emitter::onNext,
                emitter::onError)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<TodoItem>> getTodoList() {
        return Observable.create((ObservableEmitter<List<TodoItem>> emitter) -> VolleyProxy.enqueue(TodoListRequest.newInstance(
                emitter::onNext,
                emitter::onError)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> deleteTodo(long id) {
        // The primitive id is boxed to fit the Long parameter of DeleteTodoRequest.newInstance.
        return Observable.create((ObservableEmitter<String> emitter) -> VolleyProxy.enqueue(DeleteTodoRequest.newInstance(
                id,
                emitter::onNext,
                emitter::onError)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> updateTodo(final TodoItem todoItem) {
        // The whole item is passed so that UpdateTodoRequest can copy each field it sends.
        return Observable.create((ObservableEmitter<String> emitter) -> VolleyProxy.enqueue(UpdateTodoRequest.newInstance(
                todoItem,
                emitter::onNext,
                emitter::onError)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
