/*
 * Wraps a stream so that skip keeps going until n bytes are skipped or the stream ends.
 */
package com.sellelor.calendarsdk.common;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Skips exactly the bytes asked for, reading through short skips of a slow network stream.
 */
public class FlushedInputStream extends FilterInputStream {
    public FlushedInputStream(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long totalBytesSkipped = 0L;
        while (totalBytesSkipped < n) {
            long bytesSkipped = in.skip(n - totalBytesSkipped);
            // A zero skip does not mean the stream has ended, so one byte is read: -1 ends the
            // loop, and any other value counts as one skipped byte. Example: skip(10) where the
            // stream skips 4, then 0, then reads a byte, then skips 5 returns 10.
            if (bytesSkipped == 0L) {
                if (read() < 0) {
                    break;
                }
                bytesSkipped = 1;
            }
            totalBytesSkipped += bytesSkipped;
        }
        return totalBytesSkipped;
    }
}
