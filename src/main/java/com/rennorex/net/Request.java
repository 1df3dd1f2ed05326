/*
 * Holds one HTTP call's url, method, headers and body, filled in step by step through the nested
 * Builder and read back through getters by whoever sends it. build() takes the builder's current
 * values once; nothing on Request changes them afterwards.
 */
package com.rennorex.net;

import java.util.HashMap;
import java.util.Map;

/**
 * A transport-neutral HTTP request handed to NetManager: url, method, headers and a string body.
 */
public class Request {

    public enum Method {
        GET, POST
    }

    private final String url;
    private final Method method;
    /**
     * This is the builder's own map, not a copy, so headers added to the same Builder after
     * build() also appear in requests already built from it.
     */
    private final Map<String, String> header;
    private final String body;

    private Request(Builder builder) {
        url = builder.url;
        method = builder.method;
        header = builder.header;
        body = builder.body;
    }

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public String getBody() {
        return body;
    }

    public static class Builder {
        private String url;
        /**
         * With no call to post(), a request is a GET.
         */
        private Method method = Method.GET;
        private final Map<String, String> header = new HashMap<>();
        /**
         * The body starts as an empty string, so it is null only when body(null) is called.
         */
        private String body = "";

        public Builder post() {
            method = Method.POST;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeader(String name, String value) {
            // Adding the same header name twice keeps only the last value.
            header.put(name, value);
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
