/*
 * Declares GIF as its only type and checks an item against three limits. a(Context, Item) returns
 * null to accept. It returns a b_2 with code 1 and a formatted error message when the Point from
 * d.b falls below the minimum width or height, or when item.f exceeds maxSize.
 */
package com.syvitra.sass.mvp.editor;

import android.content.Context;
import android.graphics.Point;

import com.syvitra.sass.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.b.a_2;
import com.zhihu.matisse.internal.c.d;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.b_2;

import java.util.HashSet;
import java.util.Set;

/**
 * GIF 过滤器
 */

public class GifSizeFilter extends a_2 {

    private int minWidth;
    private int minHeight;
    /**
     * Compared against item.f; the same value goes through d.a into the error message.
     */
    private int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    public Set<MimeType> a() {
        // Builds a new anonymous HashSet subclass on each call, holding only MimeType.GIF.
        return new HashSet<MimeType>() {{
            add(MimeType.GIF);
        }};
    }

    @Override
    public b_2 a(Context context, Item item) {
        // When b(context, item) is false, the item is accepted with null and no limit is checked.
        if (!b(context, item)) {
            return null;
        }

        Point size = d.b(context.getContentResolver(), item.a());
        // Any one failing limit rejects the item. For example, with limits 100, 100 and 5, a point
        // of 80 by 200 fails on width alone.
        if (size.x < minWidth || size.y < minHeight || item.f > maxSize) {
            // The message is filled with minWidth and with d.a(maxSize) as a string; minHeight is
            // not part of it.
            return new b_2(1, context.getString(R.string.error_gif, minWidth,
                    String.valueOf( d.a(maxSize))));
        }
        return null;
    }
}
