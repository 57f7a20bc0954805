/*
 * Checks link and picture sharing against the backend's share records in server.shares, each
 * holding a content_id and a share_to value. Link shares start from a collection row or from the
 * detail page, and every sheet entry must add a record. Picture shares open DetailArticleImgDialog
 * for an image article, download the ticked pictures and pass them to an ACTION_SEND_MULTIPLE
 * chooser. Tests wait for the backend record or the started activity, and put pause between taps.
 */
package com.syvitra.sass.mvp.normal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvitra.sass.AppTestBase;
import com.syvitra.sass.R;
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;
import com.syvitra.sass.mvp.user.view.activity.CollectionActivity;
import com.syvitra.sass.mvp.user.view.activity.MyArticleActivity;
import com.syvitra.sass.widget.dialog.DetailArticleImgDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Sharing an article's link through the share sheet or the detail page's quick share, and an image article as pictures. */
public class ShareTest extends AppTestBase {

    /** The share_to values the backend holds for an article, each once, in the order first reported. */
    private List<String> sharesOf(String id) {
        // Records for other articles are dropped by content_id. Since values are distinct, a
        // platform reported a second time does not make the list longer.
        return server.shares.stream().filter(s -> id.equals(s.get("content_id").getAsString()))
                .map(s -> s.get("share_to").getAsString()).distinct().collect(Collectors.toList());
    }

    private String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The second row of my collection: 客户案例分享 (6), which I have not shared. */
    private View collectedRow(RecyclerView rv) {
        // Each swipe item wraps the real row in swipe_content, whose first child is the row's own
        // layout holding the share views.
        return ((ViewGroup) rv.getChildAt(1).findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content)).getChildAt(0);
    }

    private RecyclerView openCollection() {
        logIn();
        RecyclerView rv = launch(CollectionActivity.class).findViewById(R.id.act_collection_swipe_rv);
        // Waiting for exactly two rows makes sure that getChildAt(1) in collectedRow exists.
        waitUntil(() -> rv.getChildCount() == 2);
        return rv;
    }

    /** The activity the app starts next, waiting while the app's clock runs (the downloader's messages are timed). */
    private Intent nextStartedWhileDownloading() {
        // A one-element array lets the lambda hand the found intent out of the wait.
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            // Each check moves the clock on with pause, so timed messages are delivered between
            // looks.
            pause();
            return (started[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        return started[0];
    }

    /** Lets a second or so pass on the app's clock, e.g. for a second tap to pass the app's double-tap guard. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void shareLinkFromARowOrTheDetailPageReportsEachPlatformAndMarksTheRowShared() {
        RecyclerView rv = openCollection();
        assertEquals("分享", ((TextView) collectedRow(rv).findViewById(R.id.item_collect_tv_share)).getText().toString());
        // The entries are tapped in this order, and the expected share_to list below follows it:
        // 4, 3, 5, 1, 2, 6 for them in turn.
        int[] rows = {R.id.dialog_share_ll_friendCircle, R.id.dialog_share_ll_weChat, R.id.dialog_share_ll_weiBo,
                R.id.dialog_share_ll_qq, R.id.dialog_share_ll_qqSpace, R.id.dialog_share_ll_copyUrl};
        for (int i = 0; i < rows.length; i++) {
            // The count is taken before each tap, so the wait sees this tap add a value. The sheet
            // is reopened from the row on every pass.
            int before = sharesOf("6").size();
            collectedRow(rv).findViewById(R.id.item_collect_ll_share).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            sheet.findViewById(rows[i]).performClick();
            waitUntil(() -> sharesOf("6").size() > before);
            // pause lets the next pass's tap on the row through the double-tap guard.
            pause();
        }
        assertEquals(List.of("4", "3", "5", "1", "2", "6"), sharesOf("6"));
        assertEquals("已分享", ((TextView) collectedRow(rv).findViewById(R.id.item_collect_tv_share)).getText().toString());
        // The copy-link entry places the article address, with trad_id, the account and isSkip=0,
        // on the clipboard.
        assertEquals("http://localhost:8787/article/6?trad_id=1&account=13800000001&isSkip=0", clipboard());

        // the detail page's "other" opens the same sheet
        collectedRow(rv).performClick();
        DetailActivity detail = next(DetailActivity.class);
        // The raw record count is used because Weibo was already reported for article 6, so
        // sharesOf would not grow.
        int before = server.shares.size();
        detail.findViewById(R.id.act_detail_ll_quick_share_other).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_ll_weiBo).performClick();
        waitUntil(() -> server.shares.size() == before + 1);
        // The new record sits at index before, the first index past the old list.
        assertEquals("5", server.shares.get(before).get("share_to").getAsString());
    }

    @Test
    public void quickShareFromTheDetailPageToMomentsOrWeChatIsReported() {
        RecyclerView rv = openCollection();
        collectedRow(rv).performClick();
        DetailActivity detail = next(DetailActivity.class);
        detail.findViewById(R.id.act_detail_ll_quick_share_friendCircle).performClick();
        waitUntil(() -> sharesOf("6").size() == 1);
        detail.findViewById(R.id.act_detail_ll_quick_share_weChat).performClick();
        waitUntil(() -> sharesOf("6").size() == 2);
        // One quick button per tap: moments then WeChat give 4 then 3, the same values the sheet's
        // first two entries gave.
        assertEquals(List.of("4", "3"), sharesOf("6"));
        assertEquals("分享成功~", lastToast());
    }

    /** Opens the picture dialog of 行业趋势观察 (3), an image article, from its row in my articles or from its detail page. */
    private Dialog openPictures(boolean fromDetail) {
        logIn();
        // The download service is started before the dialog opens, so the ticked pictures can be
        // fetched once confirmed.
        runDownloadService();
        RecyclerView rv = launch(MyArticleActivity.class).findViewById(R.id.base_fgm_rv);
        // More than one child is needed, since the image article is row 1.
        waitUntil(() -> rv.getChildCount() > 1);
        if (fromDetail) {
            rv.getChildAt(1).performClick();
            next(DetailActivity.class).findViewById(R.id.act_detail_ll_quick_share_article_image).performClick();
        } else {
            // From the list, the row's own share button opens the picture dialog directly, with no
            // detail page.
            rv.getChildAt(1).findViewById(R.id.item_general_ll_share).performClick();
        }
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DetailArticleImgDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void imageArticleIsSharedAsItsTickedPictures() throws Exception {
        Dialog pictures = openPictures(true);
        // The grid shows two pictures, and the article's title is already on the clipboard once
        // the dialog is open.
        assertEquals(2, ((RecyclerView) pictures.findViewById(R.id.dialog_detail_article_img_rv)).getChildCount());
        assertEquals("行业趋势观察", clipboard());
        pictures.findViewById(R.id.dialog_detail_article_img_btn_define).performClick();
        // The record with share_to 7 for article 3 must reach the backend before the chooser is
        // read.
        waitUntil(() -> sharesOf("3").contains("7"));
        Intent chooser = nextStartedWhileDownloading();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> images = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        String[] served = {"1528278212630.png", "1528278323730.png"};
        assertEquals(served.length, images.size());
        for (int i = 0; i < served.length; i++) {
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files", served[i])), Files.readAllBytes(Paths.get(images.get(i).getPath())));
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the download's loading box
    }

    @Test
    public void aPictureThatFailsToDownloadIsLeftOutOfTheShare() throws Exception {
        // Article 3's second picture is pointed at a file name outside the served pair, so only
        // the first picture is expected in the share.
        JsonObject article = server.articles.stream().filter(a -> a.get("id").getAsString().equals("3")).findFirst().get();
        article.addProperty("content", article.get("content").getAsString().replace("1528278323730.png", "1528278399990.png"));
        Dialog pictures = openPictures(true);
        pictures.findViewById(R.id.dialog_detail_article_img_btn_define).performClick();
        Intent send = nextStartedWhileDownloading().getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> images = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // One Uri remains, and its bytes must equal the picture that was served.
        assertEquals(1, images.size());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files", "1528278212630.png")), Files.readAllBytes(Paths.get(images.get(0).getPath())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noPictureTickedSharesNothing() {
        Dialog pictures = openPictures(false);
        RecyclerView grid = pictures.findViewById(R.id.dialog_detail_article_img_rv);
        // The other tests share both pictures without ticking any, so all start ticked; one click
        // on each box unticks every one.
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).findViewById(R.id.item_article_img_checkBox).performClick();
        }
        pictures.findViewById(R.id.dialog_detail_article_img_btn_define).performClick();
        assertEquals("请至少选择一张图片", lastToast());
        settle(300);
        // Confirming with nothing ticked leaves the dialog open, records no picture share and
        // starts no download service.
        assertTrue(pictures.isShowing());
        assertFalse(sharesOf("3").contains("7"));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
