/*
 * Keeps a static copy of one app list and checks apps against it by app id. AllAppPresenter fills
 * the copy with the first group of each list it handles, through notifySimpleList. findApp reports
 * false until that has happened, and again after onDestroy clears the copy.
 */
package com.rennorex.ecloud.ui.home.helper;

import com.rennorex.ecloud.ui.home.bean.GroupApp;
import com.rennorex.ecloud.ui.home.bean.LightApp;
import com.rennorex.utils.ValidUtils;

import java.util.ArrayList;
import java.util.List;

public class AppEditHelper {

    private static List<LightApp> simpleList;

    /**
     * Copies into a new list, so later changes to the caller's list do not reach findApp.
     */
    public static void notifySimpleList(List<LightApp> list){
        simpleList = new ArrayList<>();
        simpleList.addAll(list);
    }

    /**
     * Compares app ids only, and returns false when ValidUtils rejects either the app or the
     * stored copy.
     */
    public static boolean findApp(LightApp app){
        if(!ValidUtils.isValid(app))return false;
        if(!ValidUtils.isValid(simpleList))return false;
        for(LightApp obj : simpleList){
            if(obj.getAppId() == app.getAppId()){
                return true;
            }
        }
        return false;
    }

    public static void removeAppFormList(List<LightApp> list, LightApp app){
        for(int i = 0; i < list.size(); i++){
            LightApp obj = list.get(i);
            if(obj.getAppId() == app.getAppId()){
                list.remove(obj);
            }
        }
    }

    /**
     * Returns the index of the first group whose group id equals the app's group id, or -1 when
     * none matches.
     */
    public static int findGroupIndex(List<GroupApp> groupList, LightApp app){
        for (int i = 0; i < groupList.size(); i++){
            GroupApp group = groupList.get(i);
            if(group.getGroupId() == app.getGroupId()){
                return i;
            }
        }
        return -1;
    }

    public static void onDestroy() {
        if (simpleList != null){
            simpleList = null;
        }
    }
}
