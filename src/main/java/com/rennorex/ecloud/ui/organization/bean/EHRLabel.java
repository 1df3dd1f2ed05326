/*
 * Read-only holder of a person's labels. The shown code only reads its fields, so each list and
 * each Eva360 value stays null until something outside fills it, and callers must check for null
 * before iterating.
 */
package com.rennorex.ecloud.ui.organization.bean;

import java.util.List;

/**
 * EHR labels of a person: awards, punishments and 360-degree evaluations.
 */
public class EHRLabel {
    private List<String> award;
    private List<String> punish;
    private List<Eva360> eva360;

    public List<String> getAward() {
        return award;
    }

    public List<String> getPunish() {
        return punish;
    }

    public List<Eva360> getEva360() {
        return eva360;
    }

    public static class Eva360 {
        private String lastTime;
        private String lastScore;

        public String getLastTime() {
            return lastTime;
        }

        public String getLastScore() {
            return lastScore;
        }
    }
}
