/*
 * Drives the home screen against the test backend held in server: the first feed page of 20 rows,
 * the 5 more that scrolling to the end loads, the pull that puts a newer article first and cuts
 * the list back to one page, the categories kept in shared preferences for the category screen,
 * and the cached first page with its offline banner. Backend data changes by editing server's
 * article and category JSON objects between steps. A stopped server or a null active network
 * stands for no connection. Each test logs in, launches HomeActivity and waits for rows before
 * reading them.
 */
package com.syvitra.sass.mvp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.syvitra.sass.AppTestBase;
import com.syvitra.sass.R;
import com.syvitra.sass.mvp.home.view.activity.HomeActivity;
import com.syvitra.sass.mvp.sort.view.activity.SortActivity;
import com.syvitra.sass.utils.SharedPrefUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The home feed, the stored categories, and the home screen without a network. */
public class HomeTest extends AppTestBase {

    /**
     * The list is looked up on each call, so a newly launched activity yields its own list; the
     * offline test relies on this for its second launch.
     */
    private static RecyclerView feed(HomeActivity home) {
        return home.findViewById(R.id.fgm_home_rv);
    }

    /**
     * Only the centre pixel is sampled. A grey placeholder has equal channels, so it fails one of
     * the two tests: if blue is above 200 then red is too, and if red is under 60 then blue is
     * too.
     */
    private static boolean isBlue(Bitmap picture) {
        int color = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        return Color.blue(color) > 200 && Color.red(color) < 60;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are decoded
    public void feedShowsTheNewestPagesOnScrollAndRefreshesOnPullUnderTheCompanyHeader() {
        logIn();
        HomeActivity home = launch(HomeActivity.class);
        RecyclerView feed = feed(home);
        // Waiting for the full count of 20, not for any row, keeps the title checks from running
        // on an emptier list.
        waitUntil(() -> Lists.rows(feed).size() == 20);
        assertEquals("公司年会圆满举行", Lists.titles(feed).get(0));
        assertEquals("星河传媒", text(home, R.id.fgm_hom_tv_title));
        // The logo is the company's picture from the stored user (a blue disc), not the grey placeholder.
        ImageView logo = home.findViewById(R.id.fgm_home_iv_companyLogo);
        // The instanceof check comes first, so the cast and the pixel sample run only once a
        // bitmap drawable is set.
        waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable && isBlue(((BitmapDrawable) logo.getDrawable()).getBitmap()));

        // The whole first page is laid out in the page, which scrolls down to its last row.
        waitUntil(() -> feed.findViewHolderForAdapterPosition(19) != null);
        // The rows sit inside scroll_view, so scrolling and pulling act on that outer view rather
        // than on the RecyclerView.
        View page = home.findViewById(R.id.scroll_view);
        Lists.scrollToEnd(page);
        // Reaching the end asks for the next page: 20 rows plus 5 make 25, and index 24 is the
        // last of them.
        waitUntil(() -> Lists.rows(feed).size() == 25);
        assertEquals("展会现场直击", Lists.titles(feed).get(24));

        // A newer article on the backend, then the header pulled down at the top of the page.
        JsonObject fresh = server.articles.get(0).deepCopy();
        // A new id and the current time as timestamp make the copy the newest article, so the
        // refresh should put it at index 0.
        fresh.addProperty("id", "90");
        fresh.addProperty("title", "刚刚发布的新闻");
        fresh.addProperty("timestamp", System.currentTimeMillis());
        server.articles.add(fresh);
        page.scrollTo(0, 0);
        // The pull needs the page at its top. Dragging from y=20 to y=420 moves the finger 400
        // pixels down in 10 moves of 40.
        Lists.drag(page, 20, 420);
        waitUntil(() -> "刚刚发布的新闻".equals(Lists.titles(feed).get(0)));
        // After the refresh the list holds one page again: 20 rows, not the 25 it had before.
        assertEquals(20, Lists.rows(feed).size());
    }

    @Test
    public void categoriesAreKeptForTheOtherScreens() {
        logIn();
        launch(HomeActivity.class);
        // Waiting for one known name under all_sort_json shows that the launch has written the
        // categories there.
        waitUntil(() -> SharedPrefUtils.getInstance(app).getStringValue("all_sort_json", "").contains("行业资讯"));
        // The category screen takes them from there, not from the backend.
        server.categories.get(0).addProperty("name", "改了名的分类");
        SortActivity sort = launch(SortActivity.class);
        assertEquals(Arrays.asList("公司动态", "热门推荐", "行业资讯"), Lists.tabs(sort.findViewById(R.id.act_analysis_user_slidTabLayout)));
    }

    @Test
    public void offlineHomeShowsTheCachedFirstPageAndTheBannerOpensTheWirelessSettings() {
        logIn();
        // The first, online launch loads the first page; only after it are the server stopped and
        // the active network cleared.
        waitUntil(() -> Lists.rows(feed(launch(HomeActivity.class))).size() == 20);
        server.stop();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        HomeActivity home = launch(HomeActivity.class);
        waitUntil(() -> Lists.rows(feed(home)).size() == 20);
        assertEquals("公司年会圆满举行", Lists.titles(feed(home)).get(0));

        // The banner is still hidden although the network is gone; it shows only after the
        // connectivity broadcast is sent.
        View banner = home.findViewById(R.id.window_manager);
        assertFalse(banner.isShown());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(100);
        assertTrue(banner.isShown());
        assertEquals("网络不给力，请检查网络设置。", text(home, R.id.window_text));
        // performClick returns true only when a click listener ran; nextIntent then holds the
        // settings screen that listener started.
        assertTrue(banner.performClick());
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextIntent().getAction());
    }

    @Test
    public void shortPullWhileARefreshRunsLeavesItsPageToReplaceTheList() {
        logIn();
        HomeActivity home = launch(HomeActivity.class);
        RecyclerView feed = feed(home);
        waitUntil(() -> Lists.rows(feed).size() == 20);
        JsonObject fresh = server.articles.get(0).deepCopy();
        fresh.addProperty("id", "90");
        fresh.addProperty("title", "刚刚发布的新闻");
        fresh.addProperty("timestamp", System.currentTimeMillis());
        server.articles.add(fresh);
        View page = home.findViewById(R.id.scroll_view);
        // The backend answers nothing while the test holds it: the refresh is still in flight at the short pull.
        synchronized (server) {
            // The long pull starts a refresh that cannot be answered while the lock is held. The
            // 40-pixel drag (20 to 60) then comes while that refresh is still in flight.
            Lists.drag(page, 20, 420);
            Lists.drag(page, 20, 60);
        }
        waitUntil(() -> Lists.titles(feed).contains("刚刚发布的新闻"));
        // Once the lock is released, the list must hold exactly one page with the new article
        // first, not rows added on top of it.
        assertEquals(20, Lists.rows(feed).size());
        assertEquals("刚刚发布的新闻", Lists.titles(feed).get(0));
    }

    @Test
    public void nextPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        logIn();
        HomeActivity home = launch(HomeActivity.class);
        RecyclerView feed = feed(home);
        waitUntil(() -> feed.findViewHolderForAdapterPosition(19) != null);
        View page = home.findViewById(R.id.scroll_view);
        server.stop();
        // With the server stopped the next-page request fails, so after settle(500) the list must
        // still hold 20 rows.
        Lists.scrollToEnd(page);
        settle(500);
        assertEquals(20, Lists.rows(feed).size());
        startServer();
        // scrollToEnd drags only while the view can still scroll down. The page is sent back to
        // the top first, so the drag to the end happens again and the page is asked for again.
        page.scrollTo(0, 0);
        Lists.scrollToEnd(page);
        waitUntil(() -> Lists.rows(feed).size() == 25);
        assertEquals("展会现场直击", Lists.titles(feed).get(24));
    }
}
