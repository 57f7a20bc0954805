/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as single-line Base64. Both the key and the IV come from the UTF-8 bytes of the same key string.
 * encrypt ends in encodeBase64 and decrypt starts with decodeBase64, so one undoes the other only
 * when both get the same key. hexToBytes and bytesToHex are separate helpers for converting
 * between bytes and hex text.
 */
package com.syvitra.sass.utils.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCrypto {
    public static final String SECRET_KEY = "CHANGEME";

    public static String encrypt(String src, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec reads the first 8 bytes of the key and throws InvalidKeyException if there
        // are fewer.
        DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = secretKeyFactory.generateSecret(dks);
        // The whole key array becomes the IV, and CBC with DES needs an 8-byte IV, so the key must
        // be exactly 8 UTF-8 bytes or init throws InvalidAlgorithmParameterException.
        IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

        byte[] input = src.getBytes("UTF-8");
        // Padding rounds the output up to the next multiple of 8 bytes: a 5-byte input gives 8
        // bytes, and an 8-byte input gives 16.
        byte[] output = cipher.doFinal(input);

        return encodeBase64(output);
    }

    public static String decrypt(String input, String key) throws Exception {
        byte[] inputBytes = decodeBase64(input);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = secretKeyFactory.generateSecret(dks);
        IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);

        // Input whose decoded length is not a multiple of 8 throws IllegalBlockSizeException here.
        byte[] decoded = cipher.doFinal(inputBytes);

        // Uses the platform default charset, which on Android is UTF-8, matching how encrypt read
        // the plaintext.
        return new String(decoded);
    }


    /**
     * 16进制转2进制
     *
     * @param hexString
     * @return
     */
    public static byte[] hexToBytes(String hexString) {
        // An odd trailing character is ignored, so "0aF" yields one byte, 0x0A. Non-hex pairs
        // throw NumberFormatException.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        // Each pair is parsed as 0..255 and narrowed by byteValue, so "ff" becomes -1.
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
                    16).byteValue();
        return result;
    }

    /**
     * 2进制转16进制
     *
     * @param bytes
     * @return
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            // Signed bytes are shifted into 0..255, so -1 becomes 255 and prints as "ff".
            if (digital < 0) {
                digital += 256;
            }
            // Single-digit values get a leading zero, so 10 becomes "0a" and every byte takes two
            // characters.
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }

    /**
     * base64 编码
     *
     * @param b 要编码的字节流
     * @return
     */
    public static String encodeBase64(byte[] b) {
        // NO_WRAP keeps the output on one line with no newline characters.
        return Base64.encodeToString(b,
                Base64.NO_WRAP);
    }

    /**
     * base64 解码
     *
     * @param base64
     * @return
     */
    public static byte[] decodeBase64(String base64) {
        // Input that is not valid Base64 makes decode throw IllegalArgumentException.
        return Base64.decode(base64,
                Base64.NO_WRAP);
    }
}
