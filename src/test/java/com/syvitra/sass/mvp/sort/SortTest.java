/*
 * Checks category browsing against the test backend: after adding 20 copied articles to each of
 * the first two categories, it launches the sort screen and reads its tab titles. For each of the
 * three pager pages it checks the fragment class, that only the middle page uses a grid, and that
 * the list reaches its expected row count. A page with more than 20 rows is brought to the front
 * and scrolled to its end so its second page loads. Every row must then carry the category of its
 * tab.
 */
package com.syvitra.sass.mvp.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syvitra.sass.AppTestBase;
import com.syvitra.sass.R;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.home.Lists;
import com.syvitra.sass.mvp.sort.view.activity.SortActivity;
import com.syvitra.sass.mvp.sort.view.fragment.FgmSortCommonList;
import com.syvitra.sass.mvp.sort.view.fragment.FgmSortHotList;

import org.junit.Test;

import java.util.Arrays;

/** Browsing by category, a tab per category, the grid for a "hot" one and the list for the others. */
public class SortTest extends AppTestBase {

    @Test
    public void tabPerCategoryWithTheGridForHotOnesAndEachListPages() {
        logIn();
        // 20 more articles in each of the first two categories: 28 and 29 rows, two pages each.
        for (String category : new String[]{"1", "2"}) {
            // Each copy gets an id of category + "0" + i, e.g. "105" for category "1" and i 5, and
            // class_id moves it into that category.
            for (int i = 0; i < 20; i++) {
                JsonObject a = server.articles.get(i).deepCopy();
                a.addProperty("id", category + "0" + i);
                a.addProperty("class_id", category);
                server.articles.add(a);
            }
        }
        SortActivity sort = launch(SortActivity.class);
        assertEquals(Arrays.asList("公司动态", "热门推荐", "行业资讯"), Lists.tabs(sort.findViewById(R.id.act_analysis_user_slidTabLayout)));
        ViewPager pager = sort.findViewById(R.id.act_analysis_user_viewPager);
        Class<?>[] kinds = {FgmSortCommonList.class, FgmSortHotList.class, FgmSortCommonList.class};
        // The third category gets no added articles, so it keeps its 8 seeded rows on one page.
        int[] sizes = {28, 29, 8};
        for (int tab = 0; tab < 3; tab++) {
            // The fragment for each position comes from the pager's adapter, and its class and
            // list are checked below.
            Fragment page = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab);
            assertEquals(kinds[tab], page.getClass());
            RecyclerView list = page.getView().findViewById(R.id.common_content_rv);
            assertEquals(tab == 1, list.getLayoutManager() instanceof GridLayoutManager);
            int size = sizes[tab];
            // The first page holds at most 20 rows, so a 28-row category shows 20 here and the
            // 8-row one shows all 8.
            waitUntil(() -> Lists.rows(list).size() == Math.min(size, 20));
            if (size > 20) {
                // The page is made current and given time to settle before its list is scrolled to
                // the end to ask for the rest.
                pager.setCurrentItem(tab);
                settle(100);
                Lists.scrollToEnd(list);
                waitUntil(() -> Lists.rows(list).size() == size);
            }
            // Tab positions 0, 1 and 2 map to class ids "1", "2" and "3".
            String category = String.valueOf(tab + 1);
            for (GeneralEntity.MessageBean.ListBean row : Lists.<GeneralEntity.MessageBean.ListBean>rows(list)) {
                assertEquals(category, row.getClass_id());
            }
        }
    }
}
