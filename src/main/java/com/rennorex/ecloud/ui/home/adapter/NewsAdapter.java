/*
 * Binds a news item to its row and takes the tab name from the tab set on the adapter, not from
 * the item.
 */
package com.rennorex.ecloud.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennorex.base.adapter.BaseListAdapter;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.home.bean.News;
import com.rennorex.ecloud.ui.home.bean.NewsTab;
import com.rennorex.utils.ImageUtils;
import com.rennorex.utils.ValidUtils;

import org.byteam.superadapter.SuperViewHolder;

import java.util.List;

/**
 * News rows of one tab: title, tab name and time, and a picture when the item has one.
 */
public class NewsAdapter extends BaseListAdapter<News> {

    /**
     * Until setNewsTab is called, every row shows an empty tab name.
     */
    private NewsTab newsTab;

    public NewsAdapter(Context context, List<News> items, int layoutResId, OnListItemClickListener<News> listener) {
        super(context, items, layoutResId, listener);
    }

    /**
     * Rows already bound keep the old name until they are bound again.
     */
    public void setNewsTab(NewsTab newsTab) {
        this.newsTab = newsTab;
    }

    @Override
    public void onBindData(SuperViewHolder holder, int viewType, int layoutPosition, News news) {
        ((TextView) holder.findViewById(R.id.tv_title)).setText(news.getTitle());
        ((TextView) holder.findViewById(R.id.tv_tab_name)).setText(newsTab != null ? newsTab.getTabName() : "");
        ((TextView) holder.findViewById(R.id.tv_time)).setText(news.getPublishTime());
        ImageView image = holder.findViewById(R.id.iv_image);
        // Visibility is set in both branches because rows are reused: a row that once had a
        // picture must hide it for an item without one.
        if (ValidUtils.isValid(news.getImageUrl())) {
            image.setVisibility(View.VISIBLE);
            ImageUtils.loadImg(getContext(), news.getImageUrl(), image);
        } else {
            image.setVisibility(View.GONE);
        }
    }
}
