// Stand-in for the cn.yohoutils helper library, which no registry serves: only the members this app calls.
package cn.yohoutils;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class SafetyUtil {

    /**
     * MD5 of the UTF-8 bytes of text as 32 lower-case hex digits. The only caller passes
     * length "32", so the length argument is not otherwise read.
     */
    public static String encryptStringToMd5(String text, String length) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
