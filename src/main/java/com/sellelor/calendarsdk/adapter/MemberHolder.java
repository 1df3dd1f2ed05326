/*
 * Holds the views of one attendee row. Because it extends Tag, it can be given to ContacterTask,
 * which stamps it with the row's user id so that late loads can be matched to the row.
 */
package com.sellelor.calendarsdk.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellelor.calendarsdk.activity.select.task.Tag;
import com.sellelor.calendarsdk.view.ShaderAnimLayout;

/**
 * The views of an attendee row.
 */
public class MemberHolder extends Tag {
    public ImageView avatar;
    public TextView name;
    public TextView postion;
    public TextView depName;
    public ImageView deleteIV;
    public ImageView ownerTagIV;
    public ShaderAnimLayout deleteLayout;
    public FrameLayout memberInfoLayout;
    public FrameLayout avatarLayout;
    public ImageView leftDelTv;
    public TextView headTextView;
    public RelativeLayout deptNameLayout;
}
