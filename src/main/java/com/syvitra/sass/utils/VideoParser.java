/*
 * Pulls video markup out of an HTML string with regular expressions: finding or removing opening
 * video tags, listing src and title attribute values, and listing the attribute text inside each
 * video tag, plus a helper that strips digits from text. Each method runs its own pattern over its
 * input and does not depend on the others.
 */
package com.syvitra.sass.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoParser {
    public static List<String> getVideoTags(String html) {
        ArrayList<String> videoTags = new ArrayList<>();
        // The lazy pattern takes each "<video" up to the first ">"; matching is case-sensitive,
        // and only tags containing "mp4" are kept.
        Matcher matcher = Pattern.compile("<video.*?>").matcher(html);
        boolean found = matcher.find();
        while (true) {
            if (!found) {
                return videoTags;
            }
            String videoTag = matcher.group();
            if (videoTag.contains("mp4")) {
                Log.d("sass", "getVideoTagList---->video标签-------->" + videoTag);
                videoTags.add(videoTag);
            }
            found = matcher.find();
        }
    }

    public static String removeVideoTags(String html) {
        // The matcher scans the original text while html is rebuilt, and replace removes every
        // copy of a matched tag at once, so repeated identical tags disappear together.
        Matcher matcher = Pattern.compile("<video.*?>").matcher(html);
        boolean found = matcher.find();
        while (true) {
            if (!found) {
                return html;
            }
            String videoTag = matcher.group();
            html = html.replace(videoTag, "");
            Log.d("sass", "deleteAllVideoTag---->video标签-------->" + videoTag);
            found = matcher.find();
        }
    }

    public static List<String> getVideoUrls(String html) {
        ArrayList<String> urls = new ArrayList<>();
        // Scans the whole string, not only video tags, so src values of images or scripts are
        // returned too; group 2 is the quoted value, e.g. src="a.mp4" gives a.mp4.
        Pattern pattern = Pattern.compile("(src|SRC)=\"(.*?)(\")");
        Matcher matcher = pattern.matcher(html);
        boolean found = matcher.find();
        while (found) {
            String url = matcher.group(2);
            urls.add(url);
            Log.d("sass", "getVideoUrl---->str_src----->" + url);
            found = matcher.find();
        }
        return urls;
    }

    public static List<String> getVideoTitles(String html) {
        ArrayList<String> titles = new ArrayList<>();
        // Like getVideoUrls but for title attributes, again over the whole string.
        Pattern pattern = Pattern.compile("(title|TITLE)=\"(.*?)(\")");
        Matcher matcher = pattern.matcher(html);
        boolean found = matcher.find();
        while (found) {
            String title = matcher.group(2);
            titles.add(title);
            Log.d("sass", "getVideoImgTitleUrl---->str_title----->" + title);
            found = matcher.find();
        }
        return titles;
    }

    public static List<String> getVideoTagContents(String html) {
        ArrayList<String> contents = new ArrayList<>();
        // Group 2 is everything between the tag name and the first closer that fits; for <video
        // src="a.mp4"/> it is ' src="a.mp4"', and for <video x></video> it is " x". Only all-lower
        // or all-upper tag names match.
        Matcher matcher = Pattern.compile("<(video|VIDEO)(.*?)(/>|></video>|>)").matcher(html);
        boolean found = matcher.find();
        if (found) {
            for (; ; ) {
                String content = matcher.group(2);
                contents.add(content);
                found = matcher.find();
                if (!found) {
                    return contents;
                }
            }
        }
        return contents;
    }

    public static String removeDigits(String text) {
        // Removes every digit and then trims the ends, e.g. "ep 12 " becomes "ep".
        return Pattern.compile("[\\d]").matcher(text).replaceAll("").trim();
    }
}
