/*
 * Hashes the string's bytes in the platform default charset with MD5 and returns 32 lowercase hex
 * characters, or an empty string if MD5 is unavailable.
 */
package com.syvitra.sass.utils.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String string) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(string.getBytes());
            StringBuffer hex = new StringBuffer();
            byte[] digest = messageDigest.digest();
            for (int i = 0; i < digest.length; i++) {
                int b = digest[i];
                if (b < 0) {
                    // For example, -16 becomes 240, which prints as "f0".
                    b = (b + 256);//转为无符号值
                }
                // Pads values below 16, so 5 prints as "05" and the result always has 2 characters
                // per digest byte.
                if (b < 16) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
