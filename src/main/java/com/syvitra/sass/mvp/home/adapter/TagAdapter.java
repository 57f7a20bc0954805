/*
 * Renders each tag string as a label in a style fixed at construction: translucent true gives the
 * translucent black background with white text, false the shape_tag_bg background with
 * main_text_color text. GeneralAdapter passes true for its big-image rows and false for its normal
 * rows.
 */
package com.syvitra.sass.mvp.home.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.e_2;
import com.syvitra.sass.R;

import java.util.List;

public class TagAdapter extends c_2<String, e_2> {

    /**
     * Set only in the constructor, so every row of one adapter shares the same style.
     */
    private boolean translucent;

    public TagAdapter(List<String> data, boolean translucent) {
        super(R.layout.item_general_tag, data);
        this.translucent = translucent;
    }

    public void setData(List<String> list) {
        a(list);
    }

    /**
     * Clears the items in place and rebinds all rows, leaving the style as it was.
     */
    public void clearData() {
        n().clear();
        notifyDataSetChanged();
    }

    @Override
    protected void a(final e_2 helper, String item) {
        LinearLayout layout = (LinearLayout) helper.e(R.id.item_general_tag_ll_item);
        TextView nameView = (TextView) helper.e(R.id.item_general_tag_tv_name);
        if (translucent) {
            layout.setBackgroundDrawable(ContextCompat.getDrawable(p, R.drawable.tag_translucent_black_bg_r6));
            nameView.setTextColor(ContextCompat.getColor(p, R.color.white));
        } else {
            layout.setBackgroundDrawable(ContextCompat.getDrawable(p, R.drawable.shape_tag_bg));
            nameView.setTextColor(ContextCompat.getColor(p, R.color.main_text_color));
        }
        nameView.setText(item);
    }

}
