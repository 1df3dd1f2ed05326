/*
 * Implements Encoder through java.util.Base64, working on one slice of a byte array at a time.
 */
package com.rennorex.secret;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Base64 (RFC 4648) encoder; decoding skips characters outside the alphabet, such as line breaks.
 */
public class Base64Encoder implements Encoder {

    @Override
    public int encode(byte[] data, int off, int length, OutputStream out) throws IOException {
        // Only the slice from off to off+length is encoded. The return value is the number of
        // encoded bytes written, not the input length.
        byte[] encoded = java.util.Base64.getEncoder().encode(Arrays.copyOfRange(data, off, off + length));
        out.write(encoded);
        return encoded.length;
    }

    @Override
    public int decode(byte[] data, int off, int length, OutputStream out) throws IOException {
        // Returns the number of decoded bytes written to out.
        byte[] decoded = java.util.Base64.getMimeDecoder().decode(Arrays.copyOfRange(data, off, off + length));
        out.write(decoded);
        return decoded.length;
    }

    @Override
    public int decode(String data, OutputStream out) throws IOException {
        // Characters outside US-ASCII become '?' in this step, and the MIME decoder then skips
        // them like any other character outside the alphabet.
        byte[] bytes = data.getBytes(StandardCharsets.US_ASCII);
        return decode(bytes, 0, bytes.length, out);
    }
}
