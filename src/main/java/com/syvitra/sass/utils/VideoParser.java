package com.syvitra.sass.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoParser {
    public static List<String> getVideoTags(String paramString) {
        ArrayList localArrayList = new ArrayList();
        Matcher localMatcher = Pattern.compile("<video.*?>").matcher(paramString);
        boolean bool = localMatcher.find();
        while (true) {
            if (!bool) {
                return localArrayList;
            }
            String str1 = localMatcher.group();
            if (str1.contains("mp4")) {
                Log.d("sass", "getVideoTagList---->video标签-------->" + str1);
                localArrayList.add(str1);
            }
            bool = localMatcher.find();
        }
    }

    public static String removeVideoTags(String paramString) {
        Matcher localMatcher = Pattern.compile("<video.*?>").matcher(paramString);
        boolean bool = localMatcher.find();
        while (true) {
            if (!bool) {
                return paramString;
            }
            String str1 = localMatcher.group();
            paramString = paramString.replace(str1, "");
            Log.d("sass", "deleteAllVideoTag---->video标签-------->" + str1);
            bool = localMatcher.find();
        }
    }

    public static List<String> getVideoUrls(String paramString) {
        ArrayList localArrayList = new ArrayList();
        Pattern localPattern = Pattern.compile("(src|SRC)=\"(.*?)(\")");
        Matcher localMatcher = localPattern.matcher(paramString);
        boolean bool = localMatcher.find();
        while (bool) {
            String str1 = localMatcher.group(2);
            localArrayList.add(str1);
            Log.d("sass", "getVideoUrl---->str_src----->" + str1);
            bool = localMatcher.find();
        }
        return localArrayList;
    }

    public static List<String> getVideoTitles(String paramString) {
        ArrayList localArrayList = new ArrayList();
        Pattern localPattern = Pattern.compile("(title|TITLE)=\"(.*?)(\")");
        Matcher localMatcher = localPattern.matcher(paramString);
        boolean bool = localMatcher.find();
        while (bool) {
            String str1 = localMatcher.group(2);
            localArrayList.add(str1);
            Log.d("sass", "getVideoImgTitleUrl---->str_title----->" + str1);
            bool = localMatcher.find();
        }
        return localArrayList;
    }

    public static List<String> getVideoTagContents(String paramString) {
        ArrayList localArrayList = new ArrayList();
        Matcher localMatcher = Pattern.compile("<(video|VIDEO)(.*?)(/>|></video>|>)").matcher(paramString);
        boolean bool = localMatcher.find();
        if (bool) {
            for (; ; ) {
                String str1 = localMatcher.group(2);
                localArrayList.add(str1);
                bool = localMatcher.find();
                if (!bool) {
                    return localArrayList;
                }
            }
        }
        return localArrayList;
    }

    public static String removeDigits(String paramString) {
        return Pattern.compile("[\\d]").matcher(paramString).replaceAll("").trim();
    }
}
