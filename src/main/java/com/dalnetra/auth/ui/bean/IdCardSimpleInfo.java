/*
 * Carries four ID-card strings from the card scan to the face check as an intent extra;
 * FaceDetectionActivity reads it back with getSerializableExtra and a cast.
 */
package com.dalnetra.auth.ui.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * The ID-card fields that real-name binding sends: number, name, gender and nation.
 */
public class IdCardSimpleInfo extends BaseBean {
    private String number;
    private String name;
    private String grader;
    private String nation;

    /**
     * Arguments come in the order number, name, grader, nation, and IdCardScanActivity passes the
     * card's gender third. The class has no setters.
     */
    public IdCardSimpleInfo(String number, String name, String grader, String nation) {
        this.number = number;
        this.name = name;
        this.grader = grader;
        this.nation = nation;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getGrader() {
        return grader;
    }

    public String getNation() {
        return nation;
    }
}
