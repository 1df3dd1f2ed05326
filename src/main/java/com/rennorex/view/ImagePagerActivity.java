/*
 * Full-screen image viewer. actionStart packs the images, the start position and the index flag
 * into the intent, and initView reads them back to fill a ViewPager. The title is updated from the
 * current page when the index is shown.
 */
package com.rennorex.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.base.R;
import com.rennorex.ecloud.ui.common.multimage.adapter.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows images (local paths or URLs) in a pager, starting at the given one. With showIndex the
 * title counts the pages, as "(2/5)". Tapping an image closes the screen.
 */
public class ImagePagerActivity extends ActionBarActivity {
    /**
     * Intent extra keys; actionStart and initView must use the same ones.
     */
    private static final String EXTRA_IMAGES = "image_urls";
    private static final String EXTRA_POSITION = "image_position";
    private static final String EXTRA_SHOW_INDEX = "image_show_index";

    public static void actionStart(Context context, String url) {
        List<String> urls = new ArrayList<>();
        urls.add(url);
        // A single image starts at 0, with no page index shown.
        actionStart(context, urls, 0, false);
    }

    public static void actionStart(Context context, List<String> urls, int position, boolean showIndex) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The list is copied into an ArrayList because the intent extra needs that type.
        intent.putStringArrayListExtra(EXTRA_IMAGES, new ArrayList<>(urls));
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_SHOW_INDEX, showIndex);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initView() {
        List<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        // When the extras are missing, the viewer starts at 0 and shows no index.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        boolean showIndex = getIntent().getBooleanExtra(EXTRA_SHOW_INDEX, false);
        ViewPager pager = findViewById(R.id.pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(context, urls, pager);
        // A tap on any page closes the viewer.
        adapter.setPagerClickListener(view -> finish());
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
        if (showIndex) {
            // The listener is added after setCurrentItem, so it does not see the first page; the
            // title is set here instead. Position 1 of 5 images shows "(2/5)".
            setTopTitle(String.format("(%s/%s)", position + 1, urls.size()));
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int index) {
                    // Page indexes start at 0, so 1 is added for display.
                    setTopTitle(String.format("(%s/%s)", index + 1, urls.size()));
                }
            });
        }
    }
}
