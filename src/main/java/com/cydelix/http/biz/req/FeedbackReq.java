/*
 * Write-only request: the setters store the UploadlogResp of the uploaded file and the description
 * text, and no getter reads them back.
 */
package com.cydelix.http.biz.req;

import com.cydelix.http.biz.resp.UploadlogResp;

/** Feedback sent after a log upload: the uploaded file and the user's description. */
public class FeedbackReq {
    private UploadlogResp feedbackReq;
    private String description;

    public void setFeedbackReq(UploadlogResp feedbackReq) {
        this.feedbackReq = feedbackReq;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
