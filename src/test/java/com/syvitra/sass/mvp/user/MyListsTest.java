/*
 * Covers the logged-in user's collection, shared-article and own-article screens against the test
 * backend. It checks paging, pull-to-refresh, removal by long press or swipe, a failed removal and
 * offline display from cache. Helpers count either the adapter's rows or the list returned by its
 * n(), add collection records for the test account, reach the app's row view inside the swipe-menu
 * wrapper, and go offline by clearing the active network and stopping the backend. A detail
 * intent's bean is read from its "data" extra. Collection pages hold 20 rows. The last test checks
 * that EventBus logged no handler failure during detail-page actions.
 */
package com.syvitra.sass.mvp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.google.gson.JsonObject;
import com.syvitra.sass.AppTestBase;
import com.syvitra.sass.R;
import com.syvitra.sass.entity.ArticleEntity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.analysis.view.activity.ArticleReaderActivity;
import com.syvitra.sass.mvp.editor.view.activity.EditorActivity;
import com.syvitra.sass.mvp.home.Lists;
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;
import com.syvitra.sass.mvp.user.view.activity.CollectionActivity;
import com.syvitra.sass.mvp.user.view.activity.MyArticleActivity;
import com.syvitra.sass.mvp.user.view.activity.ShareActivity;
import com.syvitra.sass.mvp.user.view.fragment.FgmArticleNoPublishList;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.stream.Collectors;

import backend.BackendServer;

/** My collection, my shared articles with their readers, my articles. */
public class MyListsTest extends AppTestBase {

    private static int data(RecyclerView rv) {
        // Counts the list returned by n() on the adapter cast to c_2, whereas rows() counts
        // getItemCount; the share and own-article screens are measured with this one.
        return ((c_2<?, ?>) rv.getAdapter()).n().size();
    }

    private static int rows(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    private boolean collected(String id) {
        // Both account and content_id must match, so records of any other account are ignored.
        return server.collects.stream().anyMatch(c -> ACCOUNT.equals(c.get("account").getAsString()) && id.equals(c.get("content_id").getAsString()));
    }

    /** Articles 1 to last, those I haven't collected yet, go into my collection. */
    private void collectUpTo(int last) {
        // Ids already collected are skipped so each article appears once. With 2 and 6 already
        // seeded, collectUpTo(25) adds 23 records for 25 in all.
        for (int id = 1; id <= last; id++) {
            if (!collected("" + id)) {
                JsonObject c = new JsonObject();
                c.addProperty("account", ACCOUNT);
                c.addProperty("content_id", "" + id);
                server.collects.add(c);
            }
        }
    }

    /** The app's own row view at a visible position, inside the swipe menu's frame. */
    private static View item(RecyclerView rv, int i) {
        // Child 0 of the swipe_content frame is the row the app inflated, so clicks and long
        // clicks go to it rather than to the wrapper.
        return ((ViewGroup) rv.getChildAt(i).findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content)).getChildAt(0);
    }

    private static String textIn(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Goes offline: no active network, and the backend no longer answers. */
    private void goOffline() {
        // The shadow ConnectivityManager reports no active network, and with the server stopped
        // any request the app still makes gets no answer.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.stop();
    }

    /** The data bean the detail page opened by the app reads. */
    private GeneralEntity.MessageBean.ListBean detailData() {
        // Takes the next started intent, which must target the detail screen and carry the bean
        // under "data".
        Intent intent = nextIntent();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        return (GeneralEntity.MessageBean.ListBean) intent.getExtras().getSerializable("data");
    }

    @Test
    public void collectionPagesBy20OpensDetailAndIsShownOfflineFromCache() {
        logIn();
        collectUpTo(25);
        CollectionActivity collection = launch(CollectionActivity.class);
        RecyclerView rv = collection.findViewById(R.id.act_collection_swipe_rv);
        // The first page shows 20 of the 25 collected articles.
        waitUntil(() -> rows(rv) == 20);
        assertEquals("公司年会圆满举行", textIn(rv.getChildAt(0), R.id.item_collect_tv_title));
        item(rv, 0).performClick();
        assertEquals(1, detailData().getId());
        // Scrolling to the last loaded row asks for the next page, which adds the remaining 5.
        rv.scrollToPosition(19);
        waitUntil(() -> rows(rv) == 25);

        // Pulled down at the top: the first page again, then the next page adds each row once and
        // one removal takes one row away.
        rv.scrollToPosition(0);
        settle(100);
        SwipeRefreshLayout pull = collection.findViewById(R.id.act_collection_srl);
        // Drags down from y 20 to 420, a 400-pixel pull on the refresh layout.
        Lists.drag(pull, 20, 420);
        // Robolectric runs the spinner's animation but not the view's onAnimationEnd, from which it starts the refresh.
        ReflectionHelpers.callInstanceMethod(pull.getChildAt(1), "onAnimationEnd");
        // A refresh brings back only the first page of 20, not all 25.
        waitUntil(() -> rows(rv) == 20);
        rv.scrollToPosition(19);
        waitUntil(() -> rows(rv) == 25);
        rv.scrollToPosition(0);
        settle(100);
        // Removing the top row, article 1, is confirmed on the backend before the count drops from
        // 25 to 24.
        item(rv, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_btn_right).performClick();
        waitUntil(() -> !collected("1"));
        settle(100);
        assertEquals(24, rows(rv));

        collection.finish();
        goOffline();
        // Relaunched offline, the first page of 20 shows the same top title.
        CollectionActivity offline = launch(CollectionActivity.class);
        RecyclerView offlineRv = offline.findViewById(R.id.act_collection_swipe_rv);
        waitUntil(() -> rows(offlineRv) == 20);
        assertEquals("公司年会圆满举行", textIn(offlineRv.getChildAt(0), R.id.item_collect_tv_title));
    }

    @Test
    public void removingByLongPressOrSwipeTakesTheRowAway() {
        logIn();
        CollectionActivity collection = launch(CollectionActivity.class);
        RecyclerView rv = collection.findViewById(R.id.act_collection_swipe_rv);
        // The default seed gives two collected rows, and the wait is on laid-out child views.
        waitUntil(() -> rv.getChildCount() == 2);
        // newest first: 新品发布会预告 (2), then 客户案例分享 (6)
        assertEquals("新品发布会预告", textIn(rv.getChildAt(0), R.id.item_collect_tv_title));

        // swipe the first row to the left, then tap its delete button
        View row = rv.getChildAt(0);
        // The gesture starts mid-row at x 300 and moves 20 px left every 10 ms for 10 steps,
        // ending at x 100 after 200 px.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300 - i * 20, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y, 0));
        settle(500);
        SwipeMenuLayout swiped = (SwipeMenuLayout) row;
        // The right menu must be open before its button can be tapped.
        assertTrue(swiped.isRightMenuOpen());
        ((ViewGroup) swiped.getChildAt(2)).getChildAt(0).performClick();
        waitUntil(() -> rows(rv) == 1);
        assertFalse(collected("2"));
        assertTrue(collected("6"));

        // long-press the other row and confirm
        item(rv, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_btn_right).performClick();
        waitUntil(() -> rows(rv) == 0);
        assertFalse(collected("6"));
        // Once no rows are left, the empty view shows.
        assertTrue(collection.findViewById(R.id.act_collection_ll_empty).isShown());
    }

    @Test
    public void failedRemovalShowsDeleteFailedAndKeepsTheRow() {
        logIn();
        CollectionActivity collection = launch(CollectionActivity.class);
        RecyclerView rv = collection.findViewById(R.id.act_collection_swipe_rv);
        waitUntil(() -> rv.getChildCount() == 2);
        // The server stops only after the list has loaded, so only the removal request fails and
        // both rows stay.
        server.stop();
        item(rv, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_btn_right).performClick();
        waitUntil(() -> "删除失败".equals(lastToast()));
        assertEquals(2, rows(rv));
    }

    @Test
    public void sharedArticlesShowReadersOpenAllReadersAndDetailAndAreCachedOffline() {
        logIn();
        ShareActivity share = launch(ShareActivity.class);
        RecyclerView rv = share.findViewById(R.id.base_fgm_rv);
        // Three shared articles: the first lists three readers inline and the second lists one.
        waitUntil(() -> data(rv) == 3);
        View first = rv.getChildAt(0);
        assertEquals("公司年会圆满举行", textIn(first, R.id.item_general_tv_title));
        assertEquals("全部 3 位读者", textIn(first, R.id.item_share_reader_tv_reader));
        assertEquals(3, ((RecyclerView) first.findViewById(R.id.item_share_reader_rv)).getChildCount());
        assertEquals(1, ((RecyclerView) rv.getChildAt(1).findViewById(R.id.item_share_reader_rv)).getChildCount());

        // The all-readers entry opens the reader list for the first article, with its header and 3
        // readers.
        first.findViewById(R.id.item_share_reader_rl_allReader).performClick();
        ArticleReaderActivity readers = next(ArticleReaderActivity.class);
        assertEquals("公司年会圆满举行", text(readers, R.id.item_general_tv_title));
        RecyclerView readerRows = readers.findViewById(R.id.common_content_rv);
        waitUntil(() -> data(readerRows) == 3);

        // Tapping the row itself opens the detail page titled with the article.
        first.performClick();
        DetailActivity detail = next(DetailActivity.class);
        assertFalse(detail.isFinishing());
        assertEquals("公司年会圆满举行", text(detail, R.id.base_bar_layout_tv_title));

        share.finish();
        goOffline();
        ShareActivity offline = launch(ShareActivity.class);
        RecyclerView offlineRv = offline.findViewById(R.id.base_fgm_rv);
        waitUntil(() -> data(offlineRv) == 3);
        assertEquals("全部 3 位读者", textIn(offlineRv.getChildAt(0), R.id.item_share_reader_tv_reader));
    }

    @Test
    public void myArticlesPublishedAndUnpublishedOpenDetailOrEditor() {
        logIn();
        MyArticleActivity mine = launch(MyArticleActivity.class);
        RecyclerView rv = mine.findViewById(R.id.base_fgm_rv);
        waitUntil(() -> data(rv) == 13);
        assertEquals("公司年会圆满举行", textIn(rv.getChildAt(0), R.id.item_general_tv_title));
        rv.getChildAt(0).performClick();
        assertEquals(1, detailData().getId());
        // The editor gets an ArticleEntity bean under "data", a different type from the
        // GeneralEntity bean that detail gets.
        rv.getChildAt(0).findViewById(R.id.item_general_ll_editor).performClick();
        Intent editor = nextIntent();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(1, ((ArticleEntity.MessageBean.ListBean) editor.getSerializableExtra("data")).getId());

        // The unpublished list, which no screen of the app shows, in the same place.
        mine.getSupportFragmentManager().beginTransaction()
                .replace(R.id.act_my_article_fl_content, FgmArticleNoPublishList.newInstance("0")).commitNow();
        // After commitNow the unpublished fragment's view has replaced the published one, so
        // base_fgm_rv now finds the unpublished list.
        RecyclerView unpublished = mine.findViewById(R.id.base_fgm_rv);
        waitUntil(() -> data(unpublished) == 13);
        assertEquals("待审核", textIn(unpublished.getChildAt(0), R.id.item_general_no_publish_status));
        assertEquals("审核未通过", textIn(unpublished.getChildAt(1), R.id.item_general_no_publish_status));
        unpublished.getChildAt(1).performClick();
        assertEquals(3, detailData().getId());
        // an image article (type "2") opens no editor
        unpublished.getChildAt(1).findViewById(R.id.item_general_ll_editor).performClick();
        // Row 1 is the image article, and its editor entry starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Row 0 is a text article, and its editor entry starts the editor.
        unpublished.getChildAt(0).findViewById(R.id.item_general_ll_editor).performClick();
        assertEquals(EditorActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void longPressOnARowAsksToRemoveItAndOpensNoDetail() {
        logIn();
        CollectionActivity collection = launch(CollectionActivity.class);
        RecyclerView rv = collection.findViewById(R.id.act_collection_swipe_rv);
        waitUntil(() -> rv.getChildCount() == 2);
        View row = item(rv, 0);
        long t = SystemClock.uptimeMillis();
        // A real long press is a DOWN, then looper time past the long-press timeout plus 300 ms,
        // then an UP. The removal dialog must show and no detail may start.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 300));
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        settle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The row counts of my collection while I scroll to its end: the bottom reached twice before a page arrives, then a next page that fails. */
    @Test
    public void collectionAsksForEachNextPageOnceAndAgainAfterItFailed() throws Exception {
        logIn();
        // Twenty copies of article 1 with ids 26 to 45 let collectUpTo(45) make 45 collected rows:
        // pages of 20, 20 and 5.
        for (int id = 26; id <= 45; id++) {
            JsonObject a = server.articles.get(0).deepCopy();
            a.addProperty("id", "" + id);
            server.articles.add(a);
        }
        collectUpTo(45);
        CollectionActivity collection = launch(CollectionActivity.class);
        RecyclerView rv = collection.findViewById(R.id.act_collection_swipe_rv);
        waitUntil(() -> rows(rv) == 20);
        // A large scroll reaches the bottom, and the -1/+1 pair reaches it again before the page
        // arrives. The count must still stop at 40, with no page skipped.
        rv.scrollBy(0, 100000);
        rv.scrollBy(0, -1);
        rv.scrollBy(0, 1);
        waitUntil(() -> rows(rv) == 40);
        settle(300);
        assertEquals(40, rows(rv));

        // startServer puts a new backend in the server field, so the stopped one is kept to copy
        // its articles and collections across.
        BackendServer old = server;
        server.stop();
        // Reaching the bottom while the server is stopped makes the third page fail.
        rv.scrollBy(0, 100000);
        settle(300);
        startServer();
        server.articles.clear();
        server.articles.addAll(old.articles);
        server.collects.clear();
        server.collects.addAll(old.collects);
        // Reaching the bottom again after the restart asks for the failed page once more, which
        // gives 45.
        rv.scrollBy(0, -1);
        rv.scrollBy(0, 1);
        waitUntil(() -> rows(rv) == 45);
    }

    /** What the app's event handlers threw: EventBus logs it and goes on. */
    private static String handlerErrors() {
        // Keeps EventBus log entries that start with "Could not dispatch", each cut to its first
        // two lines and joined with "; ". An empty string means no handler threw.
        return ShadowLog.getLogsForTag("EventBus").stream().filter(l -> l.msg.startsWith("Could not dispatch"))
                .map(l -> l.msg.lines().limit(2).collect(Collectors.joining(" "))).collect(Collectors.joining("; "));
    }

    @Test
    public void collectAndShareOnADetailPageLeaveEmptyCollectionAndUnpublishedListsUnharmed() {
        logIn();
        // The collection is emptied and every article's publisher set to "0" before both lists are
        // opened.
        server.collects.clear();
        server.articles.forEach(a -> a.addProperty("publisher", "0"));
        CollectionActivity collection = launch(CollectionActivity.class);
        waitUntil(() -> collection.findViewById(R.id.act_collection_ll_empty).isShown());
        MyArticleActivity mine = launch(MyArticleActivity.class);
        mine.getSupportFragmentManager().beginTransaction()
                .replace(R.id.act_my_article_fl_content, FgmArticleNoPublishList.newInstance("0")).commitNow();
        // Both lists stay open while the detail page acts, so their handlers are in place when
        // collect and share happen.
        settle(300);

        // The detail page is built from a hand-made bean for article 2, of type "1" and not
        // collected. Collecting it must add that record on the backend.
        GeneralEntity.MessageBean.ListBean article = new GeneralEntity.MessageBean.ListBean();
        article.setId(2);
        article.setTitle("新品发布会预告");
        article.setContent_type("1");
        article.setIs_collected("false");
        DetailActivity detail = launch(DetailActivity.class, new Intent(app, DetailActivity.class).putExtra("data", article));
        click(detail, R.id.act_detail_ll_collect);
        waitUntil(() -> collected("2"));
        detail.findViewById(R.id.act_detail_ll_quick_share_friendCircle).performClick();
        waitUntil(() -> server.shares.stream().anyMatch(s -> "2".equals(s.get("content_id").getAsString())));
        settle(200);
        // Neither collect nor share made an EventBus handler throw.
        assertEquals("", handlerErrors());
    }
}
