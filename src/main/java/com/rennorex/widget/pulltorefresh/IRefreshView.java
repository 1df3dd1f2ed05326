package com.rennorex.widget.pulltorefresh;

import android.view.View;

/**
 * 刷新view
 *
 */
public interface IRefreshView {

    /**
     * 设置内容是否为刷新效果
     * @param refresh true 刷新效果， false 加载更多
     */
    void setType(boolean refresh);

    /**
     * 准备开始刷新
     */
    void begin();


    /**
     * 正在刷新中
     * @param currentDragHeight 当前拉起的高度
     * @param refreshHeight 刷新的高度
     */
    void finishing(float currentDragHeight, float refreshHeight);

    /**
     * 刷新进度拉动过程
     * @param currentDragHeight 当前拉起的高度
     * @param refreshHeight 刷新的高度
     */
    void progress(float currentDragHeight, float refreshHeight);

    /**
     * 加载中
     */
    void loading();

    /**
     * 正常状态
     */
    void normal();

    /**
     * 获取刷新使用的View对象
     */
    View getView();
}
