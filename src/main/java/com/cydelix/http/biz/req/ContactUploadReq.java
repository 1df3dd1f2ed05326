/*
 * Request body for the phone contact upload: the user's id plus a list of DataBean entries, one
 * per contact, each with a display name, name_pinyin, mobile and email.
 */
package com.cydelix.http.biz.req;

import java.util.List;

/** Uploads the user's phone contacts. */
public class ContactUploadReq {
    private int user_id;
    /**
     * The list reference is stored as given, so changes the caller makes to it before sending
     * appear in the request.
     */
    private List<DataBean> data;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One phone contact. */
    public static class DataBean {
        private String display_name;
        private String name_pinyin;
        private String mobile;
        private String email;

        public String getDisplay_name() {
            return display_name;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        /**
         * name_pinyin can be set but has no getter in this class.
         */
        public void setName_pinyin(String name_pinyin) {
            this.name_pinyin = name_pinyin;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
