/*
 * Runs a keyword search in two stages and hands the merged list to the view. Local contacts are
 * looked up synchronously and stored as type 1 items; then a network search appends company
 * contacts as type 2 items when its callback arrives. The constructor registers the presenter with
 * the view, so constructing it is all the wiring needed. A sequence counter lets only the latest
 * search update the view, and one result list is reused across searches.
 */
package com.cydelix.tangmeeting.invitation.Search;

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
import com.cydelix.tangmeeting.invitation.Util.ThemeUtil;
import com.cydelix.tangmeeting.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter implements SearchContract.Presenter {

    private final SearchContract.View mView;

    private Context mContext = null;
    private DaoContactLocal mDaoContact = null;
    private long start = 0;
    /**
     * Reused for every search and passed to the view by reference. Clearing it for a new search
     * therefore also clears the list the adapter holds, until showDatas runs again.
     */
    private List<BeanSearchItem> res;
    private String mLoginUserIdStr = null;
    /**
     * Bumped on every call, blank ones included. A callback whose captured number no longer
     * matches belongs to an older search and is ignored.
     */
    private int mSearchSeq = 0;

    private DaoContactLocal mDaoContactLocal = null;

    public SearchPresenter(@NonNull SearchContract.View view,Context context) {

        mView = CommonUtil.checkNotNull(view, "mView cannot be null!");
        mView.setPresenter(this);

        mContext = context;
        mDaoContact = DaoContactLocal.getInstance();
        res = new ArrayList<BeanSearchItem>();
        mDaoContactLocal = DaoContactLocal.getInstance();
    }

    private String getLoginUserIdString(){
        // Read once from the command line object and cached for later searches.
        if (mLoginUserIdStr == null) {
            mLoginUserIdStr = TangSdkApp.getmCmdLine().getPuid();
        }
        return mLoginUserIdStr;
    }

    @Override
    public void searchKeyWord(String s) {
        final int seq = ++mSearchSeq;

        // Blank input shows an empty result without querying. Since the counter was already
        // bumped, any search still in flight is discarded.
        if (StringUtils.isBlank(s)) {
            mView.cancelQsDialog();
            mView.showDatas(new ArrayList<BeanSearchItem>());
            return;
        }

        start = System.currentTimeMillis();
        mView.showQsDialog();

        //本地搜索
        List<BeanContact> beanSearchItems = mDaoContactLocal.localToBeanContact(mDaoContact.searchKeyWord(s));
        res.clear();
        BeanSearchItem beanSearchItem;
        for (BeanContact item: beanSearchItems){
            beanSearchItem = new BeanSearchItem(1,item,null);
            res.add(beanSearchItem);
        }
        // start now holds the local search's duration in milliseconds rather than a timestamp.
        start = System.currentTimeMillis() - start;

        HttpMethods.getInstance().searchContacts(getLoginUserIdString(), s, new BaseSubscriber<SearchContactsData>() {
            @Override
            public void onSuccess(SearchContactsData searchContactsData) {
                if (seq != mSearchSeq) {
                    return;
                }
                mView.cancelQsDialog();
                if(searchContactsData != null && searchContactsData.getContacts() != null && searchContactsData.getContacts().size()>0){
                    List<SearchContactsData.ContactsBean> searchContacts = searchContactsData.getContacts();
                    BeanSearchItem beanSearchItem;
                    ContactData contactData;
                    for (SearchContactsData.ContactsBean searchContact: searchContacts) {
                        // Each remote contact's avatar is replaced by ThemeUtil.getRandomAvator,
                        // computed from the name, before conversion.
                        searchContact.setAvatar(ThemeUtil.getRandomAvator(searchContact.getName()));
                        contactData = convertToContactData(searchContact);
                        beanSearchItem = new BeanSearchItem(2,null,contactData);
                        res.add(beanSearchItem);
                    }
                }
                mView.showDatas(res);
            }

            @Override
            public void onFailed(int code, String msg, Object o) {
                if (seq != mSearchSeq) {
                    return;
                }
                mView.cancelQsDialog();
                // On failure the local results alone are shown.
                mView.showDatas(res);
            }
        });



    }

    /**
     * Maps the remote bean field by field: user_id becomes the puid argument and organization
     * becomes the company.
     */
    public ContactData convertToContactData( SearchContactsData.ContactsBean contactsBean){
        String puid = contactsBean.getUser_id();
        String name = contactsBean.getName();
        String mobile = contactsBean.getMobile();
        String email = contactsBean.getEmail();
        String avatar = contactsBean.getAvatar();
        String position = contactsBean.getPosition();
        String company = contactsBean.getOrganization();
        return new ContactData(puid,name,mobile,email,avatar,position,company);
    }

}
