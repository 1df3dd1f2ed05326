/*
 * Plain data holder for six welcome texts: one each for morning, noon, afternoon and evening, plus
 * welcomeSelect and welcomeShow. All are strings with getters and setters, and no logic here
 * chooses between them.
 */
package com.rennorex.ecloud.ui.chat.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

public class WelcomeInfo extends BaseBean {

    private String welcomeMorning;
    private String welcomeNoon;
    private String welcomeAfternoon;
    private String welcomeEvening;
    /**
     * welcomeSelect and welcomeShow are plain strings rather than booleans or enums, so any
     * meaning given to their contents lives in the code that reads them; like the other fields,
     * they stay null until set.
     */
    private String welcomeSelect;
    private String welcomeShow;

    public void setWelcomeMorning(String welcomeMorning) {
        this.welcomeMorning = welcomeMorning;
    }

    public void setWelcomeNoon(String welcomeNoon) {
        this.welcomeNoon = welcomeNoon;
    }

    public void setWelcomeAfternoon(String welcomeAfternoon) {
        this.welcomeAfternoon = welcomeAfternoon;
    }

    public void setWelcomeEvening(String welcomeEvening) {
        this.welcomeEvening = welcomeEvening;
    }

    public String getWelcomeMorning() {
        return welcomeMorning;
    }

    public String getWelcomeNoon() {
        return welcomeNoon;
    }

    public String getWelcomeAfternoon() {
        return welcomeAfternoon;
    }

    public String getWelcomeEvening() {
        return welcomeEvening;
    }

    public String getWelcomeSelect() {
        return welcomeSelect;
    }

    public void setWelcomeSelect(String welcomeSelect) {
        this.welcomeSelect = welcomeSelect;
    }

    public String getWelcomeShow() {
        return welcomeShow;
    }

    public void setWelcomeShow(String welcomeShow) {
        this.welcomeShow = welcomeShow;
    }
}
