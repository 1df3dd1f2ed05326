/*
 * Root interface for the screen interfaces; getUiScreen returns a plain Object, so callers must
 * cast it.
 */
package com.rennorex.communication.ui;

public interface Screen {
    public Object getUiScreen();
}
