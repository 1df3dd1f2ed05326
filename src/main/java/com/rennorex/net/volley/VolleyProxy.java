/*
 * Keeps the app's single Volley request queue, created the first time it is needed.
 */
package com.rennorex.net.volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.rennorex.communication.ECloudApp;

/**
 * The app's one Volley request queue, made at the app's start.
 */
public class VolleyProxy {
    public static final VolleyProxy inst = new VolleyProxy();

    private RequestQueue queue;

    private VolleyProxy() {
    }

    /**
     * Creates the queue only once; later calls do nothing.
     */
    public void init() {
        if (queue == null) {
            queue = Volley.newRequestQueue(ECloudApp.i());
        }
    }

    public static void enqueue(Request<?> request) {
        // Calls init first, so enqueue works even when nobody has called init yet.
        inst.init();
        inst.queue.add(request);
    }
}
