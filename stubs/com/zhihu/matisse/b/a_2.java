// Stand-in for Matisse's Filter (shortened com.zhihu.matisse.b.a_2): the base of the app's size filters, applied to the picked items.
package com.zhihu.matisse.b;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.b_2;

import java.util.Set;

public abstract class a_2 {

    /** The types this filter applies to. */
    protected abstract Set<MimeType> a();

    /** Null when the item passes, else the reason it is rejected. */
    public abstract b_2 a(Context context, Item item);

    /** True when the item is of one of the types this filter applies to. */
    protected boolean b(Context context, Item item) {
        for (MimeType type : a()) {
            if (type.matches(item.getMimeType(), item.a())) {
                return true;
            }
        }
        return false;
    }
}
