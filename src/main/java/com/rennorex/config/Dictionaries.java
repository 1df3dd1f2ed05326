/*
 * Holds string constants only; the private constructor keeps the class from being instantiated.
 */
package com.rennorex.config;

/**
 * Names of the app's shared preferences and their keys.
 */
public final class Dictionaries {
    /** Name of the app's preferences; the same as the string resource packagename. */
    public static final String PACKAGE_NAME = "com.future.ecloud";
    /** Set once the first-run guide has been seen. */
    public static final String FIRST_START_UP = "first_start_up";

    private Dictionaries() {
    }
}
