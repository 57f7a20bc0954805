/*
 * Drives SearchActivity against the test backend. The activity swaps a history fragment and a
 * result-list fragment in act_search_fl_content, and the search history is read straight from its
 * searchHistory.db database. Searches are made by typing a key and firing the search editor
 * action; a key can also arrive as a NameEvent posted on the default EventBus. addMatches adds
 * article copies so one key has enough matches to span two pages.
 */
package com.syvitra.sass.mvp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syvitra.sass.AppTestBase;
import com.syvitra.sass.R;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.mvp.home.view.activity.SearchActivity;
import com.syvitra.sass.mvp.home.view.fragment.FgmSearchHistory;
import com.syvitra.sass.mvp.home.view.fragment.FgmSearchResultList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.Arrays;

/** Searching the company's articles, with the search history kept on the phone. */
public class SearchTest extends AppTestBase {

    /**
     * Returns the fragment in the content frame at the time of the call, so callers see the swap
     * between history and results after each search or clear.
     */
    private static Fragment shown(SearchActivity search) {
        return search.getSupportFragmentManager().findFragmentById(R.id.act_search_fl_content);
    }

    private void search(SearchActivity search, String key) {
        EditText input = search.findViewById(R.id.act_search_edt_input);
        input.setText(key);
        // The user taps into the field: Robolectric keeps the activity's focus as the test sets it.
        shadowOf(search).setCurrentFocus(input);
        // IME_ACTION_SEARCH goes to the field's editor-action handling, as the keyboard's search
        // key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(100);
    }

    private RecyclerView results(SearchActivity search) {
        // Valid only while the result fragment is shown, as its view holds base_fgm_rv.
        return shown(search).getView().findViewById(R.id.base_fgm_rv);
    }

    /**
     * Counts rows in the history table on disk, so the checks see what was stored, not only what
     * the list shows. Mode 0 opens the database as private, and the finally block closes the
     * handle even when the count throws.
     */
    private static long historyRows(SearchActivity search) {
        SQLiteDatabase db = search.openOrCreateDatabase("searchHistory.db", 0, null);
        try {
            return android.database.DatabaseUtils.queryNumEntries(db, "history");
        } finally {
            db.close();
        }
    }

    @Test
    public void emptyKeyIsRefusedWithItsToast() {
        logIn();
        SearchActivity search = launch(SearchActivity.class);
        search(search, "");
        assertEquals("请输入搜索内容", lastToast());
        // An empty key leaves the history fragment in place and stores nothing.
        assertTrue(shown(search) instanceof FgmSearchHistory);
        assertEquals(0, historyRows(search));
    }

    /** 22 more articles whose titles hold the key 活动: 25 matches, two pages. */
    private void addMatches() {
        // i runs from 0 to 21, so the copies get ids 100 to 121 and titles from 活动第0期 to 活动第21期.
        for (int i = 0; i < 22; i++) {
            JsonObject a = server.articles.get(i).deepCopy();
            a.addProperty("id", String.valueOf(100 + i));
            a.addProperty("title", "活动第" + i + "期");
            server.articles.add(a);
        }
    }

    @Test
    public void keyListsMatchesPageByPageAndIsKeptInTheHistory() {
        logIn();
        addMatches();
        SearchActivity search = launch(SearchActivity.class);
        search(search, "年会");
        assertTrue(shown(search) instanceof FgmSearchResultList);
        // 年会 matches a single article, so the titles must equal that one-element list.
        waitUntil(() -> Lists.titles(results(search)).equals(Arrays.asList("公司年会圆满举行")));

        search(search, "活动");
        RecyclerView list = results(search);
        // The matches arrive as a page of 20, then a second page of 5 once the list is scrolled to
        // its end.
        waitUntil(() -> Lists.rows(list).size() == 20);
        Lists.scrollToEnd(list);
        waitUntil(() -> Lists.rows(list).size() == 25);
        for (String title : Lists.titles(list)) {
            assertTrue(title, title.contains("活动"));
        }

        // Clearing the key shows the history, newest search last; a tap searches again.
        click(search, R.id.act_search_ll_delete);
        settle(100);
        RecyclerView history = shown(search).getView().findViewById(R.id.fgm_search_history_rv);
        waitUntil(() -> Lists.rows(history).equals(Arrays.asList("年会", "活动")));
        // Row 0 is the earlier key. Tapping it must put that key back into the input and show its
        // single match again.
        Lists.row(history, 0).performClick();
        settle(100);
        assertEquals("年会", ((EditText) search.findViewById(R.id.act_search_edt_input)).getText().toString());
        waitUntil(() -> Lists.titles(results(search)).equals(Arrays.asList("公司年会圆满举行")));

        // The bin empties the history.
        click(search, R.id.act_search_ll_delete);
        settle(100);
        click(search, R.id.fgm_search_history_iv_clean);
        assertEquals(0, Lists.rows(shown(search).getView().<RecyclerView>findViewById(R.id.fgm_search_history_rv)).size());
        assertEquals(0, historyRows(search));
    }

    @Test
    public void keyArrivingByItsEventReplacesAListPagedFurther() {
        logIn();
        addMatches();
        SearchActivity search = launch(SearchActivity.class);
        search(search, "活动");
        RecyclerView list = results(search);
        waitUntil(() -> Lists.rows(list).size() == 20);
        Lists.scrollToEnd(list);
        waitUntil(() -> Lists.rows(list).size() == 25);
        // The new key arrives while the list is on its second page. It must end with the one match
        // only, so the 25 earlier rows are replaced, not added to.
        EventBus.getDefault().post(new MessageEvents.NameEvent("年会"));
        waitUntil(() -> Lists.titles(list).contains("公司年会圆满举行"));
        assertEquals(Arrays.asList("公司年会圆满举行"), Lists.titles(list));
    }
}
