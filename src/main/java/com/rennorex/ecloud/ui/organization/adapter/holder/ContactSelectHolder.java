/*
 * Binds one selected-contact entry: a circular avatar and the element's title. Glide loads the
 * avatar from the header URL for the element id, with the server album update time as cache
 * signature and a title-based generated circle as placeholder. A tap on the row reports its
 * position to the relations with notifyOperation code 0. No selection state is read or changed
 * here.
 */
package com.rennorex.ecloud.ui.organization.adapter.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.rennorex.communication.im.DeptElement;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.BitmapUtil;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.communication.utils.glide.GlideCircleTransform;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.base.adapter.holder.BaseHolder;
import com.rennorex.ecloud.base.adapter.relations.BaseRelations;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ContactSelectHolder extends BaseHolder<DeptElement> {
    private ImageView mAlbum;
    private TextView mName;

    public ContactSelectHolder(Context context, BaseRelations relations, ViewGroup parent, int type) {
        super(context, relations, parent, type);
    }

    public ContactSelectHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initChildren(View view) {
        mAlbum = (ImageView) mHelper.findView(R.id.contact_select_album);
        mName = (TextView) mHelper.findView(R.id.contact_select_name);
    }

    @Override
    public void onBindHolder(@Nullable DeptElement item, final int position) {
        if(item == null){
            return;
        }
        // 头像显示
        Bitmap bitmap = BitmapUtil.createCircle(item.getTitle());
        // The update time becomes a string signature, so a new time makes Glide treat the same URL
        // as a different image and reload it.
        String id = String.valueOf(OrganizationDAO.getInstance().getSerAlbumUpdateTime(item.getId()));
        Glide.with(context)
                .load(ImageUtil.getHeaderUrl(item.getId()))
                .signature(new StringSignature(id))
                .placeholder(new BitmapDrawable(context.getResources(), bitmap))
                .dontAnimate()
                .transform(new GlideCircleTransform(context))
                .into(mAlbum);
        // 姓名显示
        mName.setText(item.getTitle());

        // 点击事件
        mHelper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                notifyOperation(0,position,null);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
