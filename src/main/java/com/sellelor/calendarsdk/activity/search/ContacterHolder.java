/*
 * Builds and fills one search-result row for a Contacter. createItemView inflates the row, caches
 * its child views in public fields and tags the row with this holder. setItemValue then writes a
 * contacter's name, department, position and avatar into those cached views. The keyword must be
 * set before setItemValue, because the name highlight reads it.
 */
package com.sellelor.calendarsdk.activity.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.util.AvatarUtil;
import com.sellelor.calendarsdk.util.TextUtil;

public class ContacterHolder implements SearchHolder<Contacter>
{
    public String keyword;

    public ImageView portraitIV;

    public TextView nameTV;

    public TextView addBtn;

    public TextView positionTV;

    public TextView depTV;

    public ImageView statusIV;

    public boolean isSearchFromMsg;

    public ContacterHolder(boolean isSearchFromMsg)
    {
        this.isSearchFromMsg = isSearchFromMsg;
    }

    @Override
    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    @Override
    public View createItemView(Context context)
    {
        // With a null parent, the layout root's own layout attributes are not applied; the list
        // supplies layout params when it attaches the row.
        View view = LayoutInflater.from(context).inflate(R.layout.addressbook_contacter_search_item, null);
        portraitIV = (ImageView) view.findViewById(R.id.common_portrait_iv);
        nameTV = (TextView) view.findViewById(R.id.contact_search_item_name_tv);
        addBtn = (TextView) view.findViewById(R.id.contacter_search_item_isadd);
        positionTV = (TextView) view.findViewById(R.id.contact_search_item_position_tv);
        depTV = (TextView) view.findViewById(R.id.contact_search_item_dep_tv);
        statusIV = (ImageView) view.findViewById(R.id.common_userstate_iv);
        // The status icon is made visible on every row this holder creates.
        statusIV.setVisibility(View.VISIBLE);

        // Tagging the row with this holder lets an adapter get the holder back from a recycled
        // convertView through getTag.
        view.setTag(this);
        return view;
    }

    @Override
    public void setItemValue(Context context, Contacter contacter)
    {
        // Highlights using whatever keyword was last passed to setKeyword.
        TextUtil.setHighlightText(nameTV, contacter.realName, keyword);
        // 设置部门
        if (!TextUtils.isEmpty(contacter.deptName))
        {
            depTV.setText(contacter.deptName);
        }
        else
        {
            // Writing an empty string matters on a reused row, otherwise the previous contacter's
            // department would stay on screen.
            depTV.setText("");
        }

        // 设置职位
        if (!TextUtils.isEmpty(contacter.position))
        {
            positionTV.setText(contacter.position);
        }
        else
        {
            positionTV.setText("");
        }

        // An avatar cached by ContacterMgr wins over the entity's own and is written back into
        // contacter.avatarUrl, so the entity itself changes; an empty result keeps the existing
        // url.
        String avatar = ContacterMgr.getInstance().getAvatar(contacter.userID);
        if (!TextUtils.isEmpty(avatar))
        {
            contacter.avatarUrl = avatar;
        }
        AvatarUtil.setContacterAvatar(portraitIV, null, contacter.avatarUrl);
        // The add button is hidden on every bound row.
        addBtn.setVisibility(View.GONE);
    }

    @Override
    public void setItemListener(Contacter bean)
    {

    }

}
