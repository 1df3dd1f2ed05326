/*
 * Static entry points for Base64 that forward every call to one shared Encoder. The overloads that
 * take an OutputStream write into the caller's stream and let IOException propagate. The overloads
 * that return a byte array write into an in-memory ByteArrayOutputStream, return its contents, and
 * rethrow any IOException as a RuntimeException, so callers need no try block.
 */
package com.rennorex.secret;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * utility class for slinging Base64 byte arrays around.
 */
public class Base64
{
    /**
     * One instance backs every static method.
     */
    private static final Encoder encoder = new Base64Encoder();

    /**
     * encode the input data producing a Base 64 encoded byte array.
     *
     * @return a byte array containing the Base 64 encoded data.
     */
    public static byte[] encode(byte[]    data)
    {
        ByteArrayOutputStream   bOut = new ByteArrayOutputStream();

        try
        {
            // A null array throws NullPointerException here at data.length, before the encoder
            // runs.
            encoder.encode(data, 0, data.length, bOut);
        }
        catch (IOException e)
        {
            // Writing to an in-memory stream; this catch exists only because Encoder declares
            // IOException.
            throw new RuntimeException("exception encoding base64 string: " + e);
        }

        return bOut.toByteArray();
    }

    /**
     * Encode the byte data writing it to the given output stream.
     */
    public static int encode(
            byte[]          data,
            OutputStream    out)
            throws IOException
    {
        // Returns the encoder's count of bytes written to out.
        return encoder.encode(data, 0, data.length, out);
    }

    /**
     * Encode the byte data writing it to the given output stream.
     */
    public static int encode(
            byte[]          data,
            int             off,
            int             length,
            OutputStream    out)
            throws IOException
    {
        return encoder.encode(data, off, length, out);
    }

    /**
     * decode the Base 64 encoded byte data.
     *
     * @return a byte array representing the decoded data.
     */
    public static byte[] decode(
            byte[]    data)
    {
        ByteArrayOutputStream   bOut = new ByteArrayOutputStream();

        try
        {
            // Same pattern as encode: the whole array is decoded into memory and the bytes are
            // returned.
            encoder.decode(data, 0, data.length, bOut);
        }
        catch (IOException e)
        {
            throw new RuntimeException("exception decoding base64 string: " + e);
        }

        return bOut.toByteArray();
    }

    /**
     * decode the base 64 encoded String data.
     *
     * @return a byte array representing the decoded data.
     */
    public static byte[] decode(
            String    data)
    {
        ByteArrayOutputStream   bOut = new ByteArrayOutputStream();

        try
        {
            // The String overload passes the whole string to the encoder, with no offset or
            // length.
            encoder.decode(data, bOut);
        }
        catch (IOException e)
        {
            throw new RuntimeException("exception decoding base64 string: " + e);
        }

        return bOut.toByteArray();
    }

    /**
     * decode the base 64 encoded String data writing it to the given output stream.
     *
     * @return the number of bytes produced.
     */
    public static int decode(
            String          data,
            OutputStream    out)
            throws IOException
    {
        return encoder.decode(data, out);
    }
}
