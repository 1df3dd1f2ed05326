package com.rennorex.ecloud.ui.organization;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.main.MainActivity;
import com.rennorex.ecloud.ui.organization.adapter.ContactAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J12: the contacts tab lists the company tree; a colleague's card shows the server's details
 * and makes the colleague a favourite.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Test
    public void treeAndColleagueCard() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.onTabClick(main.findViewById(R.id.ll_tab_org));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tree = main.getSupportFragmentManager().findFragmentByTag("main_tab_2").getView()
                .findViewById(R.id.contact_dept_rv);
        // the company's one root department (id 1 of the organisation data)
        waitUntil("the root department", () -> tree.getAdapter() != null
                && ((ContactAdapter) tree.getAdapter()).getModels().size() == 1
                && ((ContactAdapter) tree.getAdapter()).getModels().get(0).getId() == 1);
        controller.pause().stop().destroy();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactInfoActivity.class)
                .putExtra("userid", ChatTestSupport.LISI_ID);
        ActivityController<ContactInfoActivity> card = Robolectric.buildActivity(ContactInfoActivity.class, intent).setup();
        ContactInfoActivity info = card.get();
        waitUntil("the card from the server", () -> "测试工程师".equals(info.getContactInfo() == null ? null
                : info.getContactInfo().getPosition()));
        assertEquals("13800001002", ((TextView) info.findViewById(R.id.tv_contact_phone)).getText().toString());
        assertEquals("lisi@corp.example", info.getEmail());

        info.findViewById(R.id.iv_favorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(OrganizationDAO.getInstance().isFavorite(ChatTestSupport.ZHANGSAN_ID, ChatTestSupport.LISI_ID));
        assertTrue(info.findViewById(R.id.iv_favorite).isSelected());
        card.pause().stop();
    }
}
