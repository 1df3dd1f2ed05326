package com.cydelix.tangmeeting.rxbus.event;

/** The meeting window was minimized. */
public class MinizedEvent {
}
