package com.syvitra.sass.mvp.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.af;
import android.support.v4.app.ai;
import android.support.v4.app.ak;

import com.syvitra.sass.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerTabAdapter extends ai {

    private List<String> titles;

    private List<Fragment> fragmentTitles = new ArrayList<>();

    public FragmentPagerTabAdapter(af fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentTitles = fragmentList;
    }

    /**
     * Calls setData while fragmentTitles still holds the empty list from its initializer, so the
     * removal loop runs zero times during construction.
     */
    public FragmentPagerTabAdapter(af fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        this.titles = titles;
        setData(fm, fragmentList, titles);
    }

    public void setData(af fm, List<Fragment> fragmentList, List<String> list) {
        this.titles = list;
        //先移除旧的Fragment
        if (this.fragmentTitles != null) {
            // Only fragments from the previous list go through this transaction. The null check
            // matters only if a null list was passed in earlier.
            ak ft = fm.a();
            for (Fragment f : this.fragmentTitles)
                ft.a(f);
            ft.i();
            fm.c();
        }
        this.fragmentTitles = fragmentList;
        c();
    }


    @Override
    public CharSequence c(int position) {
        // Whenever isEmpty2 reports titles as non-empty, titles must be at least as long as the
        // fragment list, or get throws for the extra positions.
        return !ObjectUtils.isEmpty2(titles) ? titles.get(position) : "";
    }

    @Override
    public Fragment a(int position) {
        return fragmentTitles.get(position);
    }

    @Override
    public int b() {
        return fragmentTitles.size();
    }
}
