/*
 * Covers DetailActivity opened by tapping a row of the home feed: the address its WebView loads
 * and the article it fetches, the read colour on the tapped row, closing stacked detail pages, and
 * collecting or uncollecting from the page or from the row's own button. Collect state is checked
 * on screen and in server.collects, whose records pair an account with a content_id. openHome sets
 * the home and feed fields that open and rowCollect read, so it must run first in any test that
 * touches the feed. Taps that follow one another are spaced with pause.
 */
package com.syvitra.sass.mvp.normal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvitra.sass.AppTestBase;
import com.syvitra.sass.R;
import com.syvitra.sass.entity.ArticleEntity;
import com.syvitra.sass.mvp.home.Lists;
import com.syvitra.sass.mvp.home.view.activity.HomeActivity;
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;
import com.syvitra.sass.widget.dialog.DetailArticleImgDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

/** Reading an article opened from the home list, and collecting it from the page and from the list. */
public class DetailTest extends AppTestBase {
    /**
     * Set by openHome; they stay null until it runs.
     */
    private HomeActivity home;
    private RecyclerView feed;

    private void openHome() {
        logIn();
        home = launch(HomeActivity.class);
        feed = home.findViewById(R.id.fgm_home_rv);
        waitUntil(() -> Lists.rows(feed).size() == 20);
    }

    private DetailActivity open(int row) {
        // The row is scrolled into view and tapped, and the DetailActivity that tap started is
        // returned.
        Lists.row(feed, row).performClick();
        return next(DetailActivity.class);
    }

    private boolean collected(String id) {
        // Matches both this test's ACCOUNT and the content id. Ids are compared as strings, so
        // article 23 is passed as "23".
        return server.collects.stream().anyMatch(c -> c.get("account").getAsString().equals(ACCOUNT) && c.get("content_id").getAsString().equals(id));
    }

    private String rowCollect(int row) {
        // Lists.row scrolls the row into view first, since a row off screen has no view holder to
        // read.
        return Lists.text(Lists.row(feed, row), R.id.item_general_tv_collect);
    }

    /** The guard against double taps lets a second tap through after a second. */
    private static void pause() {
        // 1100 ms is just over the one-second guard, so the next tap counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void articleOpensOnItsPageWithItsContentIsMarkedReadAndBackClosesTheStackedPages() throws Exception {
        openHome();
        DetailActivity first = open(0);
        String url = shadowOf((WebView) first.findViewById(R.id.act_detail_webView)).getLastLoadedUrl();
        // The address is base_url followed by article/<id>, with the account and isSkip=1 as query
        // parameters.
        assertEquals(app.getString(R.string.base_url) + "article/1?account=" + ACCOUNT + "&isSkip=1", url);
        // The same address is fetched here to check that the served page carries the article's
        // heading.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>公司年会圆满举行</h1>"));
        }
        // The field is read by reflection and is null until the article has arrived, so the test
        // waits before reading its content.
        waitUntil(() -> ReflectionHelpers.getField(first, "mArticleEntity") != null);
        ArticleEntity content = ReflectionHelpers.getField(first, "mArticleEntity");
        assertTrue(content.getMessage().getList().get(0).getContent().contains("这是正文第一段"));

        // The row opened is shown as read, the others are not.
        int read = home.getResources().getColor(R.color.hint_text_color);
        // hint_text_color is the read colour: row 0 must carry it and row 1 must not.
        assertEquals(read, ((TextView) Lists.row(feed, 0).findViewById(R.id.item_general_tv_title)).getCurrentTextColor());
        assertFalse(read == ((TextView) Lists.row(feed, 1).findViewById(R.id.item_general_tv_title)).getCurrentTextColor());

        DetailActivity second = open(1);
        click(second, R.id.base_bar_layout_ll_back);
        // One back press on the second page finishes both detail pages but leaves the home screen
        // open.
        assertTrue(second.isFinishing());
        assertTrue(first.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void collectAndUncollectFromThePageAndFromTheListRowAndTheRowFollows() {
        openHome();
        // From a row of the second page: article 23.
        Lists.scrollToEnd(home.findViewById(R.id.scroll_view));
        waitUntil(() -> Lists.rows(feed).size() == 25);
        assertEquals("收藏", rowCollect(22));
        DetailActivity detail = open(22);
        click(detail, R.id.act_detail_ll_collect);
        // The page label changes at once. The wait then checks that the backend record exists and
        // that the feed row's label has followed the page.
        assertEquals("已收藏", text(detail, R.id.act_detail_tv_collect));
        waitUntil(() -> collected("23") && "已收藏".equals(rowCollect(22)));
        pause();
        // After pause, the same button uncollects: the label, the record and the row's label all
        // go back.
        click(detail, R.id.act_detail_ll_collect);
        assertEquals("收藏", text(detail, R.id.act_detail_tv_collect));
        waitUntil(() -> !collected("23") && "收藏".equals(rowCollect(22)));

        // Article 2 is in the user's collection: its row un-collects it, then collects it again.
        assertEquals("已收藏", rowCollect(1));
        // Row 1 starts collected, so its button's first tap uncollects it and shows the matching
        // toast.
        View collect = Lists.row(feed, 1).findViewById(R.id.item_general_ll_collect);
        collect.performClick();
        assertEquals("取消收藏", lastToast());
        waitUntil(() -> !collected("2") && "收藏".equals(rowCollect(1)));
        pause();
        // The row is fetched again, so the click goes to the current view of row 1.
        Lists.row(feed, 1).findViewById(R.id.item_general_ll_collect).performClick();
        assertEquals("收藏成功", lastToast());
        waitUntil(() -> collected("2") && "已收藏".equals(rowCollect(1)));
    }

    @Test
    public void collectOfARowTheRefreshedListNoLongerHoldsRaisesNoError() {
        openHome();
        View page = home.findViewById(R.id.scroll_view);
        Lists.scrollToEnd(page);
        waitUntil(() -> Lists.rows(feed).size() == 25);
        // The page is opened on row 22, then the pull cuts the feed back to 20 rows. When collect
        // is tapped, the list no longer holds that row.
        DetailActivity detail = open(22);
        page.scrollTo(0, 0);
        Lists.drag(page, 20, 420);
        waitUntil(() -> Lists.rows(feed).size() == 20);
        click(detail, R.id.act_detail_ll_collect);
        waitUntil(() -> collected("23"));
        settle(300);
        // Only the EventBus tag is checked: the collect must reach the backend without that tag
        // logging an error.
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(l -> l.type >= Log.ERROR));
    }

    @Test
    public void pageOpenedWithoutAnArticleClosesItself() {
        logIn();
        // With no article handed to it, the page finishes right after launch.
        assertTrue(launch(DetailActivity.class).isFinishing());
    }

    @Test
    public void collectThatFailsTurnsTheButtonBackAndTheNextTapIsTaken() throws Exception {
        openHome();
        DetailActivity detail = open(0);
        server.stop();
        click(detail, R.id.act_detail_ll_collect);
        settle(500);
        // With the server down the collect fails: the label returns to the uncollected text and
        // the failure toast shows.
        assertEquals("收藏", text(detail, R.id.act_detail_tv_collect));
        assertEquals("收藏失败", lastToast());
        startServer();
        // pause spaces this tap from the failed one, so the double-tap guard takes it.
        pause();
        click(detail, R.id.act_detail_ll_collect);
        assertEquals("已收藏", text(detail, R.id.act_detail_tv_collect));
        waitUntil(() -> collected("1"));
    }

    @Test
    public void picturesWhoseAddressesEndAlikeAreSharedEachAsItself() throws Exception {
        // 行业趋势观察 (3), an image article, anew with its pictures' addresses ending in the same query.
        JsonObject pictures = server.articles.get(2).deepCopy();
        // Id 91 and the current timestamp make the copy the newest article, so it lands at row 0.
        // Every picture address ending in .png" gets the same ?w=100 before its closing quote.
        pictures.addProperty("id", "91");
        pictures.addProperty("timestamp", System.currentTimeMillis());
        pictures.addProperty("content", pictures.get("content").getAsString().replace(".png\"", ".png?w=100\""));
        server.articles.add(pictures);
        openHome();
        // The download service is started before the share, so the picture downloads can run.
        runDownloadService();
        open(0).findViewById(R.id.act_detail_ll_quick_share_article_image).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DetailArticleImgDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_detail_article_img_btn_define).performClick();
        Intent[] chooser = new Intent[1];
        waitUntil(() -> {
            // pause moves the clock on with each check, so the timed download messages are
            // delivered until the chooser has been started.
            pause();
            return (chooser[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        List<Uri> images = chooser[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        String[] served = {"1528278212630.png", "1528278323730.png"};
        assertEquals(served.length, images.size());
        for (int i = 0; i < served.length; i++) {
            // Each shared file must match its own served picture byte for byte and in order. Two
            // addresses ending alike must not give the same file twice.
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files", served[i])), Files.readAllBytes(Paths.get(images.get(i).getPath())));
        }
    }
}
