package com.rennorex.ecloud.ui.todo.adapter.listener;

import com.rennorex.ecloud.ui.todo.bean.TodoItem;

public interface OnTodoClickListener {
    /**
     * 忽略按钮的点击事件
     */
    void onIgnoreClick(TodoItem todoItem, int position);

    void onDeleteClick(TodoItem todoItem, int position);

    void onItemClick(TodoItem todoItem, int position);

    void onCheckedChange(TodoItem todoItem, int position);
}
