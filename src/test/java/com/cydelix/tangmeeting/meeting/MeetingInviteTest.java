/*
 * Each test joins a meeting through MeetingTestSupport and then drives the real screens one by
 * one: the intent a screen starts is captured with getNextStartedActivity, the next screen is
 * built from it with Robolectric, and a result is handed back with receiveResult. Work that
 * finishes off the main thread is awaited with waitUntil, which polls a condition. Outcomes are
 * checked on both sides: in the client's MainBusiness user list and on the stub MeetingServer's
 * conference. The address books live in singletons (ContactCollection, DaoContactLocal) and in the
 * static GnetInvitationCallImpl callback, which the tests fill or wrap directly. Every test that
 * joins ends by calling leave.
 */
package com.cydelix.tangmeeting.meeting;

import static com.cydelix.tangmeeting.meeting.MeetingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.TangSdkApp;
import com.cydelix.tangmeeting.R;
import com.cydelix.db.bean.BeanContactInvitation;
import com.cydelix.db.bean.BeanContactLocal;
import com.cydelix.db.dao.DaoContactLocal;
import com.cydelix.tangmeeting.bean.BeanInvitation;
import com.cydelix.tangmeeting.bean.UserListFuncBean;
import com.cydelix.net.http.resp.bean.ContactData;
import com.cydelix.sdk.InvitePhoneBean;
import com.cydelix.sdk.TangCallback;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.invitation.ContactCollection.ContactCollection;
import com.cydelix.tangmeeting.invitation.GnetInvitationCallImpl;
import com.cydelix.tangmeeting.invitation.InvitationActivity;
import com.cydelix.tangmeeting.invitation.areacode.AreaCodeActivity;
import com.cydelix.tangmeeting.invitation.areacode.SortModel;
import com.cydelix.tangmeeting.invitation.newnode.InvitationNodeActivity;
import com.cydelix.tangmeeting.invitation.newpersonal.InvitationPersonalActivity;
import com.cydelix.tangmeeting.invitation.Dialing.DailingActivity;
import com.cydelix.tangmeeting.invitation.Search.BeanSearchItem;
import com.cydelix.tangmeeting.invitation.Search.SearchAdapter;
import com.cydelix.tangmeeting.invitation.newsearch.InvitationSearchActivity;
import com.cydelix.tangmeeting.state.LoginContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.meeting.MeetingServer;

/**
 * From the participant list the host invites by phone number on the dial pad (with a
 * country's code from the area-code list), or, in a meeting joined from the calendar, chooses a
 * colleague in the enterprise address book (whose menu also leads to the dial pad); the invitee is
 * called into the meeting and shows among the participants, and the address-book invitation is
 * kept as a record that the next invitation starts from. The personal address book syncs the
 * phone's contacts with their companies, and its delete question's 删除 deletes them.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MeetingInviteTest {

    /** Taps the participant list's invite function; answers the screen it opens. */
    private static Intent invite(ActivityController<MeetingActivity> meeting) throws Exception {
        // The participant list's function grid; its entries are UserListFuncBean items, and the
        // one of type 1 is the invite function.
        GridView functions = (GridView) meeting.get().findViewById(R.id.id_user_list_gv);
        // The grid's adapter is filled after the meeting screen comes up, so the test polls until
        // it has at least one entry.
        waitUntil("the participant list's functions", () -> functions.getAdapter() != null && functions.getAdapter().getCount() > 0);
        // Stays -1 when no entry has type 1, which the assertion below turns into a clear failure;
        // if several do, the loop keeps the last one.
        int invite = -1;
        for (int i = 0; i < functions.getAdapter().getCount(); i++) {
            if (((UserListFuncBean) functions.getAdapter().getItem(i)).getType() == 1) {
                invite = i;
            }
        }
        assertTrue("the invite function", invite >= 0);
        // No row view is passed; the position doubles as the row id.
        functions.performItemClick(null, invite, invite);
        // Runs the work the click posted to the main thread, so the started screen is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Pops the intent of the screen the meeting window started last, or gives null if it
        // started none.
        return shadowOf(meeting.get()).getNextStartedActivity();
    }

    /**
     * Waits on the client first, then checks the server once: the client must list a user on phone
     * (PSTN) audio whose number ends with the given digits, and the stub server's conference must
     * then have an online name ending with them too.
     */
    private static void waitForPhoneParticipant(String conference, String phone) throws Exception {
        waitUntil("the invitee in the meeting", () -> {
            for (CbTangUser user : MainBusiness.getInstance().getConfUserList()) {
                // endsWith rather than equals, so a number stored with something before these
                // digits still matches.
                if (user.getPhoneNumber().endsWith(phone) && user.isAudioPstn()) {
                    return true;
                }
            }
            return false;
        });
        // The loop ORs every name into one flag instead of stopping at the first match; a single
        // assertion follows.
        boolean onServer = false;
        for (String name : MeetingServer.conference(conference).onlineNames()) {
            onServer |= name.endsWith(phone);
        }
        assertTrue(onServer);
    }

    /** Opens the personal address book from the invitation screen. */
    private static ActivityController<InvitationPersonalActivity> personalAddressBook(ActivityController<InvitationActivity> invitation) {
        // The tap only records the started intent; the next line builds the address-book screen
        // from it and runs setup, which takes it through create, start and resume.
        invitation.get().findViewById(R.id.rl_personal).performClick();
        return Robolectric.buildActivity(InvitationPersonalActivity.class, shadowOf(invitation.get()).getNextStartedActivity()).setup();
    }

    /** A contact synced before from the phone's address book. */
    private static void addSyncedPhoneContact() {
        // Stores the contact straight through the DAO, as a finished sync would, so no contacts
        // provider is needed.
        BeanContactLocal contact = new BeanContactLocal();
        contact.setName("Zhao Lei");
        contact.setPhone("13900000007");
        contact.initPinyinKey();
        DaoContactLocal.getInstance().addContactLocal(contact);
    }

    /** Chooses delete in the personal address book's opened menu and answers the question with 删除: the synced contacts go. */
    private static void deleteTheSyncedContacts(View menu) throws Exception {
        ((ViewGroup) menu).getChildAt(2).performClick();
        // The question is the dialog shown last; checking that its positive button reads 删除 makes
        // sure the tap below answers the delete question and not some other dialog.
        TextView yes = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton);
        assertEquals("删除", yes.getText().toString());
        yes.performClick();
        // The delete runs asynchronously, so the test polls the DAO until it returns no contacts.
        waitUntil("the synced contacts deleted", () -> DaoContactLocal.getInstance().getAllContact().isEmpty());
    }

    private static void leave(ActivityController<MeetingActivity> meeting) throws Exception {
        // Leaves through the presenter rather than the UI; the wait then needs both the window
        // finishing and MainBusiness reporting it is out of the conference.
        MainBusiness.getInstance().getMeetingPresenter().exitMeeting();
        waitUntil("leaving", () -> meeting.get().isFinishing() && !MainBusiness.getInstance().isInConf());
    }

    @Test
    public void dialledNumberIsCalledIntoTheMeeting() throws Exception {
        // With this join the invite function goes straight to the dial pad; the assertion below
        // checks that.
        ActivityController<MeetingActivity> meeting = MeetingTestSupport.joinMeeting("10002", "Li Na", "333333");
        Intent dialPad = invite(meeting);
        assertEquals(DailingActivity.class.getName(), dialPad.getComponent().getClassName());
        ActivityController<DailingActivity> dialing = Robolectric.buildActivity(DailingActivity.class, dialPad).setup();
        // Hong Kong's calling code from the area-code list.
        dialing.get().findViewById(R.id.appbar_title).performClick();
        // The same intent is passed back to receiveResult further down, so the result matches the
        // request the dial pad made.
        Intent areaCodes = shadowOf(dialing.get()).getNextStartedActivity();
        ActivityController<AreaCodeActivity> areaCode = Robolectric.buildActivity(AreaCodeActivity.class, areaCodes).setup();
        ListView countries = (ListView) areaCode.get().findViewById(R.id.id_area_code_lv);
        // Finds the row whose SortModel name matches. It stays -1 when no row matches, and nothing
        // checks that before the click.
        int hongKong = -1;
        for (int i = 0; i < countries.getAdapter().getCount(); i++) {
            if (((SortModel) countries.getAdapter().getItem(i)).getName().equals("中国香港")) {
                hongKong = i;
            }
        }
        countries.performItemClick(null, hongKong, hongKong);
        // Hands the area-code screen's result code and intent to the dial pad, as returning from
        // that screen would.
        shadowOf(dialing.get()).receiveResult(areaCodes, shadowOf(areaCode.get()).getResultCode(), shadowOf(areaCode.get()).getResultIntent());
        // The keys are pressed in order and spell 1, 3, 9, seven zeros and 9, which gives
        // 13900000009.
        for (int key : new int[]{R.id.tv_num1, R.id.tv_num3, R.id.tv_num9, R.id.tv_num0, R.id.tv_num0, R.id.tv_num0,
                R.id.tv_num0, R.id.tv_num0, R.id.tv_num0, R.id.tv_num0, R.id.tv_num9}) {
            dialing.get().findViewById(key).performClick();
        }
        // Dials; the idle then runs the posted call before the wait starts.
        dialing.get().findViewById(R.id.image_dailing).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Worked case: the chosen code +852 is put in front of the dialled 13900000009, so the
        // invitee should appear as +85213900000009.
        waitForPhoneParticipant("900002", "+85213900000009");
        // The dial pad closes itself once the call is placed.
        assertTrue(dialing.get().isFinishing());
        leave(meeting);
    }

    @Test
    public void calendarJoinInvitesFromTheAddressBookWithItsDialPadAndRecords() throws Exception {
        // The host of a conference booked in the calendar joins it with "join now".
        ActivityController<MeetingActivity> meeting = MeetingTestSupport.joinFromCalendar("1001", "Budget review");
        // The conference id is only known after the calendar join, so it is read from the app's
        // command line and used for the server check later.
        String conference = TangSdkApp.getmCmdLine().getConfId();
        // The booking lets its attendees raise their hands.
        assertTrue(MainBusiness.getInstance().isHandupEnabled());
        Intent invitationIntent = invite(meeting);
        assertEquals(InvitationActivity.class.getName(), invitationIntent.getComponent().getClassName());
        ActivityController<InvitationActivity> invitation = Robolectric.buildActivity(InvitationActivity.class, invitationIntent).setup();
        ListView departments = (ListView) invitation.get().findViewById(R.id.list);
        // The enterprise departments load asynchronously; the first one is expected to be Sales.
        waitUntil("the enterprise departments", () -> departments.getAdapter() != null && departments.getAdapter().getCount() > 0);
        assertEquals("Sales", ((BeanInvitation) departments.getAdapter().getItem(0)).getmNode().getName());
        // The title bar's menu leads to the dial pad.
        invitation.get().findViewById(R.id.id_title_bar_right_ll).performClick();
        // The menu is the application's latest popup window; its ll_phone entry opens the dial
        // pad.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_phone).performClick();
        // getNextStartedActivity removes the intent it returns, so popping the dial-pad intent
        // here leaves the department screen's intent to be the next one read.
        assertEquals(DailingActivity.class.getName(), shadowOf(invitation.get()).getNextStartedActivity().getComponent().getClassName());
        // Unlike the grid and list clicks elsewhere, this one passes a row view built by the
        // adapter for position 0.
        departments.performItemClick(departments.getAdapter().getView(0, null, departments), 0, 0);
        Intent nodeIntent = shadowOf(invitation.get()).getNextStartedActivity();
        assertEquals(InvitationNodeActivity.class.getName(), nodeIntent.getComponent().getClassName());

        ActivityController<InvitationNodeActivity> node = Robolectric.buildActivity(InvitationNodeActivity.class, nodeIntent).setup();
        ListView people = (ListView) node.get().findViewById(R.id.list);
        waitUntil("the department's people", () -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
        // Only rows of type 2 are read as contacts. The loop keeps the last matching row, and the
        // index stays -1 if none matches.
        int wangFang = -1;
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            BeanInvitation row = (BeanInvitation) people.getAdapter().getItem(i);
            if (row.getType() == 2 && row.getmContact().getName().equals("Wang Fang")) {
                wangFang = i;
            }
        }
        people.performItemClick(people.getAdapter().getView(wangFang, null, people), wangFang, wangFang);
        // The invite button finishes the department screen with its result; that result is then
        // passed back using the intent the screen was built from.
        node.get().findViewById(R.id.btn_invitation).performClick();
        assertTrue(node.get().isFinishing());
        shadowOf(invitation.get()).receiveResult(nodeIntent, shadowOf(node.get()).getResultCode(), shadowOf(node.get()).getResultIntent());
        // Runs the invitation screen's handling of the result, which places the call.
        shadowOf(Looper.getMainLooper()).idle();

        // Waits for the chosen contact's number, this time in the conference joined from the
        // calendar.
        waitForPhoneParticipant(conference, "13800000003");
        assertTrue(invitation.get().isFinishing());
        // The next invitation starts from the recent invitations.
        ActivityController<InvitationActivity> again = Robolectric.buildActivity(InvitationActivity.class, invite(meeting)).setup();
        assertEquals(again.get().getString(R.string.gnet_recent_call_record_title),
                ((TextView) again.get().findViewById(R.id.id_fist_node_tv)).getText().toString());
        BeanContactInvitation record = (BeanContactInvitation) ((ListView) again.get().findViewById(R.id.list)).getAdapter().getItem(0);
        // contains rather than equals, so the record passes even if it holds more than this one
        // name or number.
        assertTrue(record.getName().contains("Wang Fang") && record.getPhone().contains("13800000003"));
        // Tapping the record chooses its people; tapping it again unchooses them.
        ListView records = (ListView) again.get().findViewById(R.id.list);
        View inviteButton = again.get().findViewById(R.id.id_invitation_count_choose_tv);
        // getView builds a fresh row on each call, so the second tap goes through a new view for
        // the same record; the invite button's enabled state shows whether anything is chosen.
        records.getAdapter().getView(0, null, records).findViewById(R.id.id_invitation_record_ll).performClick();
        assertTrue(inviteButton.isEnabled());
        records.getAdapter().getView(0, null, records).findViewById(R.id.id_invitation_record_ll).performClick();
        assertFalse(inviteButton.isEnabled());
        // A search by name finds the colleague in the enterprise address book.
        again.get().findViewById(R.id.id_layout_search_rl).performClick();
        ActivityController<InvitationSearchActivity> search = Robolectric.buildActivity(InvitationSearchActivity.class,
                shadowOf(again.get()).getNextStartedActivity()).setup();
        EditText keyword = (EditText) search.get().findViewById(R.id.et_search);
        keyword.setText("liu");
        // The keyboard's search action starts the search; the text alone does not.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchAdapter results = (SearchAdapter) ((RecyclerView) search.get().findViewById(R.id.list)).getAdapter();
        // Results arrive asynchronously. Items of type 2 carry enterprise ContactData, so only
        // those are read by name.
        waitUntil("the colleague found", () -> {
            for (int i = 0; i < results.getItemCount(); i++) {
                BeanSearchItem found = (BeanSearchItem) results.getItemAtPosition(i);
                if (found.getType() == 2 && found.getContactData().getName().equals("Liu Yang")) {
                    return true;
                }
            }
            return false;
        });
        leave(meeting);
    }

    @Test
    public void aNumberChosenInBothAddressBooksIsCalledOnce() throws Exception {
        ActivityController<MeetingActivity> meeting = MeetingTestSupport.joinFromCalendar("1001", "Sales sync");
        ActivityController<InvitationActivity> invitation = Robolectric.buildActivity(InvitationActivity.class, invite(meeting)).setup();
        // Wang Fang from the enterprise address book, and her number again from the phone's own
        // address book under another name.
        BeanCollection fromEnterprise = new BeanCollection(new ContactData("1003", "Wang Fang", "13800000003", "", "", "", ""));
        fromEnterprise.setFrom(1);
        ContactCollection.getInstance().addContact(fromEnterprise);
        BeanCollection fromPhone = new BeanCollection(new ContactData("", "王芳", "13800000003", "", "", "", ""));
        fromPhone.setFrom(2);
        ContactCollection.getInstance().addContact(fromPhone);
        List<String> called = new ArrayList<>();
        // Keeps the meeting's callback and wraps it, so every number in each response is recorded
        // before the response is passed on to the meeting as usual.
        TangCallback<List<InvitePhoneBean>> meetingCallback = GnetInvitationCallImpl.invitePhoneListCallback;
        GnetInvitationCallImpl.invitePhoneListCallback = resp -> {
            for (InvitePhoneBean invitee : resp.getData()) {
                called.add(invitee.getPhoneNumber());
            }
            meetingCallback.onCallback(resp);
        };
        // The count button invites everyone in the collection at once; the idle lets the invite
        // request and its callback run.
        invitation.get().findViewById(R.id.id_invitation_count_choose_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A single-element list means the shared number was called exactly once, not once per
        // address book.
        assertEquals(Collections.singletonList("13800000003"), called);
        assertTrue(invitation.get().isFinishing());
        leave(meeting);
    }

    @Test
    public void aNewKeywordShowsOnlyItsOwnMatches() throws Exception {
        ActivityController<MeetingActivity> meeting = MeetingTestSupport.joinFromCalendar("1001", "Search sync");
        ActivityController<InvitationActivity> invitation = Robolectric.buildActivity(InvitationActivity.class, invite(meeting)).setup();
        invitation.get().findViewById(R.id.id_layout_search_rl).performClick();
        ActivityController<InvitationSearchActivity> search = Robolectric.buildActivity(InvitationSearchActivity.class,
                shadowOf(invitation.get()).getNextStartedActivity()).setup();
        EditText keyword = (EditText) search.get().findViewById(R.id.et_search);
        // A second keyword is searched before the first one's answer is in.
        keyword.setText("liu");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        keyword.setText("wang");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchAdapter results = (SearchAdapter) ((RecyclerView) search.get().findViewById(R.id.list)).getAdapter();
        List<String> names = new ArrayList<>();
        // The names are rebuilt from the adapter on every poll, so the final list is the adapter's
        // state when the match appears. Type 2 items are named through ContactData; the others
        // through their contact.
        waitUntil("the second keyword's match", () -> {
            names.clear();
            for (int i = 0; i < results.getItemCount(); i++) {
                BeanSearchItem found = (BeanSearchItem) results.getItemAtPosition(i);
                names.add(found.getType() == 2 ? found.getContactData().getName() : found.getContact().getName());
            }
            return names.contains("Wang Fang");
        });
        // An exact one-element list shows that nothing from the first keyword's answer stayed in
        // the results.
        assertEquals(Collections.singletonList("Wang Fang"), names);
        leave(meeting);
    }

    @Test
    public void aPhoneContactSyncsWithItsCompany() throws Exception {
        ActivityController<MeetingActivity> meeting = MeetingTestSupport.joinFromCalendar("1001", "Phone book sync");
        ActivityController<InvitationActivity> invitation = Robolectric.buildActivity(InvitationActivity.class, invite(meeting)).setup();
        // Registers PhoneContacts under the contacts authority, so the sync reads its fixed rows
        // instead of a real address book.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Opened the first time, the personal address book syncs the phone's contacts.
        LoginContext.getInstance().setFirstRequestContact(true);
        ActivityController<InvitationPersonalActivity> personal = personalAddressBook(invitation);
        // The sync counts as done when the latest toast is the sync-success text.
        waitUntil("the sync", () -> personal.get().getString(R.string.gnet_sync_success).equals(ShadowToast.getTextOfLatestToast()));
        // The company comes from the provider's organization row, which shares its raw contact id
        // with the phone row.
        assertEquals("Acme", DaoContactLocal.getInstance().getAllContact().get(0).getCompany());
        leave(meeting);
    }

    @Test
    public void theSyncedPhoneContactsAreDeletedOnYes() throws Exception {
        ActivityController<MeetingActivity> meeting = MeetingTestSupport.joinFromCalendar("1001", "Phone book delete");
        ActivityController<InvitationActivity> invitation = Robolectric.buildActivity(InvitationActivity.class, invite(meeting)).setup();
        // The contact is stored before the address book opens, so there is something to delete.
        addSyncedPhoneContact();
        ActivityController<InvitationPersonalActivity> personal = personalAddressBook(invitation);
        personal.get().findViewById(R.id.id_title_bar_right_ll).performClick();
        // The menu view's third child is the delete entry that deleteTheSyncedContacts taps.
        deleteTheSyncedContacts(personal.get().findViewById(R.id.id_contact_menu_pm));
        leave(meeting);
    }

    @Test
    public void theSyncedPhoneContactsAreDeletedOnYesInTheInvitationScreensPersonalPage() throws Exception {
        ActivityController<MeetingActivity> meeting = MeetingTestSupport.joinFromCalendar("1001", "Phone book page");
        ActivityController<InvitationActivity> invitation = Robolectric.buildActivity(InvitationActivity.class, invite(meeting)).setup();
        addSyncedPhoneContact();
        // The invitation screen shows this page when the company has no enterprise address book.
        invitation.get().showPersonalFragment();
        // Runs the posted work from showing the page before its views are used.
        shadowOf(Looper.getMainLooper()).idle();
        invitation.get().findViewById(R.id.id_title_bar_right_ll).performClick();
        // From the popup, the edit-contact entry brings up the same contact menu that the second
        // test opens from its own title bar.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_edit_contact).performClick();
        deleteTheSyncedContacts(invitation.get().findViewById(R.id.id_contact_menu_pm));
        leave(meeting);
    }

    /** The phone's own address book: Zhao Lei's mobile number, and his company filed, as usual, as his work. */
    public static final class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The cursor takes whatever columns the caller asks for; MatrixCursor's row builder
            // skips values for columns that are not in that list. Uri, selection, arguments and
            // order are ignored, so every query returns the same two rows.
            MatrixCursor rows = new MatrixCursor(columns);
            // Both rows have raw contact id 7, so a reader grouping by that id gets one contact
            // with both a mobile number and a work company.
            rows.newRow().add(ContactsContract.Data.RAW_CONTACT_ID, 7).add(ContactsContract.Data.DISPLAY_NAME, "Zhao Lei")
                    .add(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).add(ContactsContract.Data.DATA2, Phone.TYPE_MOBILE)
                    .add(ContactsContract.Data.DATA1, "13900000007");
            rows.newRow().add(ContactsContract.Data.RAW_CONTACT_ID, 7).add(ContactsContract.Data.DISPLAY_NAME, "Zhao Lei")
                    .add(ContactsContract.Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE).add(ContactsContract.Data.DATA2, Organization.TYPE_WORK)
                    .add(ContactsContract.Data.DATA1, "Acme");
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing: no type, no inserted uri, and zero rows deleted
            // or updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
