/*
 * Immutable choice that pairs an int key with its text; only the text has a getter, so the key is
 * read only by reflection, such as Gson serialisation.
 */
package com.rennorex.communication.im.function.customerappraise.model;

/**
 * A choice of an IT evaluation.
 */
public class ITEvaluateTab {
    private String values;
    private int key;

    public ITEvaluateTab(int key, String values) {
        this.key = key;
        this.values = values;
    }

    public String getValues() {
        return values;
    }

}
