/*
 * Feeds a list of fragments, with optional tab titles, to a view pager through the support
 * FragmentPagerAdapter, which keeps each fragment it has attached in the FragmentManager. setData
 * swaps in a new fragment list. It first removes every fragment of the old list in one synchronous
 * transaction, then notifies the pager so it asks getItem for the new ones. getCount and getItem
 * both read whichever list is current.
 */
package com.syvitra.sass.mvp.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.syvitra.sass.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerTabAdapter extends FragmentPagerAdapter {

    private List<String> titles;

    /**
     * Starts as an empty list, so the setData call in the three-argument constructor runs a
     * removal transaction over nothing before storing the real list.
     */
    private List<Fragment> fragmentTitles = new ArrayList<>();

    public FragmentPagerTabAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentTitles = fragmentList;
    }

    public FragmentPagerTabAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        this.titles = titles;
        setData(fm, fragmentList, titles);
    }

    public void setData(FragmentManager fm, List<Fragment> fragmentList, List<String> list) {
        this.titles = list;
        //先移除旧的Fragment
        if (this.fragmentTitles != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragmentTitles)
                ft.remove(f);
            ft.commit();
            // Runs the removal now instead of later, so the old fragments are gone before
            // notifyDataSetChanged makes the pager attach the new list.
            fm.executePendingTransactions();
        }
        this.fragmentTitles = fragmentList;
        notifyDataSetChanged();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Whenever isEmpty reports titles as non-empty, titles must be at least as long as the
        // fragment list, or get throws for the extra positions.
        return !ObjectUtils.isEmpty(titles) ? titles.get(position) : "";
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentTitles.get(position);
    }

    @Override
    public int getCount() {
        return fragmentTitles.size();
    }
}
