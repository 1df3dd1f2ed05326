/*
 * Searches contacts for a keyword in two stages and shows the merged result. searchKeyWord queries
 * the local database first and puts each hit into a fresh list as a type-1 BeanSearchItem. It then
 * asks the server through HttpMethods, and the callback appends server contacts as type-2 items
 * and calls showDatas. Each call replaces res with its own list, and each callback compares res
 * with that list and drops its answer once a later search has replaced it.
 */
package com.cydelix.tangmeeting.invitation.newsearch;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cydelix.TangSdkApp;
import com.cydelix.core.base.BasePresenter;
import com.cydelix.db.bean.BeanContact;
import com.cydelix.db.dao.DaoContactLocal;
import com.cydelix.http.subscriber.BaseSubscriber;
import com.cydelix.http.util.HttpMethods;
import com.cydelix.net.http.resp.bean.ContactData;
import com.cydelix.net.http.resp.bean.SearchContactsData;
import org.apache.commons.lang3.StringUtils;
import com.cydelix.tangmeeting.invitation.Search.BeanSearchItem;
import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;
import com.cydelix.tangmeeting.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class InvitationSearchPresenter extends BasePresenter implements InvitationSearchContract.Presenter{

    private Context mContext = null;

    private final InvitationSearchContract.View mView;

    private DaoContactLocal mDaoContact = null;
    /**
     * The list of the latest search, replaced by each new one. Local hits (type 1) come first and server hits (type 2) are
     * appended in the callback, and this same instance is handed to showDatas.
     */
    private List<BeanSearchItem> res;

    private long start = 0;
    private String mLoginUserIdStr = null;
    private DaoContactLocal mDaoContactLocal = null;

    public InvitationSearchPresenter(@NonNull InvitationSearchContract.View view, Context context) {
        mView = CommonUtil.checkNotNull(view, "mView cannot be null!");
        // The view receives this presenter before the constructor finishes, so it must not call
        // back into the fields set below.
        mView.setPresenter(this);

        mContext = context;
        mDaoContact = DaoContactLocal.getInstance();

        res = new ArrayList<>();

        mDaoContactLocal = DaoContactLocal.getInstance();
    }

    /**
     * Reads the id from the SDK command line on first use; a null result is not cached, so the
     * read repeats on the next call.
     */
    private String getLoginUserIdString() {
        if (mLoginUserIdStr == null) {
            mLoginUserIdStr = TangSdkApp.getmCmdLine().getPuid();
        }
        return mLoginUserIdStr;
    }

    @Override
    public void searchKeyWord(String keyword) {
        // Blank means null, empty or whitespace only; swapping res here also makes any pending
        // server reply stale, so it cannot overwrite the empty list.
        if (StringUtils.isBlank(keyword)){
            res = new ArrayList<>();
            mView.showDatas(res);
            return;
        }

        start = System.currentTimeMillis();
        mView.showQsDialog();

        List<BeanContact> beanContacts = mDaoContactLocal
                .localToBeanContact(mDaoContact.searchKeyWord(keyword));
        // Start a fresh list so rows from the previous keyword don't remain.
        final List<BeanSearchItem> current = new ArrayList<>();
        res = current;
        for (BeanContact beanContact : beanContacts) {
            // Type 1 carries the BeanContact and leaves the ContactData slot null.
            BeanSearchItem item = new BeanSearchItem(1,
                    beanContact, null);
            res.add(item);
        }

        start = System.currentTimeMillis() - start;
        HttpMethods.getInstance().searchContacts(getLoginUserIdString(), keyword, new
                BaseSubscriber<SearchContactsData>() {
            @Override
            public void onSuccess(SearchContactsData responseData) {
                // Closed before the stale check, so a superseded reply still dismisses the dialog.
                mView.cancelQsDialog();
                // Example: typing "li" then "liu" before the first reply arrives leaves res as the
                // "liu" list, so the "li" reply returns here.
                if (res != current) {
                    return;
                }
                // A null or empty answer still reaches showDatas, which then shows only the local
                // hits.
                if (null != responseData && responseData.getContacts() != null && responseData.getContacts().size() > 0) {

                    for (SearchContactsData.ContactsBean item : responseData.getContacts()) {
                        //设置头像
                        item.setAvatar(ThemeUtil.getRandomAvator(item.getName()));
                        ContactData convertContactData = convertToContactData(item);
                        // Type 2 is the reverse of type 1: no BeanContact, and the converted
                        // ContactData with the avatar set above.
                        res.add(new BeanSearchItem(2, null, convertContactData));
                    }
                }

                mView.showDatas(res);
            }

            @Override
            public void onFailed(int code, String errorMsg, Object data) {
                mView.cancelQsDialog();
                if (res != current) {
                    return;
                }

                // A failed request still shows the local hits.
                mView.showDatas(res);
            }
        });
    }

    /**
     * Copies the seven fields one to one in constructor order, without checking or changing them.
     */
    public ContactData convertToContactData(SearchContactsData.ContactsBean item){
        String user_id = item.getUser_id();
        String name = item.getName();
        String mobile = item.getMobile();
        String email = item.getEmail();
        String avatar = item.getAvatar();
        String position = item.getPosition();
        String organization = item.getOrganization();


        return new ContactData(user_id, name, mobile, email, avatar, position, organization);
    }
}
