/*
 * Drives the contacts screens under Robolectric and checks what they show, which screens they
 * start and what they store. Each test logs in as ZHANGSAN through ChatTestSupport and builds the
 * activity it needs. It then alternates between clicking views and either idling the main looper
 * or polling with waitUntil, because searches, server lookups and reloads finish asynchronously.
 * The helpers search and row share one rule: a colleague is found by matching a contact-type
 * element's id in the ContactAdapter's model list, and that list index is also the adapter
 * position whose view holder gets clicked. ChatTestSupport.logout runs after every test, so the
 * next test starts from its own login.
 */
package com.rennorex.ecloud.ui.organization;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.im.data.Contact;

import com.rennorex.communication.communication.protocol.outgoing.Out0047;
import com.rennorex.communication.service.ImTestSupport;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatActivity;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.main.MainActivity;
import com.rennorex.ecloud.ui.organization.adapter.ContactAdapter;
import com.rennorex.widget.MultipleEditText;

import org.json.JSONArray;
import org.junit.After;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The contacts tab lists the company tree and the user's chat groups, which open their chat,
 * and finds a colleague by account, with the position the server looks up; a colleague's card
 * shows the server's details, makes the colleague a favourite and calls, texts or copies the
 * e-mail address from its menus; the contact picker hands back
 * the people ticked in it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void logout() throws Exception {
        ChatTestSupport.logout();
    }

    /** Types the key into the tab's search box and waits for the colleague among the results. */
    private static RecyclerView search(Fragment tab, String key, int colleagueId)
            throws Exception {
        ((MultipleEditText) tab.getView().findViewById(R.id.medt_search)).setText(key);
        // the search starts when typing pauses for 600 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // The list is looked up only after the debounce has elapsed; the same view is then read by
        // the wait and by the caller.
        RecyclerView results = tab.getView().findViewById(R.id.rv_search_view);
        // row returns -1 until the colleague's contact element is in the adapter's models, so this
        // polls until the search has answered.
        waitUntil("the colleague found", () -> row(results, colleagueId) >= 0);
        // the list lays out on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return results;
    }

    /**
     * Scans the adapter's models in order and returns the index of the first element that is both
     * a contact and carries the given id. Because of the type check, a department that shares the
     * id is skipped. For example, the root department with id 1 never matches a colleague id of 1.
     */
    private static int row(RecyclerView results, int colleagueId) {
        List<DeptElement> models = ((ContactAdapter) results.getAdapter()).getModels();
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getElementType() == DeptElement.CONTACT_TYPE && models.get(i).getId() == colleagueId) {
                return i;
            }
        }
        // -1 is the "not there yet" value that search waits past. Any caller that passes it on to
        // findViewHolderForAdapterPosition would get no holder back.
        return -1;
    }

    @Test
    public void searchOpensTheColleaguesCard() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Switching to the organisation tab is followed by an idle so that the tab switch's
        // pending main-looper work runs before the fragment is looked up by its tag.
        main.onTabClick(main.findViewById(R.id.ll_tab_org));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView results = search(main.getSupportFragmentManager().findFragmentByTag("main_tab_2"), "lisi",
                ChatTestSupport.LISI_ID);
        // search has already waited for the colleague to be in the model, so this checks that the
        // results list is actually shown, not just filled.
        assertEquals(View.VISIBLE, results.getVisibility());
        // the position, which the organisation sync doesn't carry, comes from the server's lookup
        View found = results.findViewHolderForAdapterPosition(row(results, ChatTestSupport.LISI_ID)).itemView;
        TextView sub = found.findViewById(R.id.contact_tv_sub);
        // Only the ending is pinned, so whatever text comes before the dash may vary.
        waitUntil("the colleague's position", () -> sub.getText().toString().endsWith("-测试工程师"));

        // Robolectric does not launch the started activity. It only records the intent, which
        // getNextStartedActivity then takes off the queue.
        found.performClick();
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(ChatTestSupport.LISI_ID, card.getIntExtra("userid", 0));
        controller.pause().stop();
    }

    /** The picker as the browser's "choose colleagues" starts it hands the ticked people back. */
    @Test
    public void pickerReturnsTheChosenColleagues() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The picker's start intent is recorded on the caller's shadow and then used to build the
        // real picker. Of the arguments passed as they stand, the last one is the request code
        // 1004.
        ContactSelectRootActivity.actionStartForResult(caller, -1, ContactSelectRootActivity.ORIGIN_FAVORITE, "", 1004);
        ActivityController<ContactSelectRootActivity> controller = Robolectric.buildActivity(
                ContactSelectRootActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        ContactSelectRootActivity picker = controller.get();
        // The picker's search box sits in the fragment with id contact_fragment, so the same
        // search helper serves both the tab and the picker.
        RecyclerView results = search(picker.getSupportFragmentManager().findFragmentById(R.id.contact_fragment),
                "lisi", ChatTestSupport.LISI_ID);

        // In the picker, clicking the row ticks the colleague rather than opening a card, as the
        // result checked below shows.
        results.findViewHolderForAdapterPosition(row(results, ChatTestSupport.LISI_ID)).itemView.performClick();
        picker.findViewById(R.id.contact_select_submit).performClick();
        // Lets the submit's posted work run before finishing and the result are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result's "data" extra is a JSON array in string form, with one object per ticked
        // person.
        JSONArray chosen = new JSONArray(shadowOf(picker).getResultIntent().getStringExtra("data"));
        assertEquals(1, chosen.length());
        assertEquals(ChatTestSupport.LISI_ID, chosen.getJSONObject(0).getInt("userid"));
        controller.pause().stop();
    }

    @Test
    public void treeAndColleagueCard() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.onTabClick(main.findViewById(R.id.ll_tab_org));
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_2").getView();
        // The tree is read from the tab's own view, not through a search.
        RecyclerView tree = tab.findViewById(R.id.contact_dept_rv);
        // the company's one root department (id 1 of the organisation data)
        waitUntil("the root department", () -> tree.getAdapter() != null
                && ((ContactAdapter) tree.getAdapter()).getModels().size() == 1
                && ((ContactAdapter) tree.getAdapter()).getModels().get(0).getId() == 1);

        // "my groups" lists the chat group 李四 made with the user and opens its chat
        String groupId = String.valueOf(System.currentTimeMillis());
        // The group id comes from the current time, so each run makes a new group.
        // ImTestSupport.send is given LISI's credentials and sends the Out0047 packet, and the
        // test requires it to return 0. The packet carries LISI_ID, the group id, the name later
        // checked as the chat subject, the current time in seconds (milliseconds divided by 1000,
        // cast to int) and an array holding ZHANGSAN_ID.
        assertEquals(0, ImTestSupport.send(ChatTestSupport.LISI, "ls123456", new Out0047(ChatTestSupport.LISI_ID, groupId,
                "李四的群", (int) (System.currentTimeMillis() / 1000), new int[]{ChatTestSupport.ZHANGSAN_ID})));
        // The group appears on this side only once its members are stored, so this polls ChatDAO
        // until LISI_ID is among them.
        waitUntil("the group known", () -> ChatDAO.getInstance().getChatMembers(groupId).contains(ChatTestSupport.LISI_ID));
        tab.findViewById(R.id.contact_group).performClick();
        // The groups screen is built from the intent that the "my groups" click recorded on the
        // main activity.
        ActivityController<ContactGroupActivity> groups = Robolectric.buildActivity(ContactGroupActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        RecyclerView groupList = groups.get().findViewById(R.id.group_normal);
        // Exactly one group is expected in the normal list.
        waitUntil("the group listed", () -> groupList.getAdapter().getItemCount() == 1);
        // Without this layout pass, the holder at position 0 would not exist yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        groupList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(groups.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(groupId, chat.getStringExtra("chatid"));
        assertEquals("李四的群", chat.getStringExtra("subject"));
        // The default 0 is used when the extra is missing, so this requires the group chat to be
        // started with chattype 1 explicitly.
        assertEquals(1, chat.getIntExtra("chattype", 0));
        groups.pause().stop().destroy();
        controller.pause().stop().destroy();

        // The card is opened straight from an intent that carries only the userid extra, like the
        // one the search result's click produced.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactInfoActivity.class)
                .putExtra("userid", ChatTestSupport.LISI_ID);
        ActivityController<ContactInfoActivity> card = Robolectric.buildActivity(ContactInfoActivity.class, intent).setup();
        ContactInfoActivity info = card.get();
        // getContactInfo stays null until the server's answer arrives, so the null check keeps the
        // poll from throwing before then.
        waitUntil("the card from the server", () -> "测试工程师".equals(info.getContactInfo() == null ? null
                : info.getContactInfo().getPosition()));
        assertEquals("13800001002", ((TextView) info.findViewById(R.id.tv_contact_phone)).getText().toString());
        assertEquals("lisi@corp.example", info.getEmail());

        // The idle lets the favourite's posted work finish before both the stored flag and the
        // icon's selected state are checked.
        info.findViewById(R.id.iv_favorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(OrganizationDAO.getInstance().isFavorite(ChatTestSupport.ZHANGSAN_ID, ChatTestSupport.LISI_ID));
        assertTrue(info.findViewById(R.id.iv_favorite).isSelected());

        // the mobile number's menu: call, SMS, copy; the e-mail's: copy
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Item 0 of the call icon's menu places the call. CALL_PHONE is granted just above, so the
        // permission check lets the call through.
        pickMenuItem(info, R.id.iv_call, 0);
        // the call waits for the permission check, which answers from another thread
        waitUntil("the call", () -> shadowOf(info).peekNextStartedActivity() != null);
        // Intent does not compare by value, so both intents are turned into URI strings, which
        // compares their action and data.
        assertEquals(new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800001002")).toUri(0),
                shadowOf(info).getNextStartedActivity().toUri(0));
        // Item 1 of the SMS icon's menu sends a text. Its intent is read right away, without the
        // wait the call needed.
        pickMenuItem(info, R.id.iv_sms, 1);
        assertEquals(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:13800001002")).toUri(0),
                shadowOf(info).getNextStartedActivity().toUri(0));
        // Item 0 of the e-mail address's menu copies it to the clipboard.
        pickMenuItem(info, R.id.tv_company_email, 0);
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("lisi@corp.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        card.pause().stop();
    }

    /** The contact list's root level, reloaded when an avatar changes, still shows the company's root department. */
    @Test
    public void contactListRootStaysAfterAnAvatarChange() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        // The list's root level is built directly, outside the main tab.
        ActivityController<ContactListActivity> controller = Robolectric.buildActivity(ContactListActivity.class).setup();
        ContactAdapter adapter = (ContactAdapter) ((RecyclerView) controller.get().findViewById(R.id.contact_user_rv)).getAdapter();
        waitUntil("the root department", () -> adapter.getModels().size() == 1);
        // A one-element array lets the anonymous observer increment a count that the lambda below
        // reads, since captured locals must be effectively final.
        int[] reloads = new int[1];
        // The observer is registered after the first load, so only reloads triggered later are
        // counted.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        // A change notified on the album URI stands in the app for an avatar change and makes the
        // list reload.
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Contact.Contacts.CONTENT_URI_ALBUM, null);
        waitUntil("the reload", () -> reloads[0] > 0);
        // After the reload, the root level still holds one element, the department with id 1.
        assertEquals(1, adapter.getModels().size());
        assertEquals(1, adapter.getModels().get(0).getId());
        controller.pause().stop().destroy();
    }

    /**
     * A department hidden and shown again shows its people again; one hidden on the special list
     * stays hidden.
     */
    @Test
    public void aDepartmentShownAgainShowsItsColleagues() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        OrganizationDAO dao = OrganizationDAO.getInstance();
        // Takes the first of LISI's departments.
        int dept = dao.getUserDept(ChatTestSupport.LISI_ID)[0];
        // Puts ZHANGSAN on the special hide list.
        dao.saveSpecialHideType(ChatTestSupport.ZHANGSAN_ID, 1, 0);
        dao.updateDeptUserHideType(ChatTestSupport.ZHANGSAN_ID, 1);
        // The asserts show the flag at work: with 1 LISI is hidden, and with 0 LISI is shown
        // again.
        dao.updateDeptIsShow(dept, 1);
        assertTrue(dao.isUserHidden(ChatTestSupport.LISI_ID));
        dao.updateDeptIsShow(dept, 0);
        assertFalse(dao.isUserHidden(ChatTestSupport.LISI_ID));
        // ZHANGSAN, hidden through the special list, stays hidden after the department is shown
        // again.
        assertTrue(dao.isUserHidden(ChatTestSupport.ZHANGSAN_ID));
    }

    /** Taps the card's view, then the item of the menu that it opens. */
    private static void pickMenuItem(ContactInfoActivity info, int viewId, int item) throws Exception {
        // Each pick opens a new dialog on the card.
        info.findViewById(viewId).performClick();
        // A dialog only counts while it is showing, so one left over from an earlier pick that is
        // no longer shown does not satisfy the wait.
        waitUntil("the menu", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The item views are tagged with their index. findViewWithTag compares by equals, so the
        // boxed Integer item matches a view tagged with that number.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(item).performClick();
        // Lets the item's click work posted to the main looper run before the caller checks what
        // it started or copied.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
