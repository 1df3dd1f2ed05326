// Stand-in for the Baidu Map SDK (com.baidu.mapapi), a vendor SDK with native parts and a cloud that no
// registry serves: only the members the app calls. It keeps the map state and overlays but draws no tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        map.onTouch(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Empty here, while the Baidu view pauses and resumes its drawing with these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
