/*
 * The constructor used decides which field is set: the other of textValue and ehrLabel stays null.
 * ContactInfoActivity shows the list when it is non-null and the text value otherwise.
 */
package com.rennorex.ecloud.ui.my.bean;

import java.util.List;

/**
 * One labelled row of a profile: either a text value or a list of EHR labels.
 */
public class ItemBean {
    private final String text;
    private String textValue;
    private List<String> ehrLabel;

    public ItemBean(String text, String textValue) {
        this.text = text;
        this.textValue = textValue;
    }

    public ItemBean(String text, List<String> ehrLabel) {
        this.text = text;
        this.ehrLabel = ehrLabel;
    }

    public String getText() {
        return text;
    }

    public String getTextValue() {
        return textValue;
    }

    public List<String> getEhrLabel() {
        return ehrLabel;
    }
}
