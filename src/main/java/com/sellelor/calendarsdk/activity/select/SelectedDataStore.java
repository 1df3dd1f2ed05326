/*
 * Keeps one shared selection of meetings (Discussion), departments, contacts and external contacts
 * for the picker screens. It does this with two lists. checkedUIData holds the top-level items the
 * user ticked. checkedRealData holds the people those items expand to, plus whatever is added to
 * it directly. Member lists of each meeting and department are remembered by ID, so that removing
 * an item takes out only those members that no other remaining top-level item still reaches (see
 * initAllDataSet). Contacts whose userID is in selectedContacters are never added to the lists and
 * are counted separately. clear() resets everything between uses.
 */
package com.sellelor.calendarsdk.activity.select;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.Department;
import com.sellelor.calendarsdk.entity.Discussion;
import com.sellelor.calendarsdk.entity.ExternalContact;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.util.VerifyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 已选择的所有数据对象存储入口
 */
public class SelectedDataStore implements Serializable {
    private static final long serialVersionUID = 232656943935093490L;
    /**
     * Static switch for the "include me" feature, read by checkIncludeMe after removals; clear()
     * sets it back to false.
     */
    public static boolean defaultIncludeMe = false;
    /**
     * Number of meetings picked, read by getGroupCount and hasGroup. addGroup, addGroupContacters
     * and addCheckedRealData (for a Discussion) raise it; removing a Discussion lowers it.
     */
    private int discussionNum;
    /**
     * 已添加的会议/部门/人员数据
     */
    private ArrayList<Object> checkedUIData = new ArrayList();
    /**
     * 已添加会议/部门中的人员数据
     */
    private ArrayList<Object> checkedRealData = new ArrayList();
    /**
     * 保存会议与人员的映射关系
     */
    public static final int TYPE_GROUP_MAP = 1; // 会议<->人员
    public static final int TYPE_DEPT_MAP = 2; // 部门<->人员
    /**
     * Member lists keyed by meeting ID and by department deptID; for each ID the first list stored
     * is kept and later ones are ignored.
     */
    private HashMap<Integer, ArrayList<Contacter>> checkedGroupDataMap = new HashMap<Integer, ArrayList<Contacter>>();
    private HashMap<Integer, ArrayList<Contacter>> checkedDeptDataMap = new HashMap<Integer, ArrayList<Contacter>>();


    /**
     * 默认选中的人员(usedid)
     */
    private int[] selectedContacters;

    /**
     * 内部默认的联系人成员列表
     */
    private List<Contacter> defaultTagMembers;

    /**
     * 标签成员
     */
    private List<Contacter> tagMembers;

    /**
     * 保留的多余PCN数据
     */
    private List<ExternalContact> out;

    private String tagJsonParam;

    /**
     * The JVM creates the instance when this holder class is first initialised, which happens on
     * the first getIntance call; class initialisation makes that creation happen once, even across
     * threads.
     */
    private static class InstanceHolder {
        private static SelectedDataStore instance = new SelectedDataStore();
    }

    private SelectedDataStore() {
    }

    public static SelectedDataStore getIntance() {
        return InstanceHolder.instance;
    }

    public ArrayList<Object> getCheckedUIData() {
        return checkedUIData;
    }

    public ArrayList<Object> getCheckedRealData() {
        return checkedRealData;
    }

    public void addCheckedUIData(Object data) {
        if (!checkedUIData.contains(data)) {
            checkedUIData.add(data);
        }
    }

    public void removeCheckedUIData(Object data) {
        // The item leaves checkedUIData before removeCheckedRealData builds its set of
        // still-reachable people, so the removed item's own members do not count as still reached.
        checkedUIData.remove(data);
        removeCheckedRealData(data);
    }

    public void addCheckedRealData(Object data) {
        if (!checkedRealData.contains(data)) {
            // 会议属于部分会议，只对人数有影响，不对会议进行操作;
            if (data instanceof Discussion) {
                discussionNum++;
            } else {
                if (data instanceof Contacter) {
                    if (!exist((Contacter) data)) {
                        checkedRealData.add(data);
                    }
                } else {
                    checkedRealData.add(data);
                }
            }
        }
    }

    /**
     * 仅允许删除一级成员对象，如会议、部门、普通联系人、PCN联系人
     *
     * @param data
     */
    public void removeCheckedRealData(Object data) {
        // Every person still reachable from the remaining top-level items; members found in it
        // stay in checkedRealData. For example, if contact A belongs to department 5 and meeting
        // 7, removing department 5 keeps A because meeting 7's stored list still holds A.
        HashSet<Object> allData = initAllDataSet();
        if (data instanceof Contacter || data instanceof ExternalContact) {
            // 由于部门或会议可能已经添加，删除联系人时，需要对聊天中包含该人员的对象进行移除操作
            if (VerifyUtil.isNullOrEmpty(allData) || !allData.contains(data)) {
                checkedRealData.remove(data);
            }
            checkIncludeMe();
        } else if (data instanceof Department) {
            checkedRealData.remove(data);
            Department dept = (Department) data;
            // The map entry itself is kept; it does no harm once the department has left
            // checkedUIData, because initAllDataSet only walks checkedUIData.
            ArrayList<Contacter> contacters = getContactersFromMap(TYPE_DEPT_MAP, dept.deptID);
            if (VerifyUtil.isNullOrEmpty(contacters))
                return;

            if (VerifyUtil.isNullOrEmpty(allData)) {
                checkedRealData.removeAll(contacters);
                checkIncludeMe();
                return;
            }

            for (Iterator it = contacters.iterator(); it.hasNext();) {
                Contacter c = (Contacter) it.next();
                if (!allData.contains(c)) {
                    checkedRealData.remove(c);
                }
            }
            checkIncludeMe();
        } else if (data instanceof Discussion) {
            checkedRealData.remove(data);
            discussionNum--;
            Discussion group = (Discussion) data;
            ArrayList<Contacter> contacters = getContactersFromMap(TYPE_GROUP_MAP, group.ID);
            if (VerifyUtil.isNullOrEmpty(contacters))
                return;

            if (VerifyUtil.isNullOrEmpty(allData)) {
                checkedRealData.removeAll(contacters);
                checkIncludeMe();
                return;
            }

            for (Iterator it = contacters.iterator(); it.hasNext();) {
                Contacter c = (Contacter) it.next();
                if (!allData.contains(c)) {
                    checkedRealData.remove(c);
                }
            }
            checkIncludeMe();
        }
    }

    /**
     * 包含我功能开关允许改动时，检测该功能
     */
    private void checkIncludeMe() {
        UserInfo user = MyApplication.getInstance().getUser();
        // Re-adds the current user after a removal when the switch is on, unless the user is
        // preselected by userID or already in the list.
        if (user != null && isDefaultIncludeMe() && !exist(user)) {
            if (user != null && !checkedRealData.contains(user)) {
                checkedRealData.add(user);
            }
        }
    }

    /**
     * The group enters checkedUIData once; the counter rises only the first time the group
     * enters checkedRealData.
     */
    public void addGroup(Discussion group) {
        addCheckedUIData(group);
        if (!checkedRealData.contains(group)) {
            checkedRealData.add(group);
            discussionNum++;
        }
    }

    public void addGroupContacters(Discussion group, ArrayList<Contacter> memList) {
        // The member list is stored before the loop so that later removals of this meeting can
        // find it. Members already present or preselected are skipped, and the rest are appended
        // in list order.
        if (!checkedGroupDataMap.containsKey(group.ID)) {
            checkedGroupDataMap.put(group.ID, memList);
        }
        addCheckedUIData(group);
        if (memList != null) {
            for (Contacter cnt : memList) {
                if (!checkedRealData.contains(cnt) && !exist(cnt)) {
                    checkedRealData.add(cnt);
                }
            }
        }
        discussionNum++;
    }

    public boolean exist(Contacter contact) {
        // Linear scan comparing userID with each preselected ID; with no array set, nothing counts
        // as preselected.
        if (selectedContacters != null) {
            for (int i = 0; i < selectedContacters.length; i++) {
                if (contact.userID == selectedContacters[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addDeptContacters(Department dept, ArrayList<Contacter> memList) {
        // Same pattern as for meetings: the first member list per deptID is kept for removal, and
        // only new, non-preselected members go into checkedRealData.
        if (!checkedDeptDataMap.containsKey(dept.deptID)) {
            checkedDeptDataMap.put(dept.deptID, memList);
        }

        checkedUIData.add(dept);
        if (memList != null) {
            for (Contacter cnt : memList) {
                if (!checkedRealData.contains(cnt) && !exist(cnt)) {
                    checkedRealData.add(cnt);
                }
            }
        }
    }

    /**
     * 根据映射类型、ID获取人员Map
     *
     * @param mapType
     * @param id
     * @return
     */
    public ArrayList<Contacter> getContactersFromMap(int mapType, int id) {
        // Returns null for an unknown mapType or an ID with no stored list; callers check with
        // VerifyUtil before use.
        if (mapType == TYPE_GROUP_MAP) {
            return checkedGroupDataMap.get(id);
        } else if (mapType == TYPE_DEPT_MAP) {
            return checkedDeptDataMap.get(id);
        }
        return null;
    }

    /**
     * 获取所有一级成员数据，包括会议对象、部门对象、普通联系人、PCN联系人对象
     *
     * @return
     */
    public HashSet<Object> initAllDataSet() {
        // Expands each top-level item: contacts and external contacts go in as they are, and
        // meetings and departments contribute their stored member lists. Items of any other type
        // are left out.
        HashSet<Object> allSet = new HashSet<Object>();
        for (int i = 0, count = checkedUIData.size(); i < count; i++) {
            Object data = checkedUIData.get(i);
            // 普通联系人，直接加入
            if (data instanceof Contacter) {
                allSet.add((Contacter) data);
                continue;
            }

            // 会议对象，加入映射中人员
            if (data instanceof Discussion) {
                ArrayList<Contacter> contacters = getContactersFromMap(TYPE_GROUP_MAP, ((Discussion) data).ID);
                if (!VerifyUtil.isNullOrEmpty(contacters)) {
                    allSet.addAll(contacters);
                }
                continue;
            }

            // 部门对象，加入映射中人员
            if (data instanceof Department) {
                ArrayList<Contacter> contacters = getContactersFromMap(TYPE_DEPT_MAP, ((Department) data).deptID);
                if (!VerifyUtil.isNullOrEmpty(contacters)) {
                    allSet.addAll(contacters);
                }
                continue;
            }

            // 其他情况（PCN联系人数据）
            if (data instanceof ExternalContact) {
                allSet.add(data);
            }
        }
        return allSet;
    }

    public void clear() {
        if (checkedUIData != null) {
            checkedUIData.clear();
        }
        if (checkedRealData != null) {
            checkedRealData.clear();
        }
        if (checkedGroupDataMap != null) {
            checkedGroupDataMap.clear();
        }
        if (checkedDeptDataMap != null) {
            checkedDeptDataMap.clear();
        }
        discussionNum = 0;
        // Also resets the static include-me switch and the preselected IDs, so the next selection
        // starts from defaults.
        defaultIncludeMe = false;
        selectedContacters = null;
        out = null;
    }

    public int getGroupCount() {
        return discussionNum;
    }

    public boolean hasGroup() {
        return (getGroupCount() > 0) ? true : false;
    }

    /**
     * 包含我功能开关
     *
     * @return
     */
    public static boolean isDefaultIncludeMe() {
        return defaultIncludeMe;
    }

    /**
     * 包含我功能开关
     *
     * @param defaultIncludeMe
     */
    public static void setDefaultIncludeMe(boolean defaultIncludeMe) {
        SelectedDataStore.defaultIncludeMe = defaultIncludeMe;
    }

    public int[] getSelectedContacters() {
        return selectedContacters;
    }

    public void setSelectedContacters(int[] selectedContacters) {
        this.selectedContacters = selectedContacters;
    }


    public List<ExternalContact> getOut() {
        return out;
    }

    public void setOut(List<ExternalContact> out) {
        this.out = out;
    }

    public static int getSelectedContacterCount(int[] selectedContacters) {
        return getSelectedContacterCount(getIntance().getCheckedRealData(), selectedContacters);
    }

    public static int getSelectedContacterCount(List<Object> calendar, int[] selectedContacts) {
        List<Object> selectedCalendars = calendar;
        // Every entry in the list counts, whatever its type, plus every preselected ID. For
        // example, 3 list entries and an array of 2 IDs give 5.
        int selectedCount = selectedCalendars.size();
        if (selectedContacts != null) {
            selectedCount += selectedContacts.length;
        }
        return selectedCount;
    }
}
