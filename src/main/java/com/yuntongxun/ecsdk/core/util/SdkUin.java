/*
 * Turns a string id into a 32-bit int. Numeric strings keep the low 32 bits of their long value.
 * Any other string is hashed with CRC32 and passed through Math.abs. The Number subclass wraps the
 * truncated value; parse and crc32Hash only use it to do the truncation.
 */
package com.yuntongxun.ecsdk.core.util;

import com.yuntongxun.ecsdk.core.log.ECLogger;

import java.util.zip.CRC32;

public class SdkUin extends Number {
    private static final String logTag = ECLogger.getLogTag(SdkUin.class);
    private int value = 0;

    private SdkUin(long l) {
        // The int cast keeps the low 32 bits; for example, 4294967297 becomes 1.
        value = (int) (0xffffffff & l);
    }

    public static int parse(String param) {
        int v = 0;
        try {
            // Long.valueOf throws NumberFormatException for null, empty, non-numeric or
            // out-of-range text, which sends the string to the hash instead.
            v = new SdkUin(Long.valueOf(param)).intValue();
        } catch (NumberFormatException e1) {
            try {
                // A null id makes getBytes throw inside crc32Hash, so it ends up as 0.
                v = crc32Hash(param);
            } catch (Exception e) {
                ECLogger.printErrStackTrace(logTag, e, "get Exception");
            }
        }
        return v;
    }

    private static int crc32Hash(String param) {
        int result = 0;
        try {
            /** crc32哈希算法 **/
            CRC32 crc32Digest = new CRC32();
            // getBytes uses the platform default charset, so the hash of non-ASCII ids depends on
            // it.
            crc32Digest.update(param.getBytes());
            result = new SdkUin(crc32Digest.getValue()).intValue();
            // For example, a CRC of 0xFFFFFFFF truncates to -1 and becomes 1 here.
            result = Math.abs(result);
        } catch (Exception e2) {
            ECLogger.printErrStackTrace(logTag, e2, "get Exception parseSDKUIN2");
        }
        return result;
    }

    @Override
    public double doubleValue() {
        return value | 0L;
    }

    @Override
    public float floatValue() {
        return value | 0L;
    }

    @Override
    public int intValue() {
        return value;
    }

    @Override
    public long longValue() {
        return 0xffffffff & value;
    }

    @Override
    public String toString() {
        return String.valueOf(longValue());
    }

}
