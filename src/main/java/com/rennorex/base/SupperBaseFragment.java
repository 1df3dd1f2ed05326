/*
 * Builds every fragment's view inside a shared frame whose action bar shows only when isActionBar
 * is true, binds the views with ButterKnife and calls initView once the activity exists. onCreate
 * reads the login data, registers EventBus when asked and always registers the database receiver,
 * and onDestroy undoes both. The album observer is registered in onActivityCreated when asked and
 * removed in onDestroy. The binding lives from onCreateView to onDestroyView. The action bar
 * helpers need onCreateView to have run, since actionBar is set there.
 */
package com.rennorex.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.rennorex.bean.HorizontalTabTitle;
import com.rennorex.common.EventData;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.data.Contact;
import com.rennorex.communication.service.AlbumContentObserver;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.ImageUtil;
import com.rennorex.communication.utils.glide.GlideCircleTransform;
import com.rennorex.net.request.CookieRequest;
import com.rennorex.net.volley.VolleyProxy;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.ActionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the fragments: the layout in a frame with an optional action bar, view binding, the
 * logged-in user and preferences, EventBus, avatar changes, contact database updates and the SSO
 * cookie. initView runs once the activity is created.
 */
public abstract class SupperBaseFragment extends Fragment {
    /**
     * Broadcast action the receiver listens for; the step arrives in the databasecopyed extra.
     */
    private static final String ACTION_DATABASE_COPYED = "com.rennorex.communication.im.database.copyed.action";
    private static final long CLICK_INTERVAL = 500;

    protected Activity context;
    protected ECloudApp app;
    protected SharedPreferences mPrefs;
    protected int userid;
    protected String usercode;
    protected int companyid;
    /** The tab this fragment shows, set by FragmentPagerAdapter. */
    protected HorizontalTabTitle horizontalTabTitle;

    private ActionBar actionBar;
    private Unbinder unbinder;
    private AlbumContentObserver albumObserver;
    private long lastClickTime;

    /**
     * Registered on the activity in onCreate for the fragment's whole life; a missing extra
     * arrives as -1, which showUpdateDB ignores.
     */
    private final BroadcastReceiver databaseCopyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            onDatabaseCopyReceiver(intent.getIntExtra("databasecopyed", -1));
        }
    };

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Read once in onCreateView; when false the bar is set to GONE, so it takes no space.
     */
    protected boolean isActionBar() {
        return false;
    }

    protected boolean registerEvent() {
        return false;
    }

    /**
     * True registers a content observer on the album URI in onActivityCreated.
     */
    protected boolean registerAlbumChange() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventData data) {
    }

    /** The user's avatar changed. */
    protected void onAlbumChanged() {
    }

    /** The service reports a step of the contact database download: 4 started, 0 downloaded, 2 copied. */
    protected void onDatabaseCopyReceiver(int state) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        app = ECloudApp.i();
        // Uses getActivity, so the fragment must be attached here; context is set only in this
        // method and keeps this activity afterwards.
        mPrefs = context.getSharedPreferences(getString(R.string.packagename), Context.MODE_PRIVATE);
        userid = app.getLoginInfo().getUserid();
        usercode = app.getLoginInfo().getUsercode();
        companyid = app.getLoginInfo().getCompanyid();
        if (registerEvent()) {
            EventBus.getDefault().register(this);
        }
        // Registered unconditionally, so every fragment gets onDatabaseCopyReceiver calls even
        // when it ignores them.
        context.registerReceiver(databaseCopyReceiver, new IntentFilter(ACTION_DATABASE_COPYED));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The shared frame holds the action bar and fl_content; the subclass layout is inflated
        // without attaching and then added to fl_content once.
        View root = inflater.inflate(R.layout.activity_actionbar, container, false);
        actionBar = root.findViewById(R.id.action_bar);
        actionBar.setBackgroundResource(R.color.theme);
        actionBar.showBackImg(false);
        actionBar.setVisibility(isActionBar() ? View.VISIBLE : View.GONE);
        ViewGroup content = root.findViewById(R.id.fl_content);
        content.addView(inflater.inflate(getLayoutId(), content, false));
        // Bound on the root so that views in both the frame and the subclass layout are found;
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before the observer is registered; the null check below keeps a repeat
        // call from registering a second observer.
        initView();
        if (registerAlbumChange() && albumObserver == null) {
            albumObserver = new AlbumContentObserver(new AlbumChangeHandler(this));
            context.getContentResolver().registerContentObserver(Contact.Contacts.CONTENT_URI_ALBUM, true, albumObserver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set to null after unbinding, so a second onDestroyView does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registerEvent()) {
            EventBus.getDefault().unregister(this);
        }
        if (albumObserver != null) {
            context.getContentResolver().unregisterContentObserver(albumObserver);
            albumObserver = null;
        }
        // Matches the unconditional registration in onCreate, on the activity taken there.
        context.unregisterReceiver(databaseCopyReceiver);
    }

    public void setTabTitle(HorizontalTabTitle tabTitle) {
        horizontalTabTitle = tabTitle;
    }

    public ActionBar getActionBar() {
        return actionBar;
    }

    /** Tells the progress of a contact database update. */
    protected void showUpdateDB(int state) {
        // 4 means starting, 2 done, and 1 or 3 failed; 0, -1 and any other value show nothing.
        if (state == 4) {
            ToastUtils.show(context, R.string.updating_contacts);
        } else if (state == 2) {
            ToastUtils.show(context, R.string.update_contacts_done);
        } else if (state == 1 || state == 3) {
            ToastUtils.show(context, R.string.update_contacts_failed);
        }
    }

    /** Shows the logged-in user's avatar, reloaded when its update time changes. */
    protected void setAlbum(ImageView imageView) {
        int uid = app.getLoginInfo().getUserid();
        // The album update time becomes the Glide signature, so a new time gives a new cache key
        // and the image is fetched again; without a DAO instance the signature is fixed.
        String updateVersion = OrganizationDAO.getInstance() == null ? ""
                : String.valueOf(OrganizationDAO.getInstance().getAlbumUpdateTime(uid));
        // A fallback avatar, built by ImageUtil from a resource chosen for the user id and from
        // the user name, is shown when loading fails.
        Bitmap icon = android.graphics.BitmapFactory.decodeResource(getResources(), ImageUtil.getRandomResid(uid));
        Bitmap bitmap = ImageUtil.getDefaultAlbum(context, icon, app.getLoginInfo().getUsername(), 12,
                R.color.paint_white, false);
        Glide.with(this).load(ImageUtil.getHeaderUrl(uid))
                .signature(new StringSignature(updateVersion))
                .error(new BitmapDrawable(getResources(), bitmap))
                .dontAnimate()
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }

    /** False for a second click within half a second of the last one. */
    protected boolean checkClick() {
        long now = System.currentTimeMillis();
        // Same rule as in the activity: a rejected click does not reset lastClickTime.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** The stored SSO cookie counts only for the user it was fetched for. */
    protected boolean validCookie() {
        // The user id is read from the login info at call time, not from the userid field set in
        // onCreate.
        return ValidUtils.isValid(getCookie())
                && String.valueOf(app.getLoginInfo().getUserid()).equals(mPrefs.getString("app_cookie_userid", ""));
    }

    protected String getCookie() {
        return mPrefs.getString("app_cookie", "");
    }

    /** Fetches and stores the SSO cookie of the logged-in user. */
    protected Observable<String> requestCookie() {
        // Nothing runs until the caller subscribes; the request is enqueued from an io thread and
        // the result comes on the main thread.
        return Observable.<String>create(emitter -> VolleyProxy.enqueue(CookieRequest.newInstance(usercode,
                FragmentStringResponseListener.create(emitter), ErrorResponseListener.create(emitter))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected void setCenterText(int resId) {
        setCenterText(getString(resId));
    }

    protected void setCenterText(String text) {
        // actionBar is null before onCreateView, so these setters need the view to exist.
        actionBar.setCenterText(text);
    }

    protected void setLeftText(int resId) {
        setLeftText(getString(resId));
    }

    protected void setLeftText(String text) {
        actionBar.setLeftText(text, null);
    }

    /** Keeps the click listener the view already has. */
    protected void setRightView(View view) {
        actionBar.setRightView(view, null);
    }
}
