/*
 * Wraps Aes output in framed requests and builds 64-bit message ids. loginReq and msgReq put a
 * type byte and a big-endian total length in front of the ciphertext, and loginReq also inserts
 * the 128-byte AES_KEY block before it; response only decrypts. The counters msgId uses are
 * static, so every caller shares them.
 */
package com.rennorex.communication.communication.aes;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class Crypto {

    private static final byte[] AES_KEY =  DataTypeConverter.hexStringWithSpaceToByteArray("bd 92 2c 1a 00 00 00 00 " +
            "13 fd a1 4d 00 00 00 00 89 7c c7 3c 00 00 00 00 13 fd a1 4d 00 00 00 00 13 fd a1 4d 00 00 00 00 " +
            "39 d6 9b 32 00 00 00 00 da 44 9c 15 00 00 00 00 cc 77 29 15 00 00 00 00 d5 27 4b 1f 00 00 00 00 " +
            "c6 38 a3 19 00 00 00 00 2e 08 bb 31 00 00 00 00 56 68 96 47 00 00 00 00 56 68 96 47 00 00 00 00 " +
            "7d 67 1e 23 00 00 00 00 7d 67 1e 23 00 00 00 00 bb 76 7b 04 00 00 00 00");

    private static final AtomicInteger nTermType = new AtomicInteger(3);
    private static final AtomicLong seq = new AtomicLong();

    public static byte[] loginReq(byte[] content) {
        byte[] encrypted = Aes.encrypt(content);
        // The length counts the header as well: 1 type byte, 4 length bytes and 128 key bytes, so
        // 32 bytes of ciphertext give 165.
        int n = 1 + 4 + 16 * 8 + encrypted.length;
        ByteBuffer buf = ByteBuffer.allocate(n);
        buf.put((byte) 0x65); 
        buf.putInt(n);
        buf.put(AES_KEY);
        buf.put(encrypted);
        return buf.array();
    }

    public static byte[] response(byte[] msg) {
        return Aes.decrypt(msg);
    }

    public static byte[] msgReq(byte[] content) {
        byte[] encrypted = Aes.encrypt(content);
        int n = 1 + 4 + encrypted.length;
        ByteBuffer buf = ByteBuffer.allocate(n);
        buf.put((byte) 0x67); 
        buf.putInt(n);
        buf.put(encrypted);
        return buf.array();
    }

    // High word: terminal type (3 bits) and flag; low word: time offset (29 bits) and a sequence below 250.
    public static long msgId(int flag, int time) {
        nTermType.set((byte)(nTermType.get() & 0x07));
        long term_type = nTermType.get();
        term_type <<= 29;
        seq.incrementAndGet();
        // The counter runs 1 through 249 and then 0, so it fits in the low byte of the id.
        seq.set(seq.get()%250);
        // The time offset is masked to 29 bits, so an earlier time wraps, and is shifted by 8,
        // reaching bits 8 to 36. The flag mask starts at bit 5 of the high word, which leaves
        // those top bits clear.
        return (((((long) flag << 5) & 0x1fffffe0l) | term_type) << 32)
                | (((((long) time - 1375100000l) & 0x1fffffff) << 8))
                | seq.get();
    }
}
