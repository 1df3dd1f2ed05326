/*
 * Reuses ContactUploadReq.DataBean for each contact. getData returns the stored list, or null when
 * absent.
 */
package com.cydelix.http.biz.resp;

import java.util.List;
import com.cydelix.http.biz.req.ContactUploadReq;

/** The user's uploaded phone contacts. */
public class ContactGetResp {
    private List<ContactUploadReq.DataBean> data;

    public List<ContactUploadReq.DataBean> getData() {
        return data;
    }
}
