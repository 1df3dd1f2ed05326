/*
 * Common serializable base type; its fixed serialVersionUID keeps serialized forms compatible.
 */
package com.rennorex.communication.im.friendCircle.bean;

import java.io.Serializable;

public class BaseBean implements  Serializable {

    private static final long serialVersionUID = 1L;
}
