/*
 * Plain data holder with an error number and message, two more strings and a list of result
 * strings, each exposed through a getter and setter with no validation or copying.
 */
package com.rennorex.ecloud.ui.chat.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

import java.util.List;

public class BaiduVoiceToText extends BaseBean {

    private String corpus_no;
    private String err_msg;
    private int err_no;
    private String sn;
    /**
     * Stays null until setResult is called; the setter stores the caller's own list, so later
     * changes to that list show through getResult.
     */
    private List<String> result;

    public void setCorpus_no(String corpus_no) {
        this.corpus_no = corpus_no;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setErr_no(int err_no) {
        this.err_no = err_no;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }

    public String getCorpus_no() {
        return corpus_no;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public int getErr_no() {
        return err_no;
    }

    public String getSn() {
        return sn;
    }

    public List<String> getResult() {
        return result;
    }
}
