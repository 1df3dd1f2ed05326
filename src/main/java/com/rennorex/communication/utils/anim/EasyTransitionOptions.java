/*
 * Captures the on-screen position and size of a set of views so they can be passed to another
 * screen as Parcelable records for a shared-element style transition. A caller builds an instance
 * with makeTransitionOptions, calls update once the views are laid out, then reads getAttrs. Each
 * ViewAttrs writes and reads its five values through a Parcel in one fixed order.
 */
package com.rennorex.communication.utils.anim;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

/**
 * 描述：Activity切换动画选项设置
 */
public class EasyTransitionOptions {
    private Activity activity; //当前activity
    private View[] views;//需要共享元素的views
    /**
     * Stays null until update runs; each update replaces the list with one entry per view, in the
     * same order as views.
     */
    private ArrayList<ViewAttrs> attrs;//views属性集合

    //构造方法
    public EasyTransitionOptions(Activity activity, View[] views) {
        this.activity = activity;
        this.views = views;
    }

    /**
     * 获取EasyTransitionOptions对象
     * @param activity 当前activity
     * @param views 需要共享元素的views
     * @return EasyTransitionOptions对象
     */
    public static EasyTransitionOptions makeTransitionOptions(Activity activity, View ...views) {
        return new EasyTransitionOptions(activity, views);
    }


    /**
     * 更新views在屏幕上的位置属性信息
     */
    public void update() {
        // With null views the list is left as it was, so getAttrs can still return null.
        if (views == null) return;
        attrs = new ArrayList<>();
        int[] pos;
        ViewAttrs viewAttrs;
        for (View view : views) {
            pos = new int[2];
            // pos[0] and pos[1] receive the view's left and top in screen pixels; e.g. a 200x80
            // view at (40, 120) yields ViewAttrs(id, 40, 120, 200, 80), with the ints widened to
            // float.
            view.getLocationOnScreen(pos);
            viewAttrs = new ViewAttrs(view.getId(), pos[0], pos[1], view.getWidth(), view.getHeight());
            attrs.add(viewAttrs);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public ArrayList<ViewAttrs> getAttrs() {
        return attrs;
    }

    /**
     * 描述：view的位置
     */
    public static class ViewAttrs implements Parcelable {

        public int id;
        public float height;
        public float width;
        public float startX;
        public float startY;

        /**
         * Arguments come in position-then-size order, which differs from the field declaration
         * order.
         */
        public ViewAttrs(int id, float startX, float startY, float width, float height) {

            this.id = id;
            this.startX = startX;
            this.startY = startY;
            this.width = width;
            this.height = height;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The write order here must match the reads in the Parcel constructor, or values land
            // in the wrong fields.
            parcel.writeInt(id);
            parcel.writeFloat(startX);
            parcel.writeFloat(startY);
            parcel.writeFloat(width);
            parcel.writeFloat(height);
        }

        protected ViewAttrs(Parcel in) {
            id = in.readInt();
            startX = in.readFloat();
            startY = in.readFloat();
            width = in.readFloat();
            height = in.readFloat();
        }

        public static final Creator<ViewAttrs> CREATOR = new Creator<ViewAttrs>() {
            @Override
            public ViewAttrs createFromParcel(Parcel in) {
                return new ViewAttrs(in);
            }

            @Override
            public ViewAttrs[] newArray(int size) {
                return new ViewAttrs[size];
            }
        };
    }

}
