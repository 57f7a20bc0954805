// Stands in for UMeng share's file helper (shortened name utils.e): reads a file's bytes.
package com.umeng.socialize.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class e {
    /** The file's bytes, or null if it can't be read. */
    public static byte[] a(File file) {
        if (file == null) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return bytes;
        } catch (IOException ex) {
            return null;
        }
    }
}
