// Stand-in for the Ragnarok bitmap filter (shortened cn.Ragnarok.a_2): returns a new bitmap with the numbered filter applied, per pixel.
package cn.Ragnarok;

import android.graphics.Bitmap;

public final class a_2 {

    private a_2() {
    }

    /**
     * Filters the bitmap by style: 1 grey, 10 old photo (sepia), 11 sharpen, 12 light
     * (centre x, centre y, radius), 13 lomo, 14 HDR, 16 soft glow (strength 0 to 1), 17 pencil
     * sketch. The source is left as it is.
     */
    public static Bitmap a(Bitmap src, int style, Object... options) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        int[] out;
        switch (style) {
            case 1:
                out = gray(px);
                break;
            case 10:
                out = old(px);
                break;
            case 11:
                out = sharpen(px, w, h);
                break;
            case 12:
                out = light(px, w, h, ((Number) options[0]).intValue(), ((Number) options[1]).intValue(),
                        ((Number) options[2]).intValue());
                break;
            case 13:
                out = lomo(px, w, h);
                break;
            case 14:
                out = hdr(px, w, h);
                break;
            case 16:
                out = softGlow(px, w, h, ((Number) options[0]).doubleValue());
                break;
            case 17:
                out = sketch(px, w, h);
                break;
            default:
                throw new IllegalArgumentException("Unknown filter style " + style);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    private static int r(int p) {
        return (p >> 16) & 0xFF;
    }

    private static int g(int p) {
        return (p >> 8) & 0xFF;
    }

    private static int b(int p) {
        return p & 0xFF;
    }

    private static int clamp(double v) {
        return v < 0 ? 0 : (v > 255 ? 255 : (int) v);
    }

    private static int argb(int p, double r, double g, double b) {
        return (p & 0xFF000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int luminance(int p) {
        return (int) (0.299 * r(p) + 0.587 * g(p) + 0.114 * b(p));
    }

    private static int[] gray(int[] px) {
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int y = luminance(px[i]);
            out[i] = argb(px[i], y, y, y);
        }
        return out;
    }

    private static int[] old(int[] px) {
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            out[i] = argb(p, 0.393 * r(p) + 0.769 * g(p) + 0.189 * b(p),
                    0.349 * r(p) + 0.686 * g(p) + 0.168 * b(p),
                    0.272 * r(p) + 0.534 * g(p) + 0.131 * b(p));
        }
        return out;
    }

    /** 3x3 sharpening kernel: 5 times the pixel less its four neighbours (edges repeat). */
    private static int[] sharpen(int[] px, int w, int h) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                int l = px[y * w + Math.max(x - 1, 0)];
                int rt = px[y * w + Math.min(x + 1, w - 1)];
                int t = px[Math.max(y - 1, 0) * w + x];
                int bt = px[Math.min(y + 1, h - 1) * w + x];
                out[y * w + x] = argb(c, 5 * r(c) - r(l) - r(rt) - r(t) - r(bt),
                        5 * g(c) - g(l) - g(rt) - g(t) - g(bt),
                        5 * b(c) - b(l) - b(rt) - b(t) - b(bt));
            }
        }
        return out;
    }

    /** Brightens a disc round (cx, cy), most at the centre, nothing from the radius out. */
    private static int[] light(int[] px, int w, int h, int cx, int cy, int radius) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = px[y * w + x];
                double d = Math.hypot(x - cx, y - cy);
                double add = d < radius ? 150 * (1 - d / radius) : 0;
                out[y * w + x] = argb(p, r(p) + add, g(p) + add, b(p) + add);
            }
        }
        return out;
    }

    /** More contrast and darkened corners. */
    private static int[] lomo(int[] px, int w, int h) {
        int[] out = new int[px.length];
        double cx = w / 2.0;
        double cy = h / 2.0;
        double max = Math.hypot(cx, cy);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = px[y * w + x];
                double d = Math.hypot(x - cx, y - cy) / max;
                double k = 1 - 0.6 * d * d;
                out[y * w + x] = argb(p, ((r(p) - 128) * 1.2 + 128) * k, ((g(p) - 128) * 1.2 + 128) * k,
                        ((b(p) - 128) * 1.2 + 128) * k);
            }
        }
        return out;
    }

    /** Local contrast: each pixel pushed away from its blurred surroundings. */
    private static int[] hdr(int[] px, int w, int h) {
        int[] blur = blur(px, w, h, Math.max(1, Math.min(w, h) / 30));
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            int q = blur[i];
            out[i] = argb(p, 2 * r(p) - r(q), 2 * g(p) - g(q), 2 * b(p) - b(q));
        }
        return out;
    }

    /** The blurred image screened over the original, by the given strength. */
    private static int[] softGlow(int[] px, int w, int h, double strength) {
        int[] blur = blur(px, w, h, Math.max(1, Math.min(w, h) / 50));
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            int q = blur[i];
            out[i] = argb(p, glow(r(p), r(q), strength), glow(g(p), g(q), strength), glow(b(p), b(q), strength));
        }
        return out;
    }

    private static double glow(int a, int b, double strength) {
        double screen = 255 - (255 - a) * (255 - b) / 255.0;
        return a + (screen - a) * strength;
    }

    /** Grey image colour-dodged with its blurred negative: pencil lines on white. */
    private static int[] sketch(int[] px, int w, int h) {
        int[] gray = gray(px);
        int[] inverted = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            inverted[i] = gray[i] ^ 0x00FFFFFF;
        }
        int[] blur = blur(inverted, w, h, Math.max(1, Math.min(w, h) / 100));
        int[] out = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int base = b(gray[i]);
            int top = b(blur[i]);
            int v = top >= 255 ? 255 : Math.min(255, base * 255 / (255 - top));
            out[i] = argb(px[i], v, v, v);
        }
        return out;
    }

    /** Box blur of the colour channels, radius r, horizontal then vertical; edges repeat; alpha kept. */
    private static int[] blur(int[] px, int w, int h, int radius) {
        int[] tmp = new int[px.length];
        int[] out = new int[px.length];
        int n = 2 * radius + 1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sr = 0, sg = 0, sb = 0;
                for (int k = -radius; k <= radius; k++) {
                    int p = px[y * w + Math.min(Math.max(x + k, 0), w - 1)];
                    sr += r(p);
                    sg += g(p);
                    sb += b(p);
                }
                tmp[y * w + x] = argb(px[y * w + x], sr / n, sg / n, sb / n);
            }
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sr = 0, sg = 0, sb = 0;
                for (int k = -radius; k <= radius; k++) {
                    int p = tmp[Math.min(Math.max(y + k, 0), h - 1) * w + x];
                    sr += r(p);
                    sg += g(p);
                    sb += b(p);
                }
                out[y * w + x] = argb(px[y * w + x], sr / n, sg / n, sb / n);
            }
        }
        return out;
    }
}
