/*
 * Hashes UTF-8 text with MD5 into 32 lowercase hex characters, two per digest byte; empty text
 * returns "" without hashing, and null throws at isEmpty.
 */
package listview.tianhetbm.utils;

import java.security.MessageDigest;

public class MD5Encoder {

    /**
     * 文本(UTF-8)的MD5,小写十六进制;空字符串原样返回""
     */
    public static String encode(String text) throws Exception {
        if (text.isEmpty()) {
            return "";
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
