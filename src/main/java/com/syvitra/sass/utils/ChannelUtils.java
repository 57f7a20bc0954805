/*
 * Reads a distribution channel name from the installed APK: the first zip entry whose name starts
 * with "META-INF/channel" is found, and the text after its first underscore is returned.
 * getChannel does this with the context kept by the singleton, and the static
 * getChannelFromContext repeats the same steps with a context passed in. If no such entry exists,
 * or nothing follows an underscore, both return the string "null"; a null context returns a real
 * null.
 */
package com.syvitra.sass.utils;

import android.content.Context;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {

    private static Context context;
    private static ChannelUtils instance;

    /**
     * The context is stored only when the instance is first created; later calls ignore their
     * argument and keep the first context.
     */
    public static ChannelUtils getInstance(Context context) {
        synchronized (ChannelUtils.class) {
            if (instance == null) {
                instance = new ChannelUtils();
                ChannelUtils.context = context;
            }
        }
        return instance;
    }

    // The channel is taken from a "META-INF/channel_<name>" entry inside the APK.
    public String getChannel() {
        if (context == null) {
            return null;
        }
        // sourceDir is the path of the installed APK file, which is a zip archive and can be
        // opened directly.
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile apkZipFile = null;
        String channel = "";
        try {
            apkZipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = apkZipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String entryName = zipEntry.getName();
                // Only the first matching entry is used; a read error leaves channel empty, which
                // falls through to the "null" result.
                if (entryName.startsWith("META-INF/channel")) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != apkZipFile) {
                try {
                    apkZipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Example: "META-INF/channel_abc_v2" splits with a first part "META-INF/channel", and
        // cutting that plus one character leaves "abc_v2", keeping later underscores. An empty or
        // underscore-free name splits into one part, and so does "META-INF/channel_" because split
        // drops trailing empty parts.
        String[] split = channel.split("_");
        if (split != null && split.length >= 2) {
            channel = channel.substring(split[0].length() + 1);
            return channel;
        } else {
            return "null";
        }
    }

    /**
     * Same lookup as getChannel, but independent of the singleton and its stored context.
     */
    public static String getChannelFromContext(Context context) {
        if (context == null) {
            return null;
        }
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile apkZipFile = null;
        String channel = "";
        try {
            apkZipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = apkZipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                String entryName = zipEntry.getName();
                if (entryName.startsWith("META-INF/channel")) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != apkZipFile) {
                try {
                    apkZipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String[] split = channel.split("_");
        if (split != null && split.length >= 2) {
            channel = channel.substring(split[0].length() + 1);
            return channel;
        } else {
            return "null";
        }
    }
}
