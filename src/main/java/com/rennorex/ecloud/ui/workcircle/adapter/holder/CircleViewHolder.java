/*
 * Holds the shared views of one work-circle post row and lets subclasses inflate a body that
 * depends on the post type. The constructor stores the view type, binds the header, content, time,
 * delete, praise and comment views through ButterKnife, then passes the bound ViewStub to
 * initSubView. Binding must come before initSubView, or the stub handed to subclasses would still
 * be null. The base initSubView does nothing, so a plain CircleViewHolder leaves the stub
 * uninflated.
 */
package com.rennorex.ecloud.ui.workcircle.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.workcircle.widget.CommentListView;
import com.rennorex.ecloud.ui.workcircle.widget.ExpandTextView;
import com.rennorex.ecloud.ui.workcircle.widget.PraiseListView;

/**
 * ViewHolder 基类
 */

public class CircleViewHolder extends RecyclerView.ViewHolder {

    /**
     * 点赞
     */
    @BindView(R.id.praise_iv)
    public ImageView iv_praise;
    @BindView(R.id.praise_tv)
    public TextView tv_praise;

    /**
     * 评论
     */
    @BindView(R.id.comment_iv)
    public ImageView iv_comment;
    @BindView(R.id.comment_tv)
    public TextView tv_comment;

    /**
     * 朋友圈 展示的类型
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_URL = 2;
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_HEAD = 4;


    /**
     * Set from the constructor argument; ImageViewHolder passes TYPE_IMAGE.
     */
    public int viewType;

    /**
     * 头像
     */
    @BindView(R.id.headIv)
    public ImageView headIv;
    @BindView(R.id.nameTv)
    public TextView nameTv;
    @BindView(R.id.dept_tv)
    public TextView tvDept;

    //正文内容的控件，所有的图文样式公共
    @BindView(R.id.contentTv)
    public ExpandTextView contentTv;

    /**
     * Not public, unlike the other bound views, so the binding class in this same package can
     * still assign it.
     */
    @BindView(R.id.viewStub)
    ViewStub viewStub;

    @BindView(R.id.timeTv)
    public TextView timeTv;
    @BindView(R.id.deleteBtn)
    public TextView deleteBtn;

    @BindView(R.id.digCommentBody)
    public LinearLayout digCommentBody;

    @BindView(R.id.praiseListView)
    public PraiseListView praiseListView;

    @BindView(R.id.lin_dig)
    public View digLine;


    @BindView(R.id.commentList)
    public CommentListView commentList;


    /**
     * initSubView runs inside this constructor, before any subclass field initializers run, so a
     * subclass field set in initSubView must not have an explicit initializer or it would be
     * overwritten afterwards.
     */
    public CircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        ButterKnife.bind(this, itemView);
        //在这里多型填充subView的样式
        initSubView(viewType, viewStub);

    }

    /**
     * 不同圈子样式的时候，重写这个方法，进行多型加载初始化
     */
    public void initSubView(final int viewType, ViewStub viewStub) {

    }


}
