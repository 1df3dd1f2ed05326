/*
 * Names the two share destinations a caller may choose between.
 */
package com.cydelix.tangmeeting.share;

/** Where an invitation is shared. */
public enum ShareType {
    QQ, WX
}
