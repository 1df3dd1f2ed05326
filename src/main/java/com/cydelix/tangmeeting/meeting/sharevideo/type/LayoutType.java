package com.cydelix.tangmeeting.meeting.sharevideo.type;

/**
 * Layout types.
 */
public class LayoutType {
    // player small window
    public static final int MODE_SMALL_WINDOW = 10;
    // full screen
    public static final int MODE_FULL_SCREEN = 11;
    // average
    public static final int MODE_AVERAGE = 12;
}
