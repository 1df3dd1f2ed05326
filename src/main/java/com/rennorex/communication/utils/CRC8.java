/*
 * Computes an 8-bit checksum of a string's bytes in the platform default charset and returns it as
 * lowercase hex without zero padding, so a checksum of 0x0a comes back as "a".
 */
package com.rennorex.communication.utils;

public class CRC8{

    public static String getCrc8(String str){
        byte[] buf = str.getBytes();
        int crc8 = 0xff & cal_crc(buf, buf.length);
        return Integer.toHexString(crc8);
    }

    static byte cal_crc(byte[] ptr, int len)
    {
        byte crc;
        int i;
        crc = 0;
        int index = 0;
        while(len-- != 0)
        {
            for(i = 0x80; i != 0; i /= 2)
            {
                // For each of the eight bits, high first, the register shifts left, XORs 0x07 when
                // the bit shifted out was set, and XORs 0x07 again when the current data bit is
                // set.
                if((crc & 0x80) != 0)
                {
                    crc *= 2;
                    crc ^= 0x07;
                }
                else
                    crc *= 2;

                if((ptr[index] & i) != 0)
                    crc ^= 0x07;
            }
            index++;
        }
        return (crc);
    }
}
