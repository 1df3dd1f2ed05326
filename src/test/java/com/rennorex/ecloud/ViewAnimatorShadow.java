package com.rennorex.ecloud;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting (robolectric.properties): lets ViewAnimator's own code run. Robolectric's
 * ShadowViewAnimator counts the shown child apart from the framework's field, which
 * ViewSwitcher.getNextView reads, so an ImageSwitcher put each new image on a hidden child.
 */
@Implements(ViewAnimator.class)
public class ViewAnimatorShadow extends ShadowViewGroup {
}
