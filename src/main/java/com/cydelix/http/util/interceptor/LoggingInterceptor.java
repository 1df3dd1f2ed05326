/*
 * An OkHttp interceptor that writes request and response lines, and at Level.BODY their bodies, to
 * the given Logger. The level starts at NONE and is volatile, so a setLevel call from one thread
 * reaches requests running on others.
 */
package com.cydelix.http.util.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** Logs each request and response: the lines only, or with their bodies at Level.BODY. */
public class LoggingInterceptor implements Interceptor {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public enum Level {
        NONE, BASIC, BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public LoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // At NONE the request passes through untouched and unread.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log("--> " + request.method() + " " + request.url());
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            // The body is copied into a buffer and decoded as UTF-8, whatever charset it declares.
            request.body().writeTo(buffer);
            logger.log(buffer.readString(UTF_8));
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Elapsed time is truncated to whole milliseconds, so 2,700,000 ns is logged as 2ms.
        long tookMs = (System.nanoTime() - start) / 1000000;
        logger.log("<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        ResponseBody body = response.body();
        if (level == Level.BODY && body != null) {
            MediaType type = body.contentType();
            // string() reads and closes the body, so a new body built from the same text and media
            // type is returned in its place. The whole body is held in memory meanwhile.
            String text = body.string();
            logger.log(text);
            return response.newBuilder().body(ResponseBody.create(type, text)).build();
        }
        return response;
    }
}
