/*
 * Computes a 64-bit table-driven CRC over strings encoded two bytes per character, and uses it to
 * build the numeric keys used to look up media thumbnails. The static block fills crcTable before
 * any call. buildCacheKey formats the item string, stringToBytes encodes it and computeCrc64
 * hashes it.
 */
package app.bitmap;

public class Crc64 {
    public static long crcTable[] = new long[256];
    private static final char SEPARATOR = '+';
    private static final int ZERO_BASE = 0;
    private static final int ONE_BASE = 1;
    private static final int MEDIA_ITEM = 2;
    private static final String MEDIA_ITEM_PATH_FIR = "/local/image/item/";
    private static final String MEDIA_ITEM_PATH_SEC =  "/local/video/item/";
    private static final int BYTE_MASK = 0xff;

    static {
        // Each entry is its index run through eight shift-and-xor steps with the polynomial
        // constant, the usual reflected CRC table form.
        for (int i = 0; i < 256; i++) {
            long crc = i;

            for (int j = 0; j < 8; j++) {
                int flag = ((int) (crc) & ONE_BASE);

                crc = crc >> ONE_BASE;
                if (0 != flag) {
                    crc = crc ^ -7661587058870466123L;
                }
            }

            crcTable[i] = crc;
        }
    }

    public static long computeCrc64(byte[] buffer) {
        // Starts from all ones and applies no final xor. The loop uses a signed shift, so keys
        // only match ones built by this exact loop.
        long crcInit = -1L;
        int ch;

        for (int i = 0; i < buffer.length; i++) {
            crcInit = (crcInit >> 8) ^ crcTable[((int) crcInit ^ buffer[i]) & BYTE_MASK];
        }

        return crcInit;
    }

    public static long buildCacheKey(int id, long origDateModify, int type) {
        int mediaType;
        final String path;
        switch(type){
            case 1:
                mediaType = MEDIA_ITEM;
                path = MEDIA_ITEM_PATH_FIR + id;
                break;
            case 3:
                mediaType = ONE_BASE;
                path = MEDIA_ITEM_PATH_SEC + id;
                break;
            default:
                return 0L;
        }

        // For id 42, date 1000 and type 1, this hashes "/local/image/item/42+1000+2".
        String fullString = path + SEPARATOR + origDateModify + SEPARATOR + mediaType;

        byte[] bytes = stringToBytes(fullString);
        return computeCrc64(bytes);
    }

    /**
     * Writes each char as its low byte then its high byte, so '/' becomes 0x2F then 0x00 and the
     * array is twice the string length.
     */
    public static byte[] stringToBytes(String fullString) {
        byte[] bytes = new byte[fullString.length() * 2];
        char[] charArray = fullString.toCharArray();
        int offset = ZERO_BASE;

        for (char c : charArray) {
            int index = offset++;
            bytes[index] = (byte) (c & BYTE_MASK);
            index = offset++;
            bytes[index] = (byte) (c >> 8);
        }

        return bytes;
    }
}
