/*
 * Base for the targets of the contact selection flow; each subclass fixes an int flag and a
 * SelectScope and decides what happens with the chosen items. Selection screens finish through
 * completeFromOrg or completeFromSelectList. Both first reject a list that is over the size cap.
 * Then they either call doneSelect or, when isSetResult is true, hand the result back to an
 * earlier screen. Default user and group ids come from the launching intent through loadExtraData.
 * Subclass fields are serialized along with this Serializable base.
 */
package com.sellelor.calendarsdk.activity.select;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sellelor.calendarsdk.entity.Discussion;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description 来源基类.
 */
public abstract class SelectFromWhere implements Serializable {
    private static String TAG = "SelectFromWhere";
    private static final long serialVersionUID = 6345148611847852440L;

    /**
     * Activity that completeFromOrg returns to when isSetResult is true; if it is null, that path
     * does nothing.
     */
    public Class fromClass;
    /**
     * Identifies the concrete kind; equals and SelectFromUtil go only by this number.
     */
    protected int flag;
    public SelectScope scope;

    /**
     * Filled only by loadExtraData; null until then, or when the intent lacks the extra.
     */
    protected int[] defaultSelectUserIds;
    protected int[] defaultSelectGroupIds;

    protected SelectFromWhere() {
    }

    protected SelectFromWhere(int flag, SelectScope selectScope) {
        this.flag = flag;
        this.scope = selectScope;
    }

    public abstract boolean isShowGroup();

    public int getFlag() {
        return this.flag;
    }

    /**
     * Overload, not an override of Object.equals: two targets match when their flags match,
     * whatever their other fields hold.
     */
    public boolean equals(SelectFromWhere selectFromWhere) {
        if (selectFromWhere == null) {
            return false;
        }
        return getFlag() == selectFromWhere.getFlag();
    }

    public final <T> void completeFromOrg(Context context, ArrayList<T> obj) {
        if (isOverMaximumMemberCount(context, obj)) {
            return;
        }
        if (isSetResult()) {// 设置结果后，需要回到原来的界面
            if (null != fromClass) {
                // CLEAR_TOP with SINGLE_TOP brings an existing fromClass instance back to the top
                // and closes the screens above it. The intent is then delivered to that instance
                // instead of creating a new one.
                Intent intent = new Intent(context, fromClass);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("extra_contacter_list", obj);
                context.startActivity(intent);
            }
        } else {
            doneSelect(context, obj);
        }
    }

    /**
     * Unlike completeFromOrg, this has no return-to-fromClass branch, so with isSetResult true
     * only the size check runs.
     */
    public final <T> void completeFromSelectList(Context context, ArrayList<T> obj) {
        if (isOverMaximumMemberCount(context, obj)) {
            return;
        }
        if (!isSetResult()) {
            doneSelect(context, obj);
        }
    }

    public void loadExtraData(Intent intent) {
        // getIntArrayExtra gives null for a missing key, so both fields may be null afterwards.
        defaultSelectUserIds = intent.getIntArrayExtra("extra_userid_list");
        defaultSelectGroupIds = intent.getIntArrayExtra("extra_groupid_list");
        LogUtil.i(TAG, "loadExtraData->defaultSelectedUserIds = %s, defaultSelectedGroupIds = %s",
                StringUtil.parseIntArrayToStr(defaultSelectUserIds),
                StringUtil.parseIntArrayToStr(defaultSelectGroupIds));
    }

    /**
     * 获取默认选中的人员ID集合
     *
     * @return 默认选中的人员ID集合
     */
    public int[] getDefaultSelectUserIds() {
        return defaultSelectUserIds;
    }

    /**
     * 获取默认选中的组ID集合
     *
     * @return 默认选中的组ID集合
     */
    public int[] getDefaultSelectGroupIds() {
        return defaultSelectGroupIds;
    }

    /**
     * 判断是否已经超过人数选择上限，超过时给出提示
     *
     * @param ctx      context
     * @param selected 已选中的列表
     * @return true || false
     */
    public <T> boolean isOverMaximumMemberCount(Context ctx, ArrayList<T> selected) {
        // Example with a cap of 5: 6 selected show the toast and return true, while 5 return
        // false. The default cap of -1 never limits, and a cap of 0 rejects any non-empty list.
        if (selected == null) {
            return false;
        }
        int maximumCount = getSelectableMaximumMemberCount();
        if (maximumCount < 0) {
            return false;
        }
        if (selected.size() > maximumCount) {
            LogUtil.i(TAG, "isOverMaximumMemberCount->selected size: %d, maximumCount: %d", selected.size(), maximumCount);
            String message = getOverMaximumMemberMsg();
            Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
            return true;
        }

        return false;
    }

    /**
     * 选人完成，需要实现各种集合出来的选人结果
     *
     * @param context 调用的Context
     * @param obj     选中结果列表
     */
    public abstract <T> void doneSelect(Context context, ArrayList<T> obj);

    /**
     * 选人完成，需要实现各种集合出来的选人结果
     *
     * @param context    调用的Context
     * @param discussion 选中的Discussion
     */
    public void doneSelect(Context context, Discussion discussion) {
        // override by sub class
    }

    /**
     * 获取最大可选择的人数,如果不限制人数则返回-1，否则应该返回大于等于0的数
     *
     * @return + 最大可选择的人数
     */
    public int getSelectableMaximumMemberCount() {
        return -1;
    }

    /**
     * 获取选择人员超出人数上限的提示消息
     *
     * @return +
     */
    public String getOverMaximumMemberMsg() {
        // Text of the toast that isOverMaximumMemberCount shows when the cap is exceeded.
        return "";
    }

    /**
     * 多选还是单选，默认多选
     *
     * @return +
     */
    public boolean isMultiContacterSelectMode() {
        return true;
    }

    /**
     * 多选还是单选，默认多选
     *
     * @return +
     */
    public boolean isMultiGroupSelectMode() {
        return true;
    }

    /**
     * 选中group是否需要遍历，默认遍历
     *
     * @return +
     */
    public boolean isGroupToContacter() {
        return true;
    }

    /**
     * 是否需要设置有结果<br>
     * 例如:选人界面跳转返回到其选人界面，并设置结果到该界面成功
     *
     * @return +
     */
    public boolean isSetResult() {
        // When true, completeFromOrg starts fromClass instead of calling doneSelect, and
        // completeFromSelectList skips doneSelect.
        return false;
    }
}
