/*
 * Wires ChatCollectionActivity to its layout: it looks up each view by id, stores it in the
 * activity's fields and gives ten views a click listener that calls onViewClick. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any given root.
 * unbind reverses the work by nulling the fields and removing the listeners, and it may be called
 * only once.
 */
package com.rennorex.ecloud.ui.my.collection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennorex.ecloud.R;
import com.rennorex.widget.pulltorefresh.PullToRefreshLayout;

public class ChatCollectionActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and a second unbind throws.
   */
  private ChatCollectionActivity target;

  /**
   * Each view kept below is held only so that unbind can remove its click listener.
   */
  private View view7f0904fb;

  private View view7f090489;

  private View view7f0907eb;

  private View view7f090822;

  private View view7f09080f;

  private View view7f0907f4;

  private View view7f09083c;

  private View view7f090839;

  private View view7f09083a;

  private View view7f09083b;

  @UiThread
  public ChatCollectionActivity_ViewBinding(ChatCollectionActivity target) {
    // Binds against the activity's whole window, so every id must be in its content view by this
    // point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatCollectionActivity_ViewBinding(final ChatCollectionActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, so a layout
    // change fails here, at binding time.
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_collection, "field 'listView'", ListView.class);
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", LinearLayout.class);
    target.searchView = Utils.findRequiredView(source, R.id.fl_collection_titile_view, "field 'searchView'");
    // This view is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.ll_collection_content_view, "field 'collectionContentView' and method 'onViewClick'");
    target.collectionContentView = Utils.castView(view, R.id.ll_collection_content_view, "field 'collectionContentView'", LinearLayout.class);
    view7f0904fb = view;
    // The debouncing listener drops a click that follows too soon after the previous one, so one
    // tap cannot run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.collectionSearchView = Utils.findRequiredViewAsType(source, R.id.ll_collection_search_view, "field 'collectionSearchView'", LinearLayout.class);
    target.collectionMsgcfgLabel = Utils.findRequiredViewAsType(source, R.id.ll_collection_msgcfg_label, "field 'collectionMsgcfgLabel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_input1, "field 'lvClear1' and method 'onViewClick'");
    target.lvClear1 = Utils.castView(view, R.id.iv_clear_input1, "field 'lvClear1'", ImageView.class);
    view7f090489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search1, "field 'searchEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_1able, "field 'tvLable' and method 'onViewClick'");
    target.tvLable = Utils.castView(view, R.id.tv_1able, "field 'tvLable'", TextView.class);
    view7f0907eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // The forward, delete, cancel and four category buttons have no field and are kept only so
    // that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_forwarding, "method 'onViewClick'");
    view7f090822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClick'");
    view7f09080f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    view7f0907f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg_text_button, "method 'onViewClick'");
    view7f09083c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg_audio_button, "method 'onViewClick'");
    view7f090839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg_file_button, "method 'onViewClick'");
    view7f09083a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg_image_button, "method 'onViewClick'");
    view7f09083b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCollectionActivity target = this.target;
    // The check is made before anything is cleared, so a second call throws without changing any
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshLayout = null;
    target.listView = null;
    target.layoutButton = null;
    target.searchView = null;
    target.collectionContentView = null;
    target.collectionSearchView = null;
    target.collectionMsgcfgLabel = null;
    target.lvClear1 = null;
    target.searchEditText = null;
    target.tvLable = null;
    target.tvEmpty = null;

    // Removing each listener drops the view's reference to the listener, and through it to the
    // activity.
    view7f0904fb.setOnClickListener(null);
    view7f0904fb = null;
    view7f090489.setOnClickListener(null);
    view7f090489 = null;
    view7f0907eb.setOnClickListener(null);
    view7f0907eb = null;
    view7f090822.setOnClickListener(null);
    view7f090822 = null;
    view7f09080f.setOnClickListener(null);
    view7f09080f = null;
    view7f0907f4.setOnClickListener(null);
    view7f0907f4 = null;
    view7f09083c.setOnClickListener(null);
    view7f09083c = null;
    view7f090839.setOnClickListener(null);
    view7f090839 = null;
    view7f09083a.setOnClickListener(null);
    view7f09083a = null;
    view7f09083b.setOnClickListener(null);
    view7f09083b = null;
  }
}
