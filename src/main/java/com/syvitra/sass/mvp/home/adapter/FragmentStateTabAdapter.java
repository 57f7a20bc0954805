/*
 * Serves a fixed fragment list, with optional tab titles, to a view pager through the support
 * FragmentStatePagerAdapter. The list and titles come only from a constructor and are never
 * replaced, so getCount, getItem and getPageTitle all read the lists as given.
 */
package com.syvitra.sass.mvp.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syvitra.sass.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentStateTabAdapter extends FragmentStatePagerAdapter {

    private List<String> titles;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Without titles, getPageTitle returns an empty string for every page.
     */
    public FragmentStateTabAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragments = fragmentList;
    }

    public FragmentStateTabAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragmentList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must cover every fragment position once they are non-empty per isEmpty.
        return !ObjectUtils.isEmpty(titles) ? titles.get(position) : "";
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
