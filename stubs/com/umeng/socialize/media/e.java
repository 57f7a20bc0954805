// Stands in for UMeng share's base of the per-platform message builders (shortened name e): reads a ShareContent.
package com.umeng.socialize.media;

import com.umeng.socialize.ShareContent;

import java.io.File;

public class e {
    private final ShareContent content;

    public e(ShareContent content) {
        this.content = content;
    }

    /** Kind of the media: 2 image, 4 music, 8 video, 16 web page, 32 file, 64 emoji, 128 mini program, 0 text. */
    public int j() {
        Object media = content.media;
        if (media instanceof UMImage) return 2;
        if (media instanceof l) return 4;
        if (media instanceof j) return 8;
        if (media instanceof k) return 16;
        if (media instanceof File) return 32;
        if (media instanceof h) return 64;
        if (media instanceof i) return 128;
        return 0;
    }

    public UMImage n() {
        return (UMImage) content.media;
    }

    public l o() {
        return (l) content.media;
    }

    public j p() {
        return (j) content.media;
    }

    public k k() {
        return (k) content.media;
    }

    public File d() {
        return (File) content.media;
    }

    public h e() {
        return (h) content.media;
    }

    public i l() {
        return (i) content.media;
    }

    /** The share text. */
    public String m() {
        return content.text;
    }

    /** The share title. */
    public String g() {
        return content.title;
    }

    /** The text, "" for none. */
    public String b(String text) {
        return text == null ? "" : text;
    }

    /** The item's title. */
    public String a(a_2 media) {
        return media.title;
    }

    /** The item's description. */
    public String b(a_2 media) {
        return media.description;
    }

    /** The page a music item links to. */
    public String b(l music) {
        return music.targetUrl;
    }

    /** The item's thumbnail bytes. */
    public byte[] c(a_2 media) {
        return media.thumb == null ? null : b(media.thumb);
    }

    /** The thumbnail bytes of an image. */
    public byte[] b(UMImage image) {
        return image.l();
    }

    /** The bytes of an image. */
    public byte[] d(UMImage image) {
        return image.l();
    }

    /** Whether the image is a local file, sent by path. */
    public boolean f(UMImage image) {
        return image.j() != null && new File(image.j()).isFile();
    }
}
