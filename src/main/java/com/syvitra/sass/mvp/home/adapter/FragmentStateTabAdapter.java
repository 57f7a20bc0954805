package com.syvitra.sass.mvp.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.af;
import android.support.v4.app.aj;

import com.syvitra.sass.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment list is fixed at construction. There is no setData here.
 */
public class FragmentStateTabAdapter extends aj {

    private List<String> titles;

    private List<Fragment> fragments = new ArrayList<>();

    public FragmentStateTabAdapter(af fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragments = fragmentList;
    }

    public FragmentStateTabAdapter(af fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragmentList;
    }

    @Override
    public CharSequence c(int position) {
        // Titles must cover every fragment position once they are non-empty per isEmpty2.
        return !ObjectUtils.isEmpty2(titles) ? titles.get(position) : "";
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }
}
