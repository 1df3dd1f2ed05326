/*
 * The card has setters for its text and list, while Item has getters only. Items therefore come
 * from parsing, and the list reference can be swapped as a whole.
 */
package com.rennorex.ecloud.ui.chat.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

import java.util.List;

/**
 * The robot's welcome card: a greeting and the services the user can switch to.
 */
public class WelcomeSwitch extends BaseBean {

    private String showText;
    private List<Item> itemList;

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public List<Item> getItemList() {
        return itemList;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }

    /**
     * An Item is what ChatContentAdapterMultipleServiceClickListener captures and later hands back
     * to the adapter on a click.
     */
    public static class Item extends BaseBean {

        private String robotName;
        private String robotCode;
        private String robotId;
        private String url;

        public String getRobotName() {
            return robotName;
        }

        public String getRobotCode() {
            return robotCode;
        }

        public String getRobotId() {
            return robotId;
        }

        public String getUrl() {
            return url;
        }
    }
}
