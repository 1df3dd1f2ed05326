package com.rennorex.ecloud.ui.todo;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennorex.communication.communication.protocol.outgoing.Out0061;
import com.rennorex.communication.model.AtMeAndReceiptModel;
import com.rennorex.communication.service.ImTestSupport;
import com.rennorex.communication.store.AtMeAndReceiptDao;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.todo.adapter.AtMeAdapter;
import com.rennorex.ecloud.ui.todo.adapter.TodoListAdapter;
import com.rennorex.ecloud.ui.todo.bean.TodoItem;
import com.rennorex.ecloud.ui.todo.helper.SelectorDatePopupWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.http.ScreensRoutes;

/**
 * The to-do list of the logged-in user, adding one with a date, completing and deleting it
 * through the screen's presenter, ignoring one from its row and adding one without a date from
 * the add popup, against the local REST server; the @me and receipt lists of received messages.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoActivityTest {

    /**
     * JUnit runs this after every test, failed ones included, so the next test's login starts from
     * a logged-out state.
     */
    @After
    public void logout() throws Exception {
        ChatTestSupport.logout();
    }

    /**
     * Linear scan of the adapter's current data by exact title, returning the first match or null.
     * The waitUntil conditions treat null as "not listed yet", and because it reads getData it
     * sees items before any row is laid out.
     */
    private static TodoItem find(RecyclerView list, String title) {
        for (TodoItem item : ((TodoListAdapter) list.getAdapter()).getData()) {
            if (title.equals(item.getTitle())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Looks up a server record by its title field while holding the ScreensRoutes class lock for
     * the whole iteration. Null means no record has that title, which the delete check waits for;
     * every record is assumed to carry a title, since get("title") is read without a check.
     */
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
        // setup() takes the activity through create, start and resume, so its views exist before
        // the list lookups below.
        ActivityController<TodoActivity> controller = Robolectric.buildActivity(TodoActivity.class).setup();
        TodoActivity activity = controller.get();
        RecyclerView todo = activity.findViewById(R.id.rv_todo_list);
        RecyclerView done = activity.findViewById(R.id.rv_done_list);
        RecyclerView ignored = activity.findViewById(R.id.rv_ignore_list);
        // Waits for a to-do that is already on the server before changing anything, so later
        // checks don't race the screen's first load.
        waitUntil("the stored to-do", () -> find(todo, "提交周报") != null);

        // Adds through the presenter rather than the popup; the due string uses the yyyy-MM-dd
        // HH:mm:ss form, and the server record is then checked to hold it unchanged.
        activity.getPresenter().addTodo("写周报测试", "2031-02-01 09:00:00");
        waitUntil("the new to-do", () -> find(todo, "写周报测试") != null);
        assertEquals("2031-02-01 09:00:00", stored("写周报测试").get("dueTime").getAsString());

        TodoItem item = find(todo, "写周报测试");
        // Setting isComplete locally and handing the item to updateTodo is what moves it: the wait
        // looks for it in the done list, then the server record must show isComplete 1.
        item.setIsComplete(1);
        activity.getPresenter().updateTodo(item);
        waitUntil("the to-do among the done ones", () -> find(done, "写周报测试") != null);
        assertEquals(1, stored("写周报测试").get("isComplete").getAsInt());

        activity.getPresenter().deleteTodo(find(done, "写周报测试"));
        waitUntil("the to-do gone", () -> stored("写周报测试") == null);

        // a to-do of another task type offers "no more reminders" on its row, which ignores it
        View row = row(todo, "审批李四的请假申请");
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_ignore).getVisibility());
        row.findViewById(R.id.tv_ignore).performClick();
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // btn_right confirms the dialog; afterwards the to-do must show in the ignored list and
        // its server record must hold isPresent 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        waitUntil("the to-do among the ignored ones", () -> find(ignored, "审批李四的请假申请") != null);
        assertEquals(0, stored("审批李四的请假申请").get("isPresent").getAsInt());
        // The first stored to-do is still listed, so ignoring one row leaves the others in place.
        assertTrue(find(todo, "提交周报") != null);
        controller.pause().stop();
    }

    /** The row of the list that shows the to-do, once laid out. */
    private static View row(RecyclerView list, String title) throws Exception {
        // Waits for the item first, then takes its index with indexOf on the same object find
        // returns, so the position follows the adapter's order.
        waitUntil("the to-do listed", () -> find(list, title) != null);
        int position = ((TodoListAdapter) list.getAdapter()).getData().indexOf(find(list, title));
        waitUntil("the row laid out", () -> {
            // Each poll advances the main looper by 16 ms, about one frame, letting the
            // RecyclerView lay out; findViewHolderForAdapterPosition returns null until the holder
            // at that position exists.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on a to-do's row opens it in the popup, and saving sends the new title with its due time. */
    @Test
    public void editATodoFromItsRow() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ActivityController<TodoActivity> controller = Robolectric.buildActivity(TodoActivity.class).setup();
        RecyclerView todo = controller.get().findViewById(R.id.rv_todo_list);
        waitUntil("the stored to-do", () -> find(todo, "提交周报") != null);
        // The add is not awaited here; row waits until the new title is listed.
        controller.get().getPresenter().addTodo("待修改的待办", "2031-03-01 09:00:00");

        row(todo, "待修改的待办").findViewById(R.id.rl_content).performClick();
        // Running the main looper lets the click show the popup before it is fetched as the
        // application's latest popup window.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText input = popup.getContentView().findViewById(R.id.edt_input);
        // The popup opens prefilled with the tapped to-do's title.
        assertEquals("待修改的待办", input.getText().toString());
        input.setText("已修改的待办");
        popup.getContentView().findViewById(R.id.tv_save).performClick();

        // Waiting for the new title and for the old one to vanish shows the item was edited in
        // place rather than added again; the server record keeps the due time it was added with.
        waitUntil("the edited to-do", () -> find(todo, "已修改的待办") != null && find(todo, "待修改的待办") == null);
        assertEquals("2031-03-01 09:00:00", stored("已修改的待办").get("dueTime").getAsString());
        controller.pause().stop();
    }

    /** The add button's popup saves a to-do typed without a date. */
    @Test
    public void addATodoWithoutADate() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ActivityController<TodoActivity> controller = Robolectric.buildActivity(TodoActivity.class).setup();
        TodoActivity activity = controller.get();
        RecyclerView todo = activity.findViewById(R.id.rv_todo_list);
        waitUntil("the stored to-do", () -> find(todo, "提交周报") != null);

        // a tap (not a drag) of the floating button opens the popup
        View add = activity.findViewById(R.id.iv_add_todo);
        // A DOWN and an UP at the same point (5, 5), 50 ms apart, make a tap with no movement; the
        // events go through dispatchTouchEvent instead of performClick so the button's own touch
        // handling decides between tap and drag.
        long now = SystemClock.uptimeMillis();
        add.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        add.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.edt_input)).setText("无日期的待办");
        popup.getContentView().findViewById(R.id.tv_save).performClick();

        waitUntil("the new to-do", () -> find(todo, "无日期的待办") != null);
        // No date was picked, so the stored dueTime is an empty string rather than a date.
        assertEquals("", stored("无日期的待办").get("dueTime").getAsString());
        // The confirmation toast uses its own view, so its text is read from tv_message inside
        // that view.
        assertEquals("已添加至待办", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message))
                .getText().toString());
        controller.pause().stop();
    }

    /** The edit popup gives back 00:30 for a to-do due at 00:30 on a later day: the morning's 12 is midnight, not noon. */
    @Test
    public void datePopupKeepsATimeAfterMidnight() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Adds 3 * 24 * 3600 * 1000L = 259,200,000 ms to now, the L making the product a long, so
        // the date lies three days ahead; then the 00:30:00 time is appended in the same format
        // the to-dos use.
        String due = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L)) + " 00:30:00";
        TodoItem item = new TodoItem();
        item.setTitle("半夜的待办");
        item.setDueTime(due);
        item.setIsComplete(0);
        item.setIsPresent(1);
        item.setIsDue(0);
        // A one-element array lets the lambda record the date it receives, since a lambda may
        // capture only effectively final locals.
        String[] saved = new String[1];
        new SelectorDatePopupWindow(activity, activity.getWindow().getDecorView()).setTodoItem(item)
                .setOnDatePopupWindowClickListener((title, date) -> saved[0] = date).show();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // the date picker's confirm takes the time the wheels show, then the popup saves
        popup.findViewById(R.id.btn_right).performClick();
        popup.findViewById(R.id.tv_save).performClick();
        // Confirming without turning the wheels must return exactly the input, so a due time of
        // 00:30 comes back as 00:30 and not 12:30.
        assertEquals(due, saved[0]);
    }

    /** 李四's client sends 张三 a text that asks for a read receipt. */
    private static void lisiAsksForAReceipt(String text) throws Exception {
        // The current time goes in as whole seconds since the epoch cast to int, with
        // System.nanoTime() as another argument; the receiver is set separately before sending.
        Out0061 out = new Out0061(ChatTestSupport.LISI_ID, System.nanoTime(), 0, text,
                (int) (System.currentTimeMillis() / 1000), 0, 1, 0, 1, 0L);
        out.setReceiver(ChatTestSupport.ZHANGSAN_ID);
        // ImTestSupport.send must return 0 for the message to count as sent; any other value fails
        // the test here.
        assertEquals(0, ImTestSupport.send(ChatTestSupport.LISI, "ls123456", out));
    }

    /**
     * Returns the AtMeAdapter's data list as it is; the cast fails if the list uses another
     * adapter.
     */
    private static List<AtMeAndReceiptModel> shown(RecyclerView list) {
        return ((AtMeAdapter) list.getAdapter()).getData();
    }

    /** A message naming the user lands in the @me list, one asking for a receipt in the receipt list. */
    @Test
    public void atMeAndReceiptListsShowReceivedMessages() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        // Sends a text from LISI that names the logged-in user, which should be saved as an @me
        // message.
        ChatTestSupport.lisiWrites("@张三 周会改到三点");
        lisiAsksForAReceipt("请确认收到通知");
        // the screens list what is stored when they open (a later message only changes read marks)
        waitUntil("both received", () -> AtMeAndReceiptDao.getInstance().queryAtMsg().size() == 1
                && AtMeAndReceiptDao.getInstance().queryReceiptMsg().size() == 1);

        ActivityController<AtMeActivity> atMe = Robolectric.buildActivity(AtMeActivity.class).setup();
        RecyclerView atMeList = atMe.get().findViewById(R.id.recycle_view);
        // Waits for exactly one entry, so a saved duplicate would keep the wait from passing.
        waitUntil("the @me entry", () -> shown(atMeList).size() == 1);
        assertEquals("@张三 周会改到三点", shown(atMeList).get(0).getContent());
        // The entry's sender is LISI_ID, the account that wrote the message.
        assertEquals(ChatTestSupport.LISI_ID, shown(atMeList).get(0).getSendID());
        assertEquals(View.VISIBLE, atMeList.getVisibility());
        atMe.pause().stop();

        // The receipt screen reads the same DAO and must list only the text that asked for a
        // receipt.
        ActivityController<ReceiptMessageActivity> receipts = Robolectric.buildActivity(ReceiptMessageActivity.class).setup();
        RecyclerView receiptList = receipts.get().findViewById(R.id.recycle_view);
        waitUntil("the receipt entry", () -> shown(receiptList).size() == 1);
        assertEquals("请确认收到通知", shown(receiptList).get(0).getContent());
        receipts.pause().stop();
    }

    /** An @me message stays listed when twenty receipts came after it. */
    @Test
    public void atMeListReachesPastNewerReceipts() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        AtMeAndReceiptDao dao = AtMeAndReceiptDao.getInstance();
        String chat = String.valueOf(ChatTestSupport.LISI_ID);
        // Times are in seconds and start 100 s in the past, so the twenty later saves at time + 1
        // through time + 20 still fall before now.
        int time = (int) (System.currentTimeMillis() / 1000) - 100;
        // The last argument is 1 for this row and 2 for the twenty rows in the loop; queryAtMsg
        // must return only this row.
        dao.saveAtMeAndReceiptMsgAll(chat, time, "@张三 周会改到三点", "李四", 1L, 0, ChatTestSupport.LISI_ID, "李四", 1);
        for (int i = 1; i <= 20; i++) {
            dao.saveAtMeAndReceiptMsgAll(chat, time + i, "通知" + i, "李四", 1L + i, 0, ChatTestSupport.LISI_ID, "李四", 2);
        }
        // queryAtMsg(0) must still reach the single @me row although twenty newer receipt rows
        // were saved after it, so its result is not cut short by the newer rows.
        List<AtMeAndReceiptModel> atMe = dao.queryAtMsg(0);
        assertEquals(1, atMe.size());
        assertEquals("@张三 周会改到三点", atMe.get(0).getContent());
    }

    /** The next account logged in on the same device lists only its own @me messages. */
    @Test
    public void atMeListIsTheLoggedInAccounts() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ChatTestSupport.lisiWrites("@张三 周会改到三点");
        waitUntil("the @me entry", () -> AtMeAndReceiptDao.getInstance().queryAtMsg().size() == 1);
        // After logging out and in as LISI, getInstance is called again; zero @me rows shows the
        // query is limited to the account now logged in.
        ChatTestSupport.logout();
        ChatTestSupport.login(ChatTestSupport.LISI, "ls123456");
        assertEquals(0, AtMeAndReceiptDao.getInstance().queryAtMsg().size());
    }
}
