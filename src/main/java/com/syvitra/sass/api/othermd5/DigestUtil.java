/*
 * Hashes bytes or strings with MD5 or SHA-1 through the JDK MessageDigest and returns either the
 * raw digest or lowercase hex from Hex.encodeHex. The String overloads first turn text into bytes
 * with the platform default charset, so the same string can hash differently on machines with
 * different defaults.
 */
package com.syvitra.sass.api.othermd5;

import com.syvitra.sass.api.othermd5.apache.Hex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 and SHA digests, as raw bytes or lowercase hex.
 */
public class DigestUtil {
    /**
     * Each call gets a fresh MessageDigest, so no digest state is shared between calls or threads.
     * A missing algorithm is turned into an unchecked exception that carries only the original
     * message.
     */
    static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private static MessageDigest md5Digest() {
        return getDigest("MD5");
    }

    private static MessageDigest shaDigest() {
        return getDigest("SHA");
    }

    public static byte[] md5(byte[] data) {
        return md5Digest().digest(data);
    }

    public static byte[] md5(String data) {
        return md5(data.getBytes());
    }

    /**
     * MD5 gives 16 bytes, so the hex string is always 32 characters long; the SHA-1 variants give
     * 20 bytes and 40 characters.
     */
    public static String md5Hex(byte[] data) {
        return new String(Hex.encodeHex(md5(data)));
    }

    public static String md5Hex(String data) {
        return new String(Hex.encodeHex(md5(data)));
    }

    public static byte[] sha1(byte[] data) {
        return shaDigest().digest(data);
    }

    public static byte[] sha1(String data) {
        return sha1(data.getBytes());
    }

    public static String sha1Hex(byte[] data) {
        return new String(Hex.encodeHex(sha1(data)));
    }

    public static String sha1Hex(String data) {
        return new String(Hex.encodeHex(sha1(data)));
    }
}
