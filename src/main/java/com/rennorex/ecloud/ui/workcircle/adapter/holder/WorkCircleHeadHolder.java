/*
 * Holds the work-circle header row's banner, user name and avatar views, bound through ButterKnife
 * in the constructor; unlike CircleViewHolder it has no view type and no stub.
 */
package com.rennorex.ecloud.ui.workcircle.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.rennorex.bean.Banner;
import com.rennorex.ecloud.R;

public class WorkCircleHeadHolder extends RecyclerView.ViewHolder{

    /**
     * Typed to show Banner items; the binding assigns it from the raw ConvenientBanner class.
     */
    @BindView(R.id.banner)
    public ConvenientBanner<Banner> banner;

    @BindView(R.id.tv_user_name)
    public TextView tvUserName;

    @BindView(R.id.friend_avatar)
    public ImageView ivAvatar;

    public WorkCircleHeadHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
