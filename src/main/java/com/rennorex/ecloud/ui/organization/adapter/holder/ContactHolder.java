/*
 * Binds one contact-list row for a DeptElement, which is either a department or group (element
 * type 0) or an employee (any other type). onBindHolder reads the mode and search key from a
 * ContactAdapter, sets up the checkbox, and fills title and subtitle for the element kind. It then
 * highlights the search key, loads the avatar and finally installs the listeners. Selection lives
 * in the shared ContactSelectManager.inst; checkbox changes write to it and report to the
 * relations through notifyOperation codes.
 */
package com.rennorex.ecloud.ui.organization.adapter.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.model.DeptInfo;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.communication.utils.glide.GlideCircleTransform;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.base.adapter.holder.BaseHolder;
import com.rennorex.ecloud.base.adapter.relations.BaseRelations;
import com.rennorex.ecloud.ui.organization.adapter.ContactAdapter;
import com.rennorex.ecloud.ui.organization.helper.ContactSelectManager;
import com.rennorex.ecloud.ui.organization.mvc.controller.IMOrganizationController;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class ContactHolder extends BaseHolder<DeptElement> {

    private ImageView mAlbum;
    private View mAlbumView;
    private TextView mPrimeTv;
    private TextView mSubTv;
    private CheckBox mCheckBox;
    /**
     * Copied from ContactAdapter.getMode on each bind. Value 1 shows the checkbox and turns taps
     * on employee rows into checkbox toggles; with another adapter type the previous value stays.
     */
    private int mMode = 0;
    private ImageView mStatus;
    /**
     * Guard read by onCheckedChanged; it is false only while setCheck runs.
     */
    private boolean checkStatus = false;
    private static final String XC_KONG_GU = "新城控股";
    private static final String XC_FA_ZHAN = "新城发展";
    private static final String XC_YUE_WU_YE = "新城悦物业";
    private static final String XC_SHI_YE = "新城实业";


    /**
     * Title-to-drawable table for top-level departments. checkRootNode gives matching titles a
     * fixed background image instead of a generated text circle.
     */
    private static Map<String, Integer> rootMap = new HashMap<>();

    static {
        rootMap.put(XC_KONG_GU, R.drawable.communication_icon_kg);
        rootMap.put(XC_FA_ZHAN, R.drawable.communication_icon_fz);
        rootMap.put(XC_YUE_WU_YE, R.drawable.communication_icon_wy);
        rootMap.put(XC_SHI_YE, R.drawable.communication_icon_sy);
    }

    public ContactHolder(Context context, BaseRelations relations, ViewGroup parent, int type) {
        super(context, relations, parent, type);
    }

    public ContactHolder(View itemView) {
        super(itemView);
    }


    @Override
    protected void initChildren(View view) {
        mCheckBox = mHelper.findView(R.id.contact_checkbox);
        mAlbumView = mHelper.findView(R.id.contact_album_container);
        mAlbum = mHelper.findView(R.id.contact_album);
        mStatus = mHelper.findView(R.id.contact_status);
        mPrimeTv = mHelper.findView(R.id.contact_tv_prime);

        mSubTv = mHelper.findView(R.id.contact_tv_sub);
    }

    @Override
    public void onBindHolder(@Nullable DeptElement item, int position) {
        if (item == null) {
            return;
        }
        // The tag records which element this row shows now; the asynchronous position reply
        // compares against it before writing.
        mSubTv.setTag(item);
        if(getAdapter() instanceof ContactAdapter){
            mMode = ((ContactAdapter)getAdapter()).getMode();
        }

        // Runs before setListener, so the setChecked calls inside reach only the listener left by
        // this recycled row's previous bind. checkStatus silences that listener, which still holds
        // the old item.
        setCheck(item);
        if (item.getElementType() == 0) {
            mPrimeTv.setText(item.getTitle());
            // 群聊和项目组特判
            if (item.getId() < 0) {
                setGroupInfo(item, position);
            } else {
                mSubTv.setVisibility(View.GONE);
                checkRootNode(item);
            }
        } else {
            setEmployeeInfo(item, position);
        }

        // 搜索显示高亮关键字
        if(getAdapter() instanceof ContactAdapter){
            String key = ((ContactAdapter)getAdapter()).getKey();
            // Title and key are both HTML-escaped before the replace, so characters such as < in a
            // name stay text and the escaped key still matches. Every occurrence is wrapped: key
            // "an" in "Dan Lan" colours both matches.
            if(!TextUtils.isEmpty(key)){
                String prime = mPrimeTv.getText().toString();
                if(prime.contains(key)){
                    String safeKey = TextUtils.htmlEncode(key);
                    String html = TextUtils.htmlEncode(prime).replace(safeKey,"<font color='#2481FC'>"+safeKey+"</font>");
                    mPrimeTv.setText(Html.fromHtml(html));
                }
            }
        }

        // setAlbum returns early for departments, so their avatar comes from checkRootNode or
        // setGroupInfo above.
        setAlbum(item);
        setStatus(item);
        setListener(item, position);
    }

    private void setCheck(DeptElement item) {
        checkStatus = false;
        // In mode 1 departments get their own drawable and stay unchecked, while employees mirror
        // ContactSelectManager.inst. The later tests override this: fixed entries and the
        // logged-in user are forced checked and disabled. isVirtualUser entries are forced
        // unchecked and disabled because that test runs last.
        if (mMode == 1) {
            mCheckBox.setVisibility(View.VISIBLE);
            if (item.getElementType() == 0) {
                mCheckBox.setButtonDrawable(R.drawable.drawable_checkbox_unable_selector);
                mCheckBox.setChecked(false);
                mCheckBox.setEnabled(true);
            } else {
                mCheckBox.setButtonDrawable(R.drawable.drawable_checkbox_selector);
                mCheckBox.setEnabled(true);
                if (ContactSelectManager.inst.contains(item)) {
                    mCheckBox.setChecked(true);
                } else {
                    mCheckBox.setChecked(false);
                }
            }
            if(item.getElementType()!=0){// check框赋值
                if (ContactSelectManager.inst.containsFixed(item)) { // 固定可选状态
                    mCheckBox.setChecked(true);
                    mCheckBox.setEnabled(false);
                } else if(item.getId() == ECloudApp.i().getLoginInfo().getUserid()){
                    mCheckBox.setChecked(true);
                    mCheckBox.setEnabled(false);
                }
            }
            // 虚拟用户不可选
           if(isVirtualUser(item)){
               mCheckBox.setChecked(false);
               mCheckBox.setEnabled(false);
           }


        } else {
            // Outside mode 1 the checkbox is only hidden and keeps its last checked state.
            mCheckBox.setVisibility(View.GONE);
        }
        checkStatus = true;
    }

    private void setGroupInfo(DeptElement item, final int position) {
        List groupMembers = null;
        // Id -3 loads a chat's members by string id, and -4 fills a fresh list through
        // loadFGroupMember. Any other negative id returns without setting subtitle or avatar.
        if (item.getId() == -3) {
            groupMembers = ChatDAO.getInstance().loadChatMember(item.getStringid());
        } else if (item.getId() == -4) {
            groupMembers = new ArrayList<>();
            ChatDAO.getInstance().loadFGroupMember(item.getStringid(), groupMembers);
        } else {
            return;
        }
        // Subtitle is the member count with the suffix 人, so 5 members show "5人".
        mSubTv.setText(groupMembers.size() + "人");
        mSubTv.setVisibility(View.VISIBLE);
        // A composed group icon is shown with rounded corners when one is returned. Otherwise
        // Glide loads the default group drawable as a 120×120 circle.
        Bitmap icon_bitmap = ImageUtil.createCGroupIcon(groupMembers, context);
        if (icon_bitmap != null) {
            Log.i("ConversationAdapter", "群组头存在");
            Bitmap bp = BitmapUtil.getRoundedCornerBitmap(icon_bitmap);
            mAlbum.setImageBitmap(bp);
        } else {
            Log.i("ConversationAdapter", "群组头不存在");
            Glide.with(context)
                    .load(R.drawable.group_default)
                    .transform(new GlideCircleTransform(context))
                    .dontAnimate()
                    .override(120, 120)
                    .into(mAlbum);
        }

    }

    private void setEmployeeInfo(DeptElement item, final int position) {
        OrganizationDAO dao = OrganizationDAO.getInstance();
        Employee employee = dao.getEmployeeWithShortDept(0, item.getId());

        // 名字控制长度，防止侵占部门信息
        String name = employee.getUsername();
        // Names longer than 9 characters keep their first 9 and gain "...". A 12-character name
        // therefore shows 9 characters plus the ellipsis.
        if(name.length() > 9){
            name = new StringBuilder(name.substring(0,9)).append("...").toString();
        }
        mPrimeTv.setText(name);
        // 顺序：部门-职位-英文名
        StringBuilder info = new StringBuilder();
        // The subtitle joins parent department, department, position and English name with "-",
        // skipping empty parts. The parent is added only when the employee's department exists and
        // has a parent id above 0.
        int deptId = dao.getDeptId(item.getId());
        DeptInfo deptInfo = dao.getDept(deptId);

        // 父部门和子部门都有值就显示父部门
        if(deptInfo != null) {
            int fatherId = dao.getParentDeptId(deptId);
            if(fatherId > 0){
                DeptInfo fatherInfo = dao.getDept(fatherId);

                if(fatherInfo != null){
                    info.append(fatherInfo.getDeptname());
                }
            }
        }

        if(deptInfo != null) {
            if(info.length() > 0){
                info.append("-");
            }
            info.append(deptInfo.getDeptname());
        }

        // 本地无职位时由后台查询岗位信息
        if (ValidUtils.isValid(employee) && ValidUtils.isValid(employee.getPosition())) {
            if(info.length() > 0){
                info.append("-");
            }
            info.append(employee.getPosition());
        } else {
            // The reply arrives later and builds its own subtitle from the department part; it is
            // shown only while the row still shows this item. It is
            // also stored through updateUserPosition, so later binds can take the local branch
            // above.
            final String base = info.toString();
            // The query uses the login company id and the employee's user code; errors are only
            // printed.
            IMOrganizationController.queryPosition(ECloudApp.i().getLoginInfo().getCompanyid(), employee.getUsercode())
                    .subscribe(result -> {
                        if (ValidUtils.isValid(result)) {
                            // The reply is parsed as JSON and only its "local" field is read. An
                            // invalid reply or empty field changes nothing.
                            String local = NBSJSONObjectInstrumentation.init(result).optString("local");
                            if (ValidUtils.isValid(local)) {
                                StringBuilder reply = new StringBuilder(base);

                                if (ValidUtils.isValid(local)) {
                                    if(reply.length() > 0){
                                        reply.append("-");
                                    }
                                    reply.append(local);
                                }

                                String nameEn = employee.getUsernameEn();
                                String enName = null;
                                if (!TextUtils.isEmpty(nameEn)) {
                                    // Same English-name rule as the bind path below: the second
                                    // comma-separated part is taken.
                                    String[] split = nameEn.split(",");
                                    if (split.length > 1) {
                                        enName = split[1];
                                    }
                                }
                                if (!TextUtils.isEmpty(enName)) {
                                    if(reply.length() > 0){
                                        reply.append("-");
                                    }
                                    reply.append(enName);
                                }

                                String str = reply.toString();
                                if (mSubTv.getTag() == item) {
                                    if (TextUtils.isEmpty(str)) {
                                        // An empty result notifies code 3, as the bind path does.
                                        notifyOperation(3, position, null);
                                    }
                                    mSubTv.setText(str);
                                    mSubTv.setVisibility(View.VISIBLE);
                                }
                                OrganizationDAO.getInstance().updateUserPosition(employee.getUsercode(), local);
                            }
                        }

                    }, Throwable::printStackTrace);
        }

        // 英文名取逗号后的部分
        String nameEn = employee.getUsernameEn();
        String enName = null;
        if (!TextUtils.isEmpty(nameEn)) {
            // "A,B,C" splits into three parts and yields "B"; a value without a comma gives one
            // part and no English name.
            String[] split = nameEn.split(",");
            if(split.length > 1){
                enName = split[1];
            }
        }
        if (!TextUtils.isEmpty(enName)) {
            if(info.length() > 0){
                info.append("-");
            }
            info.append(enName);
        }

        String str = info.toString();
        // An empty subtitle notifies code 3 and is still set visible with empty text.
        if (TextUtils.isEmpty(str)) {
            notifyOperation(3, position, null);
        }
        mSubTv.setText(str);
        mSubTv.setVisibility(View.VISIBLE);
    }

    private void setAlbum(DeptElement item) {
        if (item.getElementType() == 0) {
            // Departments return here; only ids -3 and -4 clear the container background, keeping
            // the picture set by setGroupInfo.
            if(item.getId() == -3 || item.getId() == -4){
                mAlbumView.setVisibility(View.VISIBLE);
                mAlbumView.setBackgroundResource(0);
            }
            return;
        }
        mAlbumView.setVisibility(View.VISIBLE);
        mAlbumView.setBackgroundResource(0);

        OrganizationDAO.getInstance().getAlbumUpdateTime(item.getId());
        // 头像更新时间作为缓存签名
        int updateTime = OrganizationDAO.getInstance().getSerAlbumUpdateTime(item.getId());

        Bitmap bitmap = BitmapUtil.createCircle(item.getTitle());
        Glide.with(context)
                .load(ImageUtil.getHeaderUrl(item.getId()))
                .signature(new StringSignature(String.valueOf(updateTime)))
                .placeholder(new BitmapDrawable(context.getResources(), bitmap))
                .dontAnimate()
                .transform(new GlideCircleTransform(context))
                .into(mAlbum);

    }

    private void setStatus(DeptElement item) {
        // The status view is hidden on every bind.
        mStatus.setVisibility(View.GONE);
    }

    private void setListener(final DeptElement item, final int position) {
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Tapping a department's checkbox shows a notice dialog when the adapter is a
                // ContactAdapter and notifies code 4. The checked state itself is undone in
                // onCheckedChanged.
                if (item.getElementType() == 0) {
                    if (getAdapter() instanceof ContactAdapter) {
                        ((ContactAdapter)getAdapter()).showDialog("温馨提示", "暂时还不能选择部门创建群聊喔！请点击部门名称进入该部门再选择联系人创建群聊");
                    }
                    notifyOperation(4, position, null);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores the changes setCheck makes during a rebind.
                if(!checkStatus){
                    return;
                }
                if (item.getElementType() == 0) {
                    mCheckBox.setChecked(false);
                    return;
                }
                // Unchecking removes the element and notifies 4. Checking notifies 1 only when add
                // returns true; otherwise the box stays checked and nothing is sent.
                if (!isChecked) {
                    ContactSelectManager.inst.remove(item);
                    notifyOperation(4, position, null);
                } else {
                    boolean status = ContactSelectManager.inst.add(item);
                    if (status) {
                        notifyOperation(1, position, null);
                    }
                }
            }
        });
        mHelper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // In mode 1 a tap on a type-1 row flips the checkbox if enabled, which then runs
                // onCheckedChanged. Disabled boxes ignore the tap, and every other row notifies
                // code 0.
                if (mMode == 1 && item.getElementType() == 1) {
                    if(mCheckBox.isEnabled()){
                        mCheckBox.setChecked(!mCheckBox.isChecked());
                    }
                } else {
                    notifyOperation(0, position, null);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mHelper.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                notifyOperation(2, position, null);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    private void checkRootNode(DeptElement item) {
        // 非根节点不显示头像
        if (item.getElementLevel() > 0) {
            mAlbumView.setVisibility(View.GONE);
            return;
        }
        mAlbumView.setVisibility(View.VISIBLE);
        
        String name = item.getTitle();
        if(rootMap.containsKey(name)){
            // Clearing Glide cancels a pending load into this recycled image view, so a late
            // employee avatar cannot replace the department image.
            Glide.clear(mAlbum);
            mAlbum.setImageDrawable(null);
            mAlbumView.setBackgroundResource(rootMap.get(name));
        }else {
            Glide.clear(mAlbum);
            mAlbumView.setBackgroundResource(0);
            // The colour index comes from the title's hash modulo 10, so the same title always
            // gets the same colour from BitmapUtil.albumColors.
            int index = Math.abs(name.hashCode()) % 10;
            int color = BitmapUtil.albumColors.get(index);

            // Titles containing 未指定 show exactly that word. Other titles over 2 characters lose
            // every occurrence of a fixed two-character word and are then cut to their first 2
            // characters, so "Sales" becomes "Sa".
            if (name.contains("未指定")) {
                name = "未指定";
            } else {
                if (name.length() > 2) {
                    name = name.replace("新城","");
                }
                if(name.length() > 2){
                    name = name.substring(0, 2);
                }
            }

            Bitmap bitmap;
            int imageSize = 36;
            // 如果名字长度大于2，字体缩小一号
            if (name.length() > 2) {
                bitmap = BitmapUtil.createCircle(name, 10, imageSize, color);
            } else {
                bitmap = BitmapUtil.createCircle(name, 13, imageSize, color);
            }
            mAlbum.setImageBitmap(bitmap);
        }
    }

    private boolean isVirtualUser(DeptElement item){
        // True only for employee elements whose id is one of four fixed values; setCheck makes
        // such rows unselectable.
        int id = item.getId();
        return item.getElementType()==1 && (
                id == 12552 || id == 13774 || id == 19452 || id == 12551
        );
    }
}
