/*
 * Backs a selectable list of contacts or chat sessions, kept sorted and split into first-letter
 * groups. Row content lives in data, and checkedList holds one state per row at the same index (0
 * unchecked, 1 checked, 2 checked by default). setData and addAll rebuild or extend both lists
 * together. The check methods change states, and checkAllItem and deleteCheck keep them in step
 * with SelectedDataStore. getView draws each row from both lists, and getPositionForSection finds
 * the first contact for a letter.
 */
package com.sellelor.calendarsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.activity.select.SelectedDataStore;
import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.Discussion;
import com.sellelor.calendarsdk.msgmgr.SessionInfo;
import com.sellelor.calendarsdk.util.AvatarUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Items are held as Comparable so that both Contacter and SessionInfo rows can be sorted with
 * Collections.sort.
 */
public class SelectContacterAdapter extends ArrayAdapter<Comparable> implements SectionIndexer {
    /**
     * Rows are read from this list through the overridden getCount, getItem and getPosition, not
     * from ArrayAdapter's own store; it is null until the first setData or addAll and is set to
     * null again by clear.
     */
    private List<Comparable> data;

    // 勾选状态：0 未选，1 已选，2 默认选中
    private List<Integer> checkedList = new ArrayList<Integer>();

    private int mTextViewResourceID = 0;

    /**
     * User IDs whose rows start in state 2; a null array counts as empty.
     */
    private int[] selectDefault;

    private Context mContext;

    boolean isAddConfPart;

    /**
     * Shows or hides the checkbox in every row.
     */
    boolean isMultiContacterSelectMode;

    /**
     * When positive, setData adds the logged-in user and drops the contact with this ID; it also
     * turns off isCurUserDefaultChecked.
     */
    int shareUserId;

    public SelectContacterAdapter(Context context, int textViewResourceId, int[] defaultIds, int conf,
            boolean addConfPart, boolean multiContacterSelectMode) {
        super(context, textViewResourceId);
        mTextViewResourceID = textViewResourceId;
        mContext = context;
        selectDefault = defaultIds;
        shareUserId = conf;
        isAddConfPart = addConfPart;
        isMultiContacterSelectMode = multiContacterSelectMode;

    }

    /**
     * Returns the live list, so a caller's change alters what getView draws.
     */
    public List<Integer> getCheckedArray() {
        return checkedList;
    }

    public List<Comparable> getData() {
        return data;
    }

    public boolean contains(Contacter user) {
        if (data != null) {
            return data.contains(user);
        } else {
            return false;
        }
    }

    /**
     * 设置所有数据
     */
    public void setData(List<Contacter> lists) {
        if (data == null) {
            data = new ArrayList<Comparable>();
        }

        // Works on a copy so that adding the current user and removing the share target never
        // touch the caller's list.
        List<Contacter> list = new ArrayList<Contacter>();
        list.addAll(lists);
        data.clear();

        // Example: shareUserId 42 and input [A(7), B(42)] gives [A, B, me], then [A, me]. The
        // break right after remove ends the for-each before the iterator can fail, and only the
        // first match is removed.
        if (shareUserId > 0) {
            Contacter user = MyApplication.getInstance().getUser();
            // Gives the current user a catalog letter that getView can show, since that object did
            // not come with the list.
            user.realPinyin = getRealPinyinByEn(user.realNameEn);
            list.add(user);
            for (Contacter contact : list) {
                if (contact.userID == shareUserId) {
                    list.remove(contact);
                    break;
                }
            }
        }

        // Removes null entries so that the sort and the later Contacter casts never meet null.
        Iterator<Contacter> it =list.iterator();
        while(it.hasNext()){
        	Contacter user = it.next();
        	if(user == null){
        		it.remove();
        	}
        }
        
        if (list == null) {
            data.addAll(new ArrayList<Contacter>(0));
        } else {
            data.addAll(list);
        }

        // Sorts before the states are built, so that each state index matches the sorted row
        // order.
        Collections.sort(data);

        // Every state is reset: earlier checks (1) are lost, and rows whose IDs are in
        // selectDefault start at 2.
        int size = data.size();
        checkedList = new ArrayList<Integer>(size);
        for (int i = 0; i < size; i++) {
            if (isDefaultChecked(((Contacter) data.get(i)).userID)) {
                checkedList.add(i, 2);
            } else {
                checkedList.add(i, 0);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 设置会话数据
     */
    public void setData(ArrayList<SessionInfo> list) {
        if (data == null) {
            data = new ArrayList<Comparable>();
        }

        data.clear();
        if (list == null) {
            data.addAll(new ArrayList<SessionInfo>(0));
        } else {
            data.addAll(list);
        }
        Collections.sort(data);

        // Session rows always start unchecked; selectDefault is not consulted for them.
        int size = data.size();
        checkedList = new ArrayList<Integer>(size);
        for (int i = 0; i < size; i++) {
            checkedList.add(i, 0);
        }

        notifyDataSetChanged();
    }

    /**
     * After the store changes, any row in state 1 whose entity is no longer in the store goes back
     * to 0, and state-2 rows are left alone. The list is not refreshed here, so the caller must
     * call notifyDataSetChanged.
     */
    public void deleteCheck() {
        if (data == null) {
            return;
        }
        List checkedData = SelectedDataStore.getIntance().getCheckedUIData();
        for (int i = 0; i < data.size(); i++) {
            if (checkedList.get(i) == 1) {
                if (data.get(i) instanceof Contacter) {
                    if (!checkedData.contains(data.get(i))) {
                        checkedList.set(i, 0);
                    }
                } else if (data.get(i) instanceof SessionInfo) {
                    // Group and cluster sessions are looked up as a temporary Discussion, and
                    // single chats as a temporary Contacter, each carrying only the chat's ID. The
                    // match therefore depends on those classes' equals.
                    SessionInfo sessionInfo = (SessionInfo) data.get(i);
                    if (sessionInfo.getConversationType() == Constants.SESSION_TYPE_CLUCHAT
                            || sessionInfo.getConversationType() == Constants.SESSION_TYPE_GRPCHAT) {
                        Discussion clu = new Discussion();
                        clu.ID = sessionInfo.getChatJID().userID;
                        if (!checkedData.contains(clu)) {
                            checkedList.set(i, 0);
                        }
                    } else if (sessionInfo.getConversationType() == Constants.SESSION_TYPE_SINGLECHAT) {
                        Contacter user = new Contacter();
                        user.userID = sessionInfo.getChatJID().userID;
                        if (!checkedData.contains(user)) {
                            checkedList.set(i, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear scan of selectDefault; true on the first matching ID.
     */
    public boolean isDefaultChecked(int userID) {
        boolean result = false;
        int length = 0;
        if (selectDefault != null) {
            length = selectDefault.length;
        }
        for (int j = 0; j < length; j++) {
            if (userID == selectDefault[j]) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 追加数据
     */
    @Override
    public void addAll(Collection<? extends Comparable> collection) {
        // A null or empty collection changes nothing and triggers no refresh.
        if (collection == null || collection.size() <= 0) {
            return;
        }

        // With rows already present, new items go at the end without re-sorting, and states are
        // added at the same indexes. Example: 5 rows plus 3 new items gives states at indexes 5 to
        // 7. With no rows, setData is used instead, so the items are sorted and the shareUserId
        // handling applies.
        if (this.getCount() > 0) {

            int orgSize = checkedList.size();
            int addSize = collection.size();

            // 数据添加
            int endSize = orgSize + addSize;
            data.addAll(collection);

            // 将checkedList补齐
            for (int i = orgSize; i < endSize; i++) {
                if (isDefaultChecked(((Contacter) data.get(i)).userID)) {
                    checkedList.add(i, 2);
                } else {
                    checkedList.add(i, 0);
                }
            }

            notifyDataSetChanged();
        } else {
            setData((List<Contacter>) collection);
        }

    }

    @Override
    public void clear() {

        // Sets data, checkedList and mContext to null. After this, setData must run before
        // checkItem, unCheckItem, deleteCheck or getView can use checkedList.
        if (data != null) {
            data.clear();
            data = null;
        }
        checkedList = null;
        mContext = null;
        notifyDataSetChanged();
        System.gc();
    }

    @Override
    public int getCount() {
        return (data != null) ? data.size() : 0;
    }

    /**
     * Takes the upper-cased first character of the English name, and anything outside A–Z becomes
     * "#". Example: "wang" gives "W", while "3d", "" and null give "#".
     */
    public String getRealPinyinByEn(String realNameEn) {
        String realPinyin = "#";
        if (realNameEn == null || "".equals(realNameEn)) {
            realPinyin = "#";
        } else {
            realPinyin = realNameEn.substring(0, 1).toUpperCase();
        }

        if (!realPinyin.matches("[A-Z]")) {
            realPinyin = "#";
        }
        return realPinyin;
    }

    /**
     * 取消勾选
     */
    public void unCheckItem(Contacter user) {
        // getPosition returns -1 for an absent user, so nothing happens; the list is not refreshed
        // here.
        int position = getPosition(user);
        if (position >= 0) {
            checkedList.set(position, 0);
        }
    }

    /**
     * 选中一项
     */

    public void checkItem(Comparable item) {
        int position = getPosition(item);

        checkItem(position);
    }

    /**
     * Sets state 1 even over a default state 2, and does not refresh the list.
     */
    public void checkItem(int position) {
        if (position >= 0) {
            checkedList.set(position, 1);
        }
    }

    /**
     * 选中所有项
     */
    public void checkAllItem(List<Contacter> lists) {

        // The logged-in user is skipped. Each other user found in the list is marked checked and
        // added to both the UI and the real selections in the store.
        if (VerifyUtil.isNullOrEmpty(lists)) {
            return;
        }

        for (Contacter user : lists) {
            if (user.userID == MyApplication.getInstance().getLoginUserId()) {
                // 当前登陆用户不能勾选
                continue;
            }
            int position = getPosition(user);
            if (position >= 0) {
                checkedList.set(position, 1);
                SelectedDataStore.getIntance().addCheckedUIData(user);
                SelectedDataStore.getIntance().addCheckedRealData(user);
            }
        }

        notifyDataSetChanged();

    }

    @Override
    public int getPosition(Comparable item) {
        if (item == null) {
            return -1;
        }
        return (data != null) ? data.indexOf(item) : -1;
    }

    @Override
    public Comparable getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * True only for the logged-in user when there is no share target. Such a row is always drawn
     * as default-checked, whatever its state in checkedList.
     */
    public boolean isCurUserDefaultChecked(int userID) {
        return userID == MyApplication.getInstance().getLoginUserId()
                && shareUserId <= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // The holder is stored under the portrait view's ID as the tag key. A recycled view
        // without that tag is inflated fresh instead of reused.
        if (v == null || v.getTag(R.id.common_portrait_iv) == null) {
            v = LayoutInflater.from(getContext()).inflate(
                    R.layout.addressbook_contacter_select_item, null);
            AddViewHolder holder = new AddViewHolder();
            holder.catalogArea = (RelativeLayout) v.findViewById(R.id.swipe_item_head);
            holder.catalogTV = (TextView) v.findViewById(R.id.contact_add_item_catalog_tv);
            holder.portraitIV = (ImageView) v.findViewById(R.id.common_portrait_iv);
            holder.nameTV = (TextView) v.findViewById(R.id.contact_add_item_name_tv);
            holder.positionTV = (TextView) v.findViewById(R.id.contact_add_item_post_tv);
            holder.deptTV = (TextView) v.findViewById(R.id.contact_add_item_dep_tv);
            holder.checkCB = (CheckBox) v.findViewById(R.id.contact_add_item_check_ck);
            holder.groupArea = (ViewGroup) v.findViewById(R.id.common_group_avatar);
            v.setTag(R.id.common_portrait_iv, holder);
        }

        AddViewHolder holder = (AddViewHolder) v.getTag(R.id.common_portrait_iv);
        if (isMultiContacterSelectMode) {
            holder.checkCB.setVisibility(View.VISIBLE);
        } else {
            holder.checkCB.setVisibility(View.GONE);
        }

        // A catalog header is shown on row 0, or when this row's catalog differs from the previous
        // row's. Org members use the whole realPinyin, not its first letter. Example: previous
        // "li" gives "L" and current "liu" gives "L", so the header is hidden.
        String preCatalog = "";
        String currentCatalog = "";
        Contacter preContacter = null;
        Contacter currentContacter = null;
        Comparable item = getItem(position);
        if (item instanceof Contacter) {
            currentContacter = (Contacter) item;
            if (currentContacter != null) {
                if (currentContacter.realPinyin != null && currentContacter.realPinyin.length() > 0) {
                    currentCatalog = currentContacter.realPinyin.substring(0, 1)
                            .toUpperCase();
                }

                if (currentContacter.isOrgMember) {
                    currentCatalog = currentContacter.realPinyin;
                }

                if (position == 0) {
                    holder.catalogTV.setVisibility(View.VISIBLE);
                    holder.catalogTV.setText(currentCatalog);
                } else {
                    // The previous item is cast to Contacter, so this path expects every row in
                    // the list to be a contact.
                    preContacter = (Contacter) getItem(position - 1);

                    if (preContacter.realPinyin != null && preContacter.realPinyin.length() > 0) {
                        preCatalog = preContacter.realPinyin.substring(0, 1).toUpperCase();
                    }
                    if (preContacter.isOrgMember) {
                        preCatalog = preContacter.realPinyin;
                    }

                    if (currentCatalog != null && currentCatalog.equals(preCatalog)) {
                        holder.catalogTV.setVisibility(View.GONE);
                    } else {
                        holder.catalogTV.setVisibility(View.VISIBLE);
                        holder.catalogTV.setText(currentCatalog);
                    }
                }

                holder.nameTV.setText(currentContacter.realName);
                holder.deptTV.setText(currentContacter.deptName);
                holder.positionTV.setText(currentContacter.position);

                AvatarUtil.setContacterAvatar(holder.portraitIV, null,
                        currentContacter.avatarUrl);

                if (isCurUserDefaultChecked(currentContacter.userID)) {
                    holder.checkCB.setBackgroundResource(R.mipmap.app_radio_default_checked);
                    holder.checkCB.setChecked(true);
                } else {
                    // Maps each state to its icon: 0 unchecked, 1 checked, 2 default-checked;
                    // other values leave the checkbox as it was.
                    switch (checkedList.get(position)) {
                        case 0:
                            holder.checkCB.setBackgroundResource(R.mipmap.app_radio_not_checked);
                            holder.checkCB.setChecked(false);
                            break;
                        case 1:
                            holder.checkCB.setBackgroundResource(R.mipmap.app_radio_checked);
                            holder.checkCB.setChecked(true);
                            break;
                        case 2:
                            holder.checkCB.setBackgroundResource(R.mipmap.app_radio_default_checked);
                            holder.checkCB.setChecked(true);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return v;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 根据列表的首字母定位
     * 定位到首字母区域的第一个位置
     */
    @Override
    public int getPositionForSection(int section) {
        // The section is compared as a character code, so section 'B' matches the first contact
        // whose realNameEn starts with b or B, and an empty name counts as '#'. The search is
        // linear from the top and returns -1 when nothing matches. It uses realNameEn, not
        // realPinyin, so a name starting with a digit is compared as that digit.
        int j = 0;
        int length = 0;

        if (data != null) {
            length = data.size();
        }

        for (; j < length; j++) {
            Contacter contacter = (Contacter) data.get(j);
            String realNameEn = contacter.realNameEn;
            if (realNameEn == null || "".equals(realNameEn)) {
                realNameEn = "#";
            } else {
                realNameEn = realNameEn.substring(0, 1);
            }

            realNameEn = realNameEn.toUpperCase();
            char firstChar = realNameEn.charAt(0);
            // 找到定位的位置
            if (firstChar == section) {
                return j;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    /**
     * Caches a row's child views so that a recycled row skips findViewById.
     */
    public static class AddViewHolder {
        public RelativeLayout catalogArea;     //首字母区域
        public TextView catalogTV;          //首字母
        public ImageView portraitIV;        //头像
        public TextView nameTV;             //名称
        public TextView positionTV;         //职位
        public TextView deptTV;             //部门
        public CheckBox checkCB;            //勾选框
        private ViewGroup groupArea;        //群聊头像\部门
    }
}
