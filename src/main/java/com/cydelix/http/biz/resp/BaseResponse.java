/*
 * Generic reply envelope whose T is fixed by the subscriber that reads it. An unset status reads
 * as 0, which counts as success. content_type can be set but not read here.
 */
package com.cydelix.http.biz.resp;

/** The server's reply: status (0 is success), content type and result. */
public class BaseResponse<T> {
    private int status;
    private String content_type;
    private T result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
