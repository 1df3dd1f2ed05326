// Stand-in for the networkbench APM agent (not served): the app only calls these members;
// the wrappers decode with BitmapFactory.
package com.networkbench.agent.impl.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.FileDescriptor;
import java.io.InputStream;

/**
 * Each call only decodes with BitmapFactory; unlike the agent, no decode time is measured or
 * reported.
 */
public class NBSBitmapFactoryInstrumentation {
    public static Bitmap decodeFile(String pathName) {
        return BitmapFactory.decodeFile(pathName);
    }

    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        return BitmapFactory.decodeFile(pathName, opts);
    }

    public static Bitmap decodeFileDescriptor(FileDescriptor fd, Rect outPadding, BitmapFactory.Options opts) {
        return BitmapFactory.decodeFileDescriptor(fd, outPadding, opts);
    }

    public static Bitmap decodeResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }


    public static Bitmap decodeStream(InputStream is) {
        return BitmapFactory.decodeStream(is);
    }

    public static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        return BitmapFactory.decodeStream(is, outPadding, opts);
    }
}
