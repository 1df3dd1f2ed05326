/*
 * Payload with only a title, null unless set by reflection; its function type is always
 * SHARE_CARD.
 */
package com.rennorex.communication.im.function.sharecard;

import com.rennorex.communication.im.function.FunctionModel;

/**
 * Payload of a shared card.
 */
public class ShareCardModel implements FunctionModel {
    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    public int getFunctionType() {
        return FunctionModel.SHARE_CARD;
    }
}
