// Stand-in for the quick adapter's view holder (library not served): finds the row's views by id and sets texts.
package com.b.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class e_2 extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    e_2(View view) {
        super(view);
    }

    /** The row's view with this id. */
    @SuppressWarnings("unchecked")
    public <T extends View> T e(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /** Sets the text of the TextView with this id; returns this holder. */
    public e_2 a(int viewId, CharSequence text) {
        TextView textView = e(viewId);
        textView.setText(text);
        return this;
    }
}
