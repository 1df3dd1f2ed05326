/*
 * Contract for a Base64 codec that writes its output into a caller-supplied OutputStream and
 * returns the number of bytes written. encode and the byte-array decode work on the slice from off
 * to off plus length, while the String decode reads the whole string. The Base64 facade holds one
 * implementation.
 */
package com.rennorex.secret;

import java.io.IOException;
import java.io.OutputStream;

public interface Encoder
{
    /**
     * encode the input data producing a base 64 output stream.
     *
     * @return the number of bytes produced.
     */
    int encode(
            byte[]          data,
            int             off,
            int             length,
            OutputStream    out)
            throws IOException;

    /**
     * decode the base 64 encoded input data.
     *
     * @return the number of bytes produced.
     */
    int decode(
            byte[]          data,
            int             off,
            int             length,
            OutputStream    out)
            throws IOException;

    /**
     * decode the base 64 encoded String data.
     *
     * @return the number of bytes produced.
     */
    int decode(
            String          data,
            OutputStream    out)
            throws IOException;
}
