/*
 * Binds the grid, the checkbox, and the preview and send buttons into GalleryFolderListActivity.
 * Clicks on both buttons go to its single onClick, which tells them apart by view id. The
 * one-argument constructor searches the window's decor view. Each lookup throws if its view is
 * missing or of the wrong type. unbind nulls the four fields and removes both listeners, and it
 * throws if called a second time.
 */
package com.rennorex.ecloud.ui.common.multimage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;

public class GalleryFolderListActivity_ViewBinding implements Unbinder {
    private GalleryFolderListActivity target;
    private View previewView;
    private View sendView;

    @UiThread
    public GalleryFolderListActivity_ViewBinding(GalleryFolderListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GalleryFolderListActivity_ViewBinding(GalleryFolderListActivity target, View source) {
        this.target = target;
        View view;
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gallery_list_gridview, "field 'gridView'", GridView.class);
        target.originCheckBox = Utils.findRequiredViewAsType(source, R.id.folder_list_item_check, "field 'originCheckBox'", CheckBox.class);
        // Each button is found once and then cast, so the same view fills the field and gets the
        // listener. castView throws if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.pic_preview, "field 'previewButton' and method 'onClick'");
        target.previewButton = Utils.castView(view, R.id.pic_preview, "field 'previewButton'", Button.class);
        previewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pic_send, "field 'sendButton' and method 'onClick'");
        target.sendButton = Utils.castView(view, R.id.pic_send, "field 'sendButton'", Button.class);
        sendView = view;
        // Both listeners call the same onClick; any other clickable id reaching it would be
        // handled as the preview button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryFolderListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.originCheckBox = null;
        target.previewButton = null;
        target.sendButton = null;

        // Clearing the listeners drops the anonymous objects that hold the activity, so the
        // buttons stop keeping it reachable.
        previewView.setOnClickListener(null);
        previewView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
