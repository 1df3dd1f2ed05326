/*
 * FrameLayout subclass with only a Context constructor; with no AttributeSet constructor it can be
 * created in code but not inflated from XML.
 */
package com.rennorex.communication.component;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Floating notice window that NotifyUtil keeps a slot for.
 */
public class FloatsWindowView extends FrameLayout {
	public FloatsWindowView(Context context) {
		super(context);
	}
}
