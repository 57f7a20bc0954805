// Stand-in for the quick adapter's multi-layout base (library not served): each item's type picks its row layout.
package com.b.a.a.a;

import android.util.SparseIntArray;

import java.util.List;

public abstract class b_2<T extends MultiItem, K extends e_2> extends c_2<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public b_2(List<T> data) {
        super(0, data);
    }

    /** Rows of items of this type are drawn with this layout. */
    protected void a(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int itemType(int position) {
        return n().get(position).getItemType();
    }

    @Override
    int layoutFor(int viewType) {
        return layouts.get(viewType);
    }
}
