package com.syvitra.sass.mvp.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvitra.sass.JobTest;
import com.syvitra.sass.R;
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;
import com.syvitra.sass.mvp.user.view.activity.CollectionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Jobs 36-38: sharing an article's link through the share sheet or the detail page's quick share, and an image article as pictures. */
public class ShareTest extends JobTest {

    /** The platforms the share sheet reports, in the order the test taps them. */
    private List<String> sharesOf(String id) {
        return server.shares.stream().filter(s -> id.equals(s.get("content_id").getAsString()))
                .map(s -> s.get("share_to").getAsString()).distinct().collect(Collectors.toList());
    }

    private String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The second row of my collection: 客户案例分享 (6), which I have not shared. */
    private View collectedRow(RecyclerView rv) {
        return ((ViewGroup) rv.getChildAt(1).findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content)).getChildAt(0);
    }

    private RecyclerView openCollection() {
        logIn();
        RecyclerView rv = launch(CollectionActivity.class).findViewById(R.id.act_collection_swipe_rv);
        waitUntil(() -> rv.getChildCount() == 2);
        return rv;
    }

    /** Lets a second tap pass the app's double-tap guard. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void shareLinkFromARowOrTheDetailPageReportsEachPlatformAndMarksTheRowShared() {
        RecyclerView rv = openCollection();
        assertEquals("分享", ((TextView) collectedRow(rv).findViewById(R.id.item_collect_tv_share)).getText().toString());
        int[] rows = {R.id.dialog_share_ll_friendCircle, R.id.dialog_share_ll_weChat, R.id.dialog_share_ll_weiBo,
                R.id.dialog_share_ll_qq, R.id.dialog_share_ll_qqSpace, R.id.dialog_share_ll_copyUrl};
        for (int i = 0; i < rows.length; i++) {
            int before = sharesOf("6").size();
            collectedRow(rv).findViewById(R.id.item_collect_ll_share).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            sheet.findViewById(rows[i]).performClick();
            waitUntil(() -> sharesOf("6").size() > before);
            pause();
        }
        assertEquals(List.of("4", "3", "5", "1", "2", "6"), sharesOf("6"));
        assertEquals("已分享", ((TextView) collectedRow(rv).findViewById(R.id.item_collect_tv_share)).getText().toString());
        assertEquals("http://localhost:8787/article/6?trad_id=1&account=13800000001&isSkip=0", clipboard());

        // the detail page's "other" opens the same sheet
        collectedRow(rv).performClick();
        DetailActivity detail = next(DetailActivity.class);
        int before = server.shares.size();
        detail.findViewById(R.id.act_detail_ll_quick_share_other).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_ll_weiBo).performClick();
        waitUntil(() -> server.shares.size() == before + 1);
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
        assertEquals(List.of("4", "3"), sharesOf("6"));
        assertEquals("分享成功~", lastToast());
    }
}
