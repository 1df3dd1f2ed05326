/*
 * Holds a received token and decides, from its own clock and a use counter, whether it has expired
 * and whether it may be handed out again.
 */
package com.sellelor.calendarsdk.http;

/**
 * An OAuth access token. expires is in seconds from the time the token was received.
 */
public class AuthTokenInfo {
    private static final int MAX_REUSE_COUNT = 5;

    public String accessToken;
    public String tokenType;
    public String refreshToken;
    public int expires;
    public String scope;
    private final long receivedTime = System.currentTimeMillis();
    private int reuseCount;

    public boolean isTokenExpired() {
        // The clock starts when the object is built: with expires 3600, the token counts as
        // expired once 3,600,000 ms have passed; multiplying by 1000L in long keeps large values
        // from overflowing int.
        return System.currentTimeMillis() - receivedTime >= expires * 1000L;
    }

    public boolean canReuse() {
        // The count rises only through increaseReuseCount, so this turns false after five calls to
        // it.
        return reuseCount < MAX_REUSE_COUNT;
    }

    public void increaseReuseCount() {
        reuseCount++;
    }
}
