/*
 * Describes one menu entry whose name, code and icon resource id are fixed at construction; the
 * unread count is the only mutable field and starts at 0.
 */
package com.rennorex.communication.model;

/**
 * 我的界面菜单项: 角标, 图标, 名字
 */
public class MyMenuModel {
    private final int iconRes;
    private final String menuName;
    private  final  String menucode;
    private int unReadCount;

    /**
     * The arguments are ordered name, code, icon, which is not the order of the fields.
     */
    public MyMenuModel(String menuName,String menucode, int iconRes) {
        this.iconRes = iconRes;
        this.menuName = menuName;
        this.menucode=menucode;
    }
    public String getMenucode() {return menucode;}
    public String getMenuName() {
        return menuName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
