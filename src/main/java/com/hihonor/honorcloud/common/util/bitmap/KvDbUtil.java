/*
 * Derives a numeric key for an image or video item. generateKey builds a path string from the id,
 * the extra value and a type code. It encodes that string as two bytes per char and hashes it with
 * a table-driven 64-bit CRC. The table is filled once when the class loads.
 */
package com.hihonor.honorcloud.common.util.bitmap;

/**
 * KvDbUtil.
 */
public class KvDbUtil {
    /**
     * IMAGE.
     */
    public static final int IMAGE = 1;

    /**
     * VIDEO.
     */
    public static final int VIDEO = 3;

    private static final int TYPE_MICROTHUMBNAIL_SCALE = 1;

    private static final int TYPE_MICROTHUMBNAIL = 2;

    private static final int CRC_TABLE_LENGTH = 256;

    private static final long INIT_IAL_CRC = 0xFFFFFFFFFFFFFFFFL;

    private static final long POLY_64_REV = 0x95AC9329AC4BC9B5L;

    private static final int BITS_PER_BYTE = 8;

    private static final int BYTE_PER_CHAR = 2;

    private static long[] sCrcTable = new long[CRC_TABLE_LENGTH];

    static {
        // Each of the 256 entries is the byte value shifted right eight times, XORed with
        // POLY_64_REV whenever the bit shifted out is 1.
        for (int i = 0; i < CRC_TABLE_LENGTH; i++) {
            long partValue = i;
            for (int j = 0; j < BITS_PER_BYTE; j++) {
                boolean reset = (partValue & 1) != 0;
                partValue = (partValue >> 1) ^ (reset ? POLY_64_REV : 0);
            }
            sCrcTable[i] = partValue;
        }
    }

    /**
     * generateKey.
     *
     * @param id    param id
     * @param add   param add
     * @param table param table
     * @return key
     */
    public static long generateKey(int id, long add, int table) {
        String url;
        int type;
        // For example, table IMAGE with id 5 and add 100 yields "/local/image/item/5+100+2".
        if (table == IMAGE) {
            url = "/local/image/item/" + id;
            type = TYPE_MICROTHUMBNAIL;
        } else if (table == VIDEO) {
            url = "/local/video/item/" + id;
            type = TYPE_MICROTHUMBNAIL_SCALE;
        } else {
            // Tables other than IMAGE and VIDEO get key 0 without any hashing.
            return 0;
        }

        url = url + "+" + add + "+" + type;
        return crc64Long(getBytes(url));
    }

    private static byte[] getBytes(String input) {
        // Writes each char low byte first and then high byte, so the output is always twice the
        // string length.
        byte[] bytes = new byte[input.length() * BYTE_PER_CHAR];
        char[] value = input.toCharArray();
        int index = 0;
        for (char val : value) {
            bytes[index++] = (byte) (val & 0xFF);
            bytes[index++] = (byte) (val >> BITS_PER_BYTE);
        }
        return bytes;
    }

    /**
     * crc64Long.
     *
     * @param buffer buffer
     * @return long crc
     */
    private static long crc64Long(byte[] buffer) {
        // The register starts with all bits set, and the final value is returned without a closing
        // XOR.
        long crc = INIT_IAL_CRC;
        for (int k = 0; k < buffer.length; ++k) {
            // The signed byte is sign-extended when XORed, but the 0xff mask keeps the index
            // within 0 to 255.
            crc = sCrcTable[(((int) crc) ^ buffer[k]) & 0xff] ^ (crc >> BITS_PER_BYTE);
        }
        return crc;
    }
}
