package com.rennorex.ecloud.ui.my;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.my.collection.ChatCollectionActivity;
import com.rennorex.ecloud.ui.my.collection.ChatCollectionDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** J14: the favourites list opens a favourite's detail. */
@RunWith(RobolectricTestRunner.class)
public class ChatCollectionActivityTest {

    @After
    public void logout() throws Exception {
        ChatTestSupport.logout();
    }

    @Test
    public void favouritesListOpensTheDetail() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        ChatContentModel message = new ChatContentModel();
        message.setChatid(String.valueOf(ChatTestSupport.LISI_ID));
        message.setSelfid(ChatTestSupport.ZHANGSAN_ID);
        message.setUserid(ChatTestSupport.LISI_ID);
        message.setContenttype(0);
        message.setChattime(1700000060);
        message.setMsgid(1700000000L * 1000 + 7);
        message.setContent("值得收藏的一句话");
        message.setMessage("值得收藏的一句话");
        // as the chat screen keeps a favourite
        ChatDAO.getInstance().saveCollectionContent(0, message, ChatTestSupport.ZHANGSAN_ID, false);

        ChatCollectionActivity favourites = Robolectric.buildActivity(ChatCollectionActivity.class).setup().get();
        ListView list = favourites.findViewById(R.id.lv_collection);
        waitUntil("the favourite", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // a row opens its detail
        list.getAdapter().getView(0, null, list).findViewById(R.id.test).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(favourites).getNextStartedActivity();
        assertEquals(ChatCollectionDetailsActivity.class.getName(), detail.getComponent().getClassName());
        ChatCollectionDetailsActivity details = Robolectric.buildActivity(ChatCollectionDetailsActivity.class, detail).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        details.findViewById(R.id.ll_textContent).findViewsWithText(shown, "值得收藏的一句话", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(shown.isEmpty());
    }
}
