/*
 * The tests drive the meeting window and its parts through Robolectric and check each action both
 * on the client and on the stub MeetingServer. click taps a view and then drains the main looper,
 * and serverValue reads one participant property from a fixed conference on the server. The
 * end-to-end test uses a Colleague on the server as host: it reads what reached the host and makes
 * the host chat and end the meeting. Other tests recreate the chat and meeting windows to check
 * that their views and fragments survive rebuilding. The last test checks SectionView's snap
 * offset on its own, in a bare activity.
 */
package com.cydelix.tangmeeting.meeting;

import static com.cydelix.tangmeeting.meeting.MeetingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.cydelix.TangSdkApp;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.bean.UserListFuncBean;
import com.cydelix.tangmeeting.chat.ChatActivity;
import com.cydelix.tangmeeting.meeting.list.UserListFragment;
import com.cydelix.tangmeeting.meeting.menu.BottomMenuItem;
import com.cydelix.tangmeeting.meeting.sharevideo.player.SectionView;
import com.cydelix.tangmeeting.meeting.sharevideo.type.LayoutType;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.meeting.MeetingServer;

/**
 * In the meeting window the participant list shows who is in; mute and unmute, video on and
 * off, hand-up and the in-meeting chat reach the other participant; the host ending the meeting
 * closes the window; the participant list opens between the bars and closes again; a small video
 * window snapped to an edge fills the full screen unshifted.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingWindowTest {

    /**
     * Always reads from conference 900001, so it only reflects meetings joined into that
     * conference.
     */
    private static JsonElement serverValue(String name, String property) {
        return MeetingServer.conference("900001").property(name, property);
    }

    /**
     * Drains the main looper after the tap, so the work the click posted has run before the caller
     * asserts.
     */
    private static void click(ActivityController<?> controller, int id) {
        controller.get().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void meetingWindowActionsReachTheOthersAndTheHostsEndClosesIt() throws Exception {
        // The server starts before the host Colleague exists and before the join.
        MeetingServer.start();
        MeetingTestSupport.Colleague host = new MeetingTestSupport.Colleague("10001", "Zhang Wei", "111111");
        ActivityController<MeetingActivity> meeting = MeetingTestSupport.joinMeeting("10004", "Liu Yang", "222222");

        // Both conditions are needed: the client must list the host by name with the master role,
        // and the list view must show at least two rows.
        waitUntil("both participants in the list", () -> {
            boolean hostListed = false;
            for (CbTangUser user : MainBusiness.getInstance().getConfUserList()) {
                hostListed |= user.getUserName().equals("Zhang Wei") && user.isRoleMaster();
            }
            RecyclerView list = (RecyclerView) meeting.get().findViewById(R.id.user_list_view);
            return hostListed && list.getAdapter() != null && list.getAdapter().getItemCount() >= 2;
        });

        // The audio button toggles. The first tap must show self-mute both in the server's
        // audioStatus and on the client's own user; the second must bring the server back to open.
        click(meeting, R.id.id_meeting_menu_audio);
        waitUntil("self mute", () -> serverValue("Liu Yang", "audioStatus").getAsInt() == CbTangUser.AudioStatus.voipSelfMute
                && MainBusiness.getInstance().getconfMyUser().isAudioMute());
        click(meeting, R.id.id_meeting_menu_audio);
        waitUntil("unmute", () -> serverValue("Liu Yang", "audioStatus").getAsInt() == CbTangUser.AudioStatus.voipOpen);

        click(meeting, R.id.id_meeting_menu_video);
        // On mobile data the window first asks whether video may use it.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        BottomMenuItem video = (BottomMenuItem) meeting.get().findViewById(R.id.id_meeting_menu_video);
        // Video counts as on only when all three agree: the server's videoShareStatus is 1, the
        // client's own user shares video, and the button is SELECTED.
        waitUntil("own video on", () -> serverValue("Liu Yang", "videoShareStatus").getAsInt() == 1
                && MainBusiness.getInstance().getconfMyUser().isVideoShare() && video.getState() == BottomMenuItem.STATE.SELECTED);
        click(meeting, R.id.id_meeting_menu_video);
        waitUntil("own video off", () -> serverValue("Liu Yang", "videoShareStatus").getAsInt() == 0
                && video.getState() == BottomMenuItem.STATE.NORMAL);

        // The conference lets attendees raise their hands: the button shows, raises and lowers.
        BottomMenuItem handup = (BottomMenuItem) meeting.get().findViewById(R.id.id_meeting_menu_handup);
        assertTrue(handup.isShown() && handup.isEnabled());
        // The lowered colour is kept so the raised hand's colour can be compared with it.
        int lowered = handup.getCurrentTextColor();
        click(meeting, R.id.id_meeting_menu_handup);
        // While the hand is up, the server's roles string for this participant contains 20; once
        // it is lowered the string no longer does, and the button goes back to NORMAL.
        waitUntil("raised hand", () -> serverValue("Liu Yang", "userCustomizedRoles").getAsString().contains("20")
                && handup.getState() == BottomMenuItem.STATE.SELECTED);
        // A raised hand shows in its own colour.
        assertNotEquals(lowered, handup.getCurrentTextColor());
        click(meeting, R.id.id_meeting_menu_handup);
        waitUntil("lowered hand", () -> !serverValue("Liu Yang", "userCustomizedRoles").getAsString().contains("20")
                && handup.getState() == BottomMenuItem.STATE.NORMAL);

        // The participant list's chat function opens the chat with everyone, ready to type.
        GridView functions = (GridView) meeting.get().findViewById(R.id.id_user_list_gv);
        // Taps every function entry of type 3, the chat function; the idle afterwards records the
        // chat screen that was started.
        for (int i = 0; i < functions.getAdapter().getCount(); i++) {
            if (((UserListFuncBean) functions.getAdapter().getItem(i)).getType() == 3) {
                functions.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(meeting.get()).getNextStartedActivity()).setup();
        EditText text = (EditText) chat.get().findViewById(R.id.chat_text_tv);
        assertTrue(text.isEnabled() && text.getHint().length() == 0);
        text.setText("hello all");
        click(chat, R.id.common_send_btn);
        waitUntil("the host getting the message", () -> {
            // Any exception from the host's query is rethrown as an AssertionError.
            try {
                return host.saw("chat", "hello all");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The host's reply goes to receiver 0. Once it arrives the chat holds two messages: the
        // one sent and the reply.
        JsonObject reply = new JsonObject();
        reply.addProperty("receiverId", 0);
        reply.addProperty("text", "welcome Liu");
        host.act("chat", reply);
        RecyclerView messages = (RecyclerView) chat.get().findViewById(R.id.chat_room_list_view);
        waitUntil("the host's message in the chat", () -> messages.getAdapter().getItemCount() == 2);
        // The chat screen is torn down before the host ends the meeting.
        chat.pause().stop().destroy();

        host.act("end", new JsonObject());
        // The end notice arrives asynchronously, so the test polls for a dialog that is showing;
        // its positive button must then close the window.
        waitUntil("the meeting-ended notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ended = ShadowDialog.getLatestDialog();
        ended.findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(meeting.get().isFinishing());
    }

    @Test
    public void chatSurvivesBeingRecreated() {
        // No meeting is joined here, so the SDK is set up by hand before the chat screen is built.
        TangSdkApp.initSdk(RuntimeEnvironment.getApplication());
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("userId", 0L)).setup();
        // Destroys and rebuilds the chat screen; its input field must still be shown afterwards.
        chat.recreate();
        assertTrue(chat.get().findViewById(R.id.chat_text_tv).isShown());
        chat.pause().stop().destroy();
    }

    @Test
    public void participantListOpensBetweenTheBarsAndClosesByItsButtonAndBack() throws Exception {
        ActivityController<MeetingActivity> meeting = MeetingTestSupport.joinFromCalendar("1001", "Weekly sync");
        View list = meeting.get().findViewById(R.id.id_meeting_user_list_container);
        click(meeting, R.id.id_meeting_menu_users);
        TextView title = (TextView) meeting.get().findViewById(R.id.id_user_list_count_tv);
        // The open list must sit between the top and bottom bars, and its count title must begin
        // with 参会人 and end above the user list.
        assertTrue(list.isShown() && list.getTop() >= meeting.get().findViewById(R.id.id_meeting_top_bar).getBottom()
                && list.getBottom() <= meeting.get().findViewById(R.id.id_meeting_bottom_bar).getTop()
                && title.getText().toString().startsWith("参会人") && title.getBottom() <= meeting.get().findViewById(R.id.user_list_view).getTop());
        click(meeting, R.id.id_meeting_menu_users);
        assertFalse(list.isShown());
        // The list is reopened so that back can close it; back must close the list without
        // finishing the window.
        click(meeting, R.id.id_meeting_menu_users);
        meeting.get().onBackPressed();
        assertFalse(list.isShown() || meeting.get().isFinishing());
        // The top bar's 离开会议 still leaves.
        click(meeting, R.id.id_meeting_leave_tv);
        // The leave question is answered with its negative button, and the wait below shows that
        // this leaves the meeting.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        waitUntil("leaving", () -> meeting.get().isFinishing() && !MainBusiness.getInstance().isInConf());
    }

    @Test
    public void aRecreatedMeetingWindowKeepsOneMeeting() throws Exception {
        ActivityController<MeetingActivity> meeting = MeetingTestSupport.joinFromCalendar("1001", "Turned phone");
        // Turning the phone recreates the window from its saved state.
        meeting.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation, MeetingFragments are counted in the activity's fragment manager and
        // UserListFragments in each one's child manager; a count of 2 would mean a restored
        // fragment had been added again.
        int meetings = 0;
        int lists = 0;
        for (Fragment fragment : meeting.get().getFragmentManager().getFragments()) {
            if (fragment instanceof MeetingFragment) {
                meetings++;
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    lists += child instanceof UserListFragment ? 1 : 0;
                }
            }
        }
        assertEquals(1, meetings);
        assertEquals(1, lists);
        click(meeting, R.id.id_meeting_leave_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        waitUntil("leaving", () -> meeting.get().isFinishing() && !MainBusiness.getInstance().isInConf());
    }

    @Test
    public void aSmallVideoWindowSnappedToTheEdgeFillsTheFullScreenUnshifted() {
        // A bare activity hosts a FrameLayout, and the SectionView is given that layout as its
        // pool.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout pool = new FrameLayout(activity);
        activity.setContentView(pool);
        SectionView window = new SectionView(activity, pool);
        pool.addView(window);
        window.updateLayout(LayoutType.MODE_SMALL_WINDOW, 1);
        // Lets 100 ms of posted layout work run before the window's position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Dragged near the left edge and let go, the small window snaps to that edge.
        int x = window.getLeft() + 10;
        int y = window.getTop() + 10;
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 30, y - 100, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 30, y - 100, 0));
        // A second of main-looper time lets the snap after release finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A non-zero translation shows that the snap moved the small window.
        assertNotEquals(0F, window.getTranslationX(), 0F);
        window.updateLayout(LayoutType.MODE_FULL_SCREEN, 1);
        // Switching to full screen must reset the translation to zero at once, with no looper time
        // in between.
        assertEquals(0F, window.getTranslationX(), 0F);
    }
}
