package com.rennorex.ecloud.ui.todo;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.todo.adapter.TodoListAdapter;
import com.rennorex.ecloud.ui.todo.bean.TodoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.http.ScreensRoutes;

/**
 * J15: the to-do list of the logged-in user, adding one with a date, completing, ignoring and
 * deleting it, all through the screen's presenter against the local REST server.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoActivityTest {

    private static TodoItem find(RecyclerView list, String title) {
        for (TodoItem item : ((TodoListAdapter) list.getAdapter()).getData()) {
            if (title.equals(item.getTitle())) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject stored(String title) {
        synchronized (ScreensRoutes.class) {
            for (JsonObject todo : ScreensRoutes.TODOS) {
                if (title.equals(todo.get("title").getAsString())) {
                    return todo;
                }
            }
        }
        return null;
    }

    @Test
    public void addCompleteIgnoreAndDeleteATodo() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ActivityController<TodoActivity> controller = Robolectric.buildActivity(TodoActivity.class).setup();
        TodoActivity activity = controller.get();
        RecyclerView todo = activity.findViewById(R.id.rv_todo_list);
        RecyclerView done = activity.findViewById(R.id.rv_done_list);
        RecyclerView ignored = activity.findViewById(R.id.rv_ignore_list);
        waitUntil("the stored to-do", () -> find(todo, "提交周报") != null);

        activity.getPresenter().addTodo("写周报测试", "2031-02-01 09:00:00");
        waitUntil("the new to-do", () -> find(todo, "写周报测试") != null);
        assertEquals("2031-02-01 09:00:00", stored("写周报测试").get("dueTime").getAsString());

        TodoItem item = find(todo, "写周报测试");
        item.setIsComplete(1);
        activity.getPresenter().updateTodo(item);
        waitUntil("the to-do among the done ones", () -> find(done, "写周报测试") != null);
        assertEquals(1, stored("写周报测试").get("isComplete").getAsInt());

        TodoItem completed = find(done, "写周报测试");
        completed.setIsPresent(0);
        activity.getPresenter().updateTodo(completed);
        waitUntil("the to-do among the ignored ones", () -> find(ignored, "写周报测试") != null);

        activity.getPresenter().deleteTodo(find(ignored, "写周报测试"));
        waitUntil("the to-do gone", () -> stored("写周报测试") == null);
        assertTrue(find(todo, "提交周报") != null);
        controller.pause().stop();
    }
}
