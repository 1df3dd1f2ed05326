/*
 * Renders a mixed list of departments, contacts and video rooms for a ListView, either for
 * browsing or in a selection mode with checkboxes. Callers fill the list through setData, and
 * getView picks one of three row layouts by the class of each element. Each row keeps its holder
 * as a view tag so that recycled rows can be rebound. Checkbox states come from
 * SelectedDataStore's checked list, the selectDefault ids, the logged-in user and the
 * isAllCheckDefault flag. Presence icons come from the userStatus map, and department row taps in
 * selection mode go to the listener set through setItemViewClickListener, which needs to be set
 * before those rows can be tapped.
 */
package com.sellelor.calendarsdk.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.activity.select.SelectFromWhere;
import com.sellelor.calendarsdk.activity.select.SelectedDataStore;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.common.UserStatusManager;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.Department;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.entity.VideoRoom;
import com.sellelor.calendarsdk.thrift.PresenceType;
import com.sellelor.calendarsdk.util.AvatarUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.VerifyUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrganizationListAdapter extends ArrayAdapter<Object> {
    /**
     * Tag passed to LogUtil when getView meets a null department entry.
     */
    private final String TAG = "OrganizationListAdapter";

    /**
     * View type indexes for ListView recycling; they must stay in 0..2 because getViewTypeCount
     * reports 3.
     */
    private static final int TAG_DEPT = 0;
    private static final int TAG_STAFF = 1;
    private static final int TAG_VIDEO_ROOM = 2;

    private Context mContext;
    private List<Object> orgList;
    private LayoutInflater inflater;
    private boolean isSelectMode;
    /**
     * Starts true and is switched off in the constructor only when the user's config forbids app
     * moments.
     */
    private boolean canShowConcern = true;
    /**
     * Contact ids that isDefaultChecked treats as preselected; null means no preselected ids.
     */
    public int[] selectDefault;
    /**
     * When true, every selectable row shows the default-checked icon, whatever the stored
     * selection holds.
     */
    private boolean isAllCheckDefault;
    private onItemViewClickListener listener;
    public SelectFromWhere selectFromWhere;

    /**
     * A value of zero or less makes the logged-in user count as default checked in
     * isDefaultChecked.
     */
    private int shareUserId;

    /**
     * Presence per userID, filled by callers through getUserStatus; a contact with no entry gets
     * no status icon.
     */
    private Map<Integer, PresenceType> userStatus = new HashMap<>();

    /**
     * The resource id goes only to the super constructor, because getView inflates fixed layouts;
     * orgList stays null until setData or getData creates it.
     */
    public OrganizationListAdapter(Context context, int resource, boolean isSelectMode,
            int[] selectDefault, int shareUserId, boolean isAllCheckDefault,
            SelectFromWhere selectFromWhere) {
        super(context, resource);
        this.mContext = context;
        this.mContext = context;
        this.inflater = LayoutInflater.from(this.mContext);
        this.isSelectMode = isSelectMode;
        this.selectDefault = selectDefault;
        this.shareUserId = shareUserId;
        this.isAllCheckDefault = isAllCheckDefault;
        this.selectFromWhere = selectFromWhere;

        // A missing user or config leaves canShowConcern at true; only an explicit refusal from
        // the config turns it off.
        UserInfo user = MyApplication.getInstance().getUser();
        if (user != null && user.config != null && !user.config.canUseAppMoments()) {
            canShowConcern = false;
        }
    }

    @Override
    public int getCount() {
        // Overridden because items live in orgList rather than in ArrayAdapter's own storage; a
        // null list gives zero rows.
        return orgList != null ? orgList.size() : 0;
    }

    /**
     * Replaces the contents of the adapter's own list rather than keeping the caller's list, and
     * treats a null argument as an empty list; notifyDataSetChanged makes the ListView redraw.
     */
    public void setData(List<Object> list) {
        if (orgList == null) {
            orgList = new ArrayList<>();
        }
        orgList.clear();
        orgList.addAll(list == null ? new ArrayList<Object>(0) : list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, creating it if needed; callers who change it must call
     * notifyDataSetChanged themselves.
     */
    public List<Object> getData() {
        if (orgList == null) {
            orgList = new ArrayList<>();
        }
        return orgList;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Chosen by the element's class, for example a Contacter gives TAG_STAFF (1) and a
        // VideoRoom gives TAG_VIDEO_ROOM (2); any other class falls back to TAG_DEPT.
        Object data = orgList.get(position);
        if (data instanceof Department) {
            return TAG_DEPT;
        } else if (data instanceof Contacter) {
            return TAG_STAFF;
        } else if (data instanceof VideoRoom) {
            return TAG_VIDEO_ROOM;
        }
        return TAG_DEPT;
    }

    @Override
    public int getViewTypeCount() {
        // Equals the number of TAG_ constants, so ListView keeps a separate recycle pool for each
        // layout.
        return 3;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Makes ListView ask isEnabled for each position instead of assuming that every row is
        // enabled.
        return false;
    }

    @Override
    public int getPosition(Object item) {
        // Gives -1 both for a null item and before any data is set, and otherwise uses indexOf,
        // which relies on equals.
        return (item == null) ? -1 : (orgList != null) ? orgList.indexOf(item) : -1;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return orgList.get(position);
    }

    public void setItemViewClickListener(onItemViewClickListener l) {
        this.listener = l;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int itemViewType = getItemViewType(position);
        DeptViewHolder deptHolder = null;
        StaffViewHolder staffHolder = null;
        switch (itemViewType) {
            case TAG_DEPT:
                // Holders are stored under type-specific tag keys, so a recycled view that lacks
                // the department key is inflated again; the select layout is used only when
                // selection mode is on and the scope allows departments.
                if (view == null || view.getTag(R.id.tag_org_dept) == null) {
                    if (this.isSelectMode && selectFromWhere.scope.canSelectDepartment()) {
                        view = inflater.inflate(R.layout.org_dept_select_item, null);

                        deptHolder = new DeptViewHolder();
                        deptHolder.checkboxArea =
                                (RelativeLayout) view.findViewById(R.id.dept_checkbox_area);
                        deptHolder.deptInfoArea =
                                (RelativeLayout) view.findViewById(R.id.dept_info_area);
                        deptHolder.deptDivider = view.findViewById(R.id.dept_item_devider_view);
                        deptHolder.checkBox = (CheckBox) view.findViewById(R.id.check_ck);
                        deptHolder.nameTV =
                                (TextView) view.findViewById(R.id.addressbook_org_dept_item_name_tv);
                        deptHolder.staffnoTV = (TextView) view
                                .findViewById(R.id.addressbook_org_dept_item_staffno_tv);
                        // Resets a fresh checkbox to unchecked; the binding below sets the real
                        // state.
                        deptHolder.checkBox
                                .setBackgroundResource(R.mipmap.app_radio_not_checked);
                        deptHolder.checkBox.setChecked(false);
                    } else {
                        view = LayoutInflater.from(mContext).inflate(
                                R.layout.addressbook_organization_dept_item, null);
                        deptHolder = new DeptViewHolder();
                        deptHolder.deptDivider = view.findViewById(R.id.dept_item_devider_view);
                        deptHolder.nameTV =
                                (TextView) view.findViewById(R.id.addressbook_org_dept_item_name_tv);
                        deptHolder.staffnoTV = (TextView) view
                                .findViewById(R.id.addressbook_org_dept_item_staffno_tv);
                    }
                    view.setTag(R.id.tag_org_dept, deptHolder);
                } else {
                    deptHolder = (DeptViewHolder) view.getTag(R.id.tag_org_dept);
                }
                // 设置不同部门的内容
                Department dept = (Department) orgList.get(position);
                if (dept != null) {
                    // Hides the divider above the first row only: position 0 is GONE and position
                    // 1 is VISIBLE.
                    deptHolder.deptDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

                    // A department flagged isBoss shows the fixed "my department" string instead
                    // of its own name.
                    if (dept.isBoss) {
                        deptHolder.nameTV.setText(R.string.contact_organization_mydept);
                    } else {
                        deptHolder.nameTV.setText(dept.deptName);
                    }
                    // Uses the same test that chose the layout, so checkBox, checkboxArea and
                    // deptInfoArea are non-null here; the browse layout never sets them.
                    if (isSelectMode && selectFromWhere.scope.canSelectDepartment()) {
                        // Order of checks for departments: all-default first, then the stored
                        // selection by deptID, then unchecked; selectDefault is not consulted for
                        // departments.
                        if (isAllCheckDefault) {
                            deptHolder.checkBox
                                    .setBackgroundResource(R.mipmap.app_radio_default_checked);
                            deptHolder.checkBox.setChecked(true);
                        } else if (isAlreadyChecked(dept.deptID)) {
                            deptHolder.checkBox.setBackgroundResource(R.mipmap.app_radio_checked);
                            deptHolder.checkBox.setChecked(true);
                        } else {
                            deptHolder.checkBox
                                    .setBackgroundResource(R.mipmap.app_radio_not_checked);
                            deptHolder.checkBox.setChecked(false);
                        }
                        // A final copy lets the anonymous listener pass the row view on, so the
                        // callback can change that row's checkbox.
                        final View mconvertView = view;
                        // Click listeners are replaced on every bind, so a recycled row reports
                        // its current position rather than the one it was created for.
                        deptHolder.checkboxArea.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                listener.onCheckboxClick(position, mconvertView);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                        deptHolder.deptInfoArea.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                listener.onInfoClick(position);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }
                } else {
                    LogUtil.i(TAG, "data is null " + position + "/" + getCount());
                }
                break;
            case TAG_STAFF:
                if (view == null || view.getTag(R.id.tag_org_staff) == null) {
                    // The selection layout holds a checkbox plus a header and catalog label, which
                    // are hidden here for organization rows.
                    if (this.isSelectMode) {
                        view = inflater.inflate(R.layout.addressbook_contacter_select_item, null);
                        staffHolder = new StaffViewHolder();
                        staffHolder.portraitIV =
                                (ImageView) view.findViewById(R.id.common_portrait_iv);
                        staffHolder.statusIV =
                                (ImageView) view.findViewById(R.id.common_userstate_iv);
                        staffHolder.nameTV =
                                (TextView) view.findViewById(R.id.contact_add_item_name_tv);
                        staffHolder.depTV =
                                (TextView) view.findViewById(R.id.contact_add_item_dep_tv);
                        staffHolder.postTV =
                                (TextView) view.findViewById(R.id.contact_add_item_post_tv);
                        staffHolder.box =
                                (CheckBox) view.findViewById(R.id.contact_add_item_check_ck);
                        staffHolder.box.setBackgroundResource(R.mipmap.app_radio_not_checked);
                        staffHolder.box.setChecked(false);

                        RelativeLayout headerLayout = (RelativeLayout) view.findViewById
                                (R.id.swipe_item_head);
                        TextView catalogTV = (TextView) view.findViewById(R.id
                                .contact_add_item_catalog_tv);
                        headerLayout.setVisibility(View.GONE);
                        catalogTV.setVisibility(View.GONE);
                    } else {
                        view = LayoutInflater.from(mContext).inflate(R.layout.addressbook_org_item,
                                null);
                        staffHolder = new StaffViewHolder();
                        staffHolder.portraitIV =
                                (ImageView) view.findViewById(R.id.common_portrait_iv);
                        staffHolder.statusIV =
                                (ImageView) view.findViewById(R.id.common_userstate_iv);
                        staffHolder.nameTV =
                                (TextView) view.findViewById(R.id.contact_add_item_name_tv);
                        staffHolder.depTV =
                                (TextView) view.findViewById(R.id.contact_add_item_dep_tv);
                        staffHolder.postTV =
                                (TextView) view.findViewById(R.id.contact_add_item_post_tv);
                    }
                    view.setTag(R.id.tag_org_staff, staffHolder);
                } else {
                    staffHolder = (StaffViewHolder) view.getTag(R.id.tag_org_staff);
                }
                // 设置不同联系人的内容
                Contacter contacter = (Contacter) orgList.get(position);

                AvatarUtil.setContacterAvatar(staffHolder.portraitIV, null,
                        contacter.avatarUrl);
                PresenceType type = userStatus.get(contacter.userID);
                // The status icon is hidden in selection mode or when userStatus has no entry, for
                // example for a userID that callers never added.
                if (type == null || isSelectMode) {
                    staffHolder.statusIV.setVisibility(View.GONE);
                } else {
                    staffHolder.statusIV.setVisibility(View.VISIBLE);
                    staffHolder.statusIV.setImageResource(UserStatusManager.getResourceId(type));
                }

                staffHolder.nameTV.setText(contacter.realName);
                staffHolder.postTV.setText(contacter.position);
                staffHolder.postTV.setVisibility(View.VISIBLE);

                // Order of checks for contacts: all-default, then the user's stored selection
                // (app_radio_checked), then preset ids or self (app_radio_default_checked), then
                // unchecked.
                if (this.isSelectMode) {
                    if (isAllCheckDefault) {
                        staffHolder.box.setBackgroundResource(R.mipmap.app_radio_default_checked);
                        staffHolder.box.setChecked(true);
                    } else if (isAlreadyChecked(contacter.userID)) {
                        staffHolder.box.setBackgroundResource(R.mipmap.app_radio_checked);
                        staffHolder.box.setChecked(true);
                    } else if (isDefaultChecked(contacter.userID)) {
                        staffHolder.box.setBackgroundResource(R.mipmap.app_radio_default_checked);
                        staffHolder.box.setChecked(true);
                    } else {
                        staffHolder.box.setBackgroundResource(R.mipmap.app_radio_not_checked);
                        staffHolder.box.setChecked(false);
                    }
                }
                break;
            case TAG_VIDEO_ROOM:
                //使用ViewHolder优化
                DeptViewHolder holder = null;
                // The holder is stored with a plain setTag and read back with getTag, which relies
                // on ListView giving back only views of the same type for this position.
                if (null == view) {
                    holder = new DeptViewHolder();
                    view = inflater.inflate(R.layout.org_video_room_item, null);
                    holder.nameTV = (TextView) view
                            .findViewById(R.id.title);
                    view.setTag(holder);
                } else {
                    holder = (DeptViewHolder) view.getTag();
                }

                // The room title is parsed as HTML, so markup in it is shown styled rather than as
                // raw text.
                holder.nameTV.setText(Html
                        .fromHtml(((VideoRoom) orgList.get(position)).roomTitle));
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Scans SelectedDataStore's checked list one by one and compares the number with contact
     * userIDs and department deptIDs alike; a null or empty list gives false.
     */
    public boolean isAlreadyChecked(int intValue) {
        List backupList = SelectedDataStore.getIntance().getCheckedUIData();
        if (VerifyUtil.isNullOrEmpty(backupList)) {
            return false;
        }
        for (Object object : backupList) {
            if (object instanceof Contacter) {
                if (((Contacter) object).userID == intValue) {
                    return true;
                }
            } else if (object instanceof Department) {
                if (((Department) object).deptID == intValue) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isDefaultChecked(int intValue) {
        // The logged-in user is preselected only when shareUserId is zero or less; for example,
        // with login id 7 and shareUserId 0, contact 7 is default checked, while with shareUserId
        // 15 the check falls through to selectDefault.
        if (intValue == MyApplication.getInstance().getLoginUserId() && shareUserId <= 0) {
            return true;
        }

        // A null selectDefault means no preset ids, so only the logged-in user rule above can give
        // true.
        if (selectDefault == null) {
            return false;
        }
        for (int i : selectDefault) {
            if (i == intValue) {
                return true;
            }
        }
        return false;
    }

    /**
     * Browse-mode department rows fill only nameTV, staffnoTV and deptDivider, and video-room rows
     * fill only nameTV, so the other fields stay null there.
     */
    public class DeptViewHolder {
        // 机构的viewholder
        public RelativeLayout checkboxArea;
        public RelativeLayout deptInfoArea;
        public CheckBox checkBox;
        public TextView nameTV;
        public TextView staffnoTV;
        public View deptDivider;
    }

    /**
     * box is set only when the selection layout is inflated, and getView touches it only in
     * selection mode.
     */
    public class StaffViewHolder {
        public ImageView portraitIV;
        public ImageView statusIV;
        // 人员的viewholder
        public TextView nameTV;
        public TextView postTV;
        public TextView depTV;
        public CheckBox box;

    }

    /**
     * Returns the live map; callers put presence entries into it and then call
     * notifyDataSetChanged so the icons show up.
     */
    public Map<Integer, PresenceType> getUserStatus() {
        return userStatus;
    }

    /**
     * Only department rows bound in selection mode with department selection allowed call these
     * methods: the checkbox area gives the position and row view, and the info area gives the
     * position.
     */
    public interface onItemViewClickListener {
        void onCheckboxClick(int position, View mconvertView);

        void onInfoClick(int position);
    }
}
