/*
 * Static helpers for the work-circle screens. addFaceView turns each emoji set into a seven-column
 * grid page inside a ViewPager and replaces whatever the panel held; onFaceItemClick turns a
 * tapped face into its short name for the callback. handleWorkCircleData groups a feed reply's
 * praises and comments under the post whose id they name, then hands the items to the callback
 * synchronously.
 */
package com.rennorex.ecloud.ui.workcircle.helper;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.rennorex.communication.model.CircleCommentModel;
import com.rennorex.communication.model.CircleContentModel;
import com.rennorex.communication.model.CircleItemModel;
import com.rennorex.communication.model.CirclePraiseModel;
import com.rennorex.communication.model.CircleRequestModel;
import com.rennorex.communication.model.ConstantModel;
import com.rennorex.communication.model.EmoModel;
import com.rennorex.ecloud.common.OnDataCallBack;
import com.rennorex.ecloud.ui.common.adapter.FaceImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared pieces of the work-circle screens: the emoji panel and the conversion of a feed reply
 * into items.
 */
public class WorkCircleHelper {

    public interface OnFaceImgCallBack {
        /** iconName is the face's short name, which the text carries as "[/name]". */
        void onFaceImgClick(int position, String iconName);
    }

    /** Fills the panel with one page of faces per EmoModel. */
    public static void addFaceView(ViewGroup faceView, List<EmoModel> list, OnFaceImgCallBack callBack) {
        Context context = faceView.getContext();
        List<View> pages = new ArrayList<>();
        // One page per set, in list order; an empty list leaves a pager with no pages.
        for (EmoModel emoModel : list) {
            GridView gridView = new GridView(context);
            gridView.setNumColumns(7);
            gridView.setAdapter(new FaceImageAdapter(context, emoModel.getEmos()));
            // Each grid gets its own listener, all wrapping the same callback.
            gridView.setOnItemClickListener(new FaceItemClickListener(callBack));
            pages.add(gridView);
        }
        ViewPager viewPager = new ViewPager(context);
        // All pages are built up front and reused; the adapter only attaches and detaches them.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages serve as their own keys, so identity is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same view instance is added back each time, so destroyItem must remove it
                // first; otherwise addView throws because the view still has a parent.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Clears the panel so repeated calls don't stack pagers.
        faceView.removeAllViews();
        faceView.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The adapter's items must be Integer face ids, or the cast throws ClassCastException. The id
     * is mapped to its short name, and the position is passed on unchanged.
     */
    static void onFaceItemClick(OnFaceImgCallBack callBack, AdapterView parent, View view, int position, long id) {
        Integer faceId = (Integer) parent.getItemAtPosition(position);
        callBack.onFaceImgClick(position, ConstantModel.face_name_mapping.get(faceId));
    }

    /** One item per post, each with the praises and comments that name its id. */
    public static void handleWorkCircleData(CircleRequestModel responseModel, OnDataCallBack<List<CircleItemModel>> callBack) {
        // Keeps the order of posts in the reply; a reply without posts still calls back with an
        // empty list.
        List<CircleItemModel> items = new ArrayList<>();
        if (responseModel.getWorkzoom() != null) {
            // Each post scans every praise and every comment, so the work grows with posts times
            // replies. For example, posts A and B with praises for A, A and B give A two praises
            // and B one.
            for (CircleContentModel content : responseModel.getWorkzoom()) {
                List<CirclePraiseModel> praises = new ArrayList<>();
                if (responseModel.getZan() != null) {
                    for (CirclePraiseModel praise : responseModel.getZan()) {
                        // The post's id must be non-null because equals is called on it; a praise
                        // with a null id simply never matches.
                        if (content.getWorkzoomid().equals(praise.getWorkzoomid())) {
                            praises.add(praise);
                        }
                    }
                }
                List<CircleCommentModel> comments = new ArrayList<>();
                if (responseModel.getPinglun() != null) {
                    for (CircleCommentModel comment : responseModel.getPinglun()) {
                        if (content.getWorkzoomid().equals(comment.getWorkzoomid())) {
                            comments.add(comment);
                        }
                    }
                }
                CircleItemModel item = new CircleItemModel();
                item.setContentModel(content);
                item.setPraiseList(praises);
                item.setCommentList(comments);
                items.add(item);
            }
        }
        // Runs on the caller's thread before returning; there is no failure path.
        callBack.onSuccess(items);
    }
}
