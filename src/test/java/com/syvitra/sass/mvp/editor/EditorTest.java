/*
 * Drives EditorActivity and ArticlePreviewActivity under Robolectric against the local backend and
 * checks what the server stores after a save, a preview share or a share. Files are picked by
 * answering the started picker intent. Crops run through a launched UCropActivity whose result is
 * handed back. The editor's WebView is driven through its WebViewClient callbacks and its last
 * evaluated script. The fields editor and page hold the screen in use: openEditor or
 * openFromDetail must set them before helpers such as pageHolds, tool, imageInserted or loadPage
 * act on them. coverSize remembers the last picked cover's width, so assertUploaded can download
 * the uploaded cover and compare. Several tests stop the server, or put a failing HttpServer on
 * its port, and then call startServer again.
 */
package com.syvitra.sass.mvp.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.b.a.a.a.e_2;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.syvitra.sass.AppTestBase;
import com.syvitra.sass.R;
import com.syvitra.sass.entity.ContentTagEntity;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.editor.adapter.ContentTagAdapter;
import com.syvitra.sass.mvp.editor.view.activity.ArticlePreviewActivity;
import com.syvitra.sass.mvp.editor.view.activity.EditorActivity;
import com.syvitra.sass.mvp.home.Lists;
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;
import com.syvitra.sass.mvp.user.view.activity.MyArticleActivity;
import com.syvitra.sass.utils.media.VideoThumbnail;
import com.syvitra.sass.widget.dialog.EditorClickVideoDialog;
import com.syvitra.sass.widget.dialog.SaveArticleDialog;
import com.syvitra.sass.widget.dialog.SaveArticleResultDialog;
import com.syvitra.sass.widget.js.JsInterface;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.richeditor.RichEditor;

import backend.BackendServer;

/** Writing, previewing, publishing and sharing articles in the editor. */
public class EditorTest extends AppTestBase {

    private EditorActivity editor;
    private WebView page;

    /** Logs in, lets the user grant the pickers' permissions, and opens the editor with its page loaded. */
    private void openEditor() {
        logIn();
        // The picker and crop steps run only with these permissions granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        editor = launch(EditorActivity.class);
        page = editor.findViewById(R.id.act_editor_re);
        // Robolectric loads no page, so the editor is told directly that editor.html has finished
        // loading.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/editor.html");
        // Tags load asynchronously. Waiting until mTagList holds as many as the server has lets
        // chooseTags find every tag in its dialog.
        waitUntil(() -> ((List<?>) field(editor, "mTagList")).size() == server.tags.size());
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so the field must be declared
            // there and not in a superclass.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A PNG, or a JPEG when the name ends in .jpg; a noisy one is over the 600 KB the editor compresses pictures down
     * to: a PNG of 700x700, a JPEG of 1200x1200 (2 MB).
     */
    private File picture(String name, int size) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // The generator is seeded with the size, so a given size always gives the same pixels.
        // Random, fully opaque pixels barely compress: 700 × 700 × 3 bytes is about 1.4 MB of raw
        // colour.
        Random random = new Random(size);
        int[] pixels = new int[size * size];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = random.nextInt() | 0xff000000;
        }
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the picker the activity opened with the file. */
    private void pick(Activity activity, File file) {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Checks the editor started a content picker, then answers it with the file's Uri as
        // RESULT_OK.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The crop screen the editor opened crops the picture, compressed to 600 KB, and its result goes back to the editor. */
    private void crop() {
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The crop input must be at most 600 × 1024 = 614 400 bytes. Paired with coverPicked's
        // check that the picked file is larger, this proves the editor compressed it first.
        assertTrue(new File(((Uri) request.intent.getParcelableExtra("com.yalantis.ucrop.InputUri")).getPath()).length() <= 600 * 1024);
        UCropActivity crop = launch(UCropActivity.class, request.intent);
        click(crop, com.yalantis.ucrop.R.id.ucrop_screen_done);
        // Hands the crop screen's result back to the editor, as the system would when it finishes.
        shadowOf(editor).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** What the page reports after the user typed or an insert changed it. */
    private void pageHolds(String html) throws Exception {
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "re-callback://" + Uri.encode(html));
    }

    private String script() {
        // Only the newest evaluated script is returned, so each check must follow right after the
        // action it checks.
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    /** Opens a toolbar popup, whose items all fit the screen's width, and taps one of them. */
    private void tool(int toolbarButton, int item) {
        click(editor, toolbarButton);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // measure(0, 0) is UNSPECIFIED both ways, so the measured width is the popup's natural
        // width.
        popup.measure(0, 0);
        assertTrue(popup.getMeasuredWidth() <= editor.getWindow().getDecorView().getWidth());
        popup.findViewById(item).performClick();
        // Runs work the tap posted to the main looper before the caller reads the script.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) editor.findViewById(id)).setText(text);
    }

    private JsonObject article(String id) {
        // get() throws when the server has no article with that id.
        return server.articles.stream().filter(a -> s(a, "id").equals(id)).findFirst().get();
    }

    private JsonObject lastArticle() {
        return server.articles.get(server.articles.size() - 1);
    }

    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private void coverPicked() throws Exception {
        coverPicked("cover.png", 700);
    }

    private int coverSize;

    private void coverPicked(String name, int size) throws Exception {
        coverSize = size;
        click(editor, R.id.act_editor_iv_preview);
        File picked = picture(name, size);
        // The picked file must exceed 600 KB so that crop() proves the compression.
        assertTrue(picked.length() > 600 * 1024);
        pick(editor, picked);
        crop();
    }

    /** Inserts a picked and cropped image after the body; returns its local path. */
    private String imageInserted(String body) throws Exception {
        return imageInserted(body, "inline.png");
    }

    private String imageInserted(String body, String name) throws Exception {
        tool(R.id.act_editor_ib_media, R.id.popup_media_iv_img);
        pick(editor, picture(name, 40));
        crop();
        String inserted = script();
        assertTrue(inserted, inserted.startsWith("javascript:RE.insertImage('"));
        // "javascript:RE.insertImage('" is 27 characters long, so the local path runs from index
        // 27 to the next quote.
        String local = inserted.substring(27, inserted.indexOf('\'', 27));
        // The editor only knows its content through pageHolds. The page is reported with the new
        // img tag after the given body, as the inserted image would leave it.
        pageHolds(body + "<img src=\"" + local + "\" alt=\"x\">");
        return local;
    }

    private void chooseTags(String... names) {
        tool(R.id.act_editor_ib_more, R.id.popup_more_tv_setTag);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.dialog_editor_setTag_rv);
        // Every tag must be bound in the dialog's grid, or the loop below could miss one.
        assertEquals(server.tags.size(), grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (Arrays.asList(names).contains(((TextView) row.findViewById(R.id.item_content_tag_tv_name)).getText().toString())) {
                row.findViewById(R.id.item_content_tag_checkBox).performClick();
            }
        }
        // performClick returns true only when the confirm button has a click listener.
        assertTrue(dialog.findViewById(R.id.dialog_editor_setTag_tv_define).performClick());
    }

    /**
     * An MP4 file. Robolectric decodes no video: the frame its decoder would give is registered for the file, at the
     * time its getFrameAtTime() asks for (1 µs).
     */
    private File video(String name) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        // The bytes only need to be recognisable after upload; nothing decodes them.
        Files.write(file.toPath(), ("mp4 " + name).getBytes());
        ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 1, Bitmap.createBitmap(48, 27, Bitmap.Config.ARGB_8888));
        return file;
    }

    /** The video cover the script shows with the play icon, or null. */
    private static String videoCover(String script) {
        Matcher shown = Pattern.compile("javascript:RE\\.insertVideoImg\\('(.*)','file:///android_asset/icon_video_play\\.png'\\);").matcher(script);
        // matches() needs the whole script to be the cover insert. Any other script gives null.
        return shown.matches() ? shown.group(1) : null;
    }

    /** The first frame VideoThumbnail wrote for the video, shown as its cover. */
    private void assertFrameShown(String script, String video) {
        String cover = videoCover(script);
        // VideoThumbnail writes the frame under /Sass/Image/ named after the video. A width of 48
        // shows it is the frame registered in video().
        assertTrue(script, cover != null && cover.endsWith("/Sass/Image/" + video + ".jpg"));
        assertEquals(48, BitmapFactory.decodeFile(cover).getWidth());
    }

    /** A tap on the video cover in the page calls the bridge; then one of the menu's options. */
    private void tapVideoCover(int option) {
        ((JsInterface) shadowOf(page).getJavascriptInterface("android")).onVideoImgClick();
        // Work started by the bridge call is run before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof EditorClickVideoDialog);
        assertTrue(menu.findViewById(option).performClick());
    }

    /** The page finishes loading; returns the scripts the view had queued for it, in order. */
    private List<String> loadPage() {
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/editor.html");
        List<String> scripts = new ArrayList<>();
        String last = script();
        long end = SystemClock.uptimeMillis() + 150;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A next task time of 0 means nothing is queued. The loop runs tasks due within 150 ms of
        // the load and stops at the first one due later.
        while (looper.getNextScheduledTaskTime().toMillis() > 0 && looper.getNextScheduledTaskTime().toMillis() <= end) {
            looper.runOneTask();
            if (script() != last) { // a new evaluation, even of equal text
                last = script();
                scripts.add(last);
            }
        }
        return scripts;
    }

    /** The share sheet is showing: WeChat is chosen, and the share is reported for the article. */
    private void shareToWeChat(int id) {
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_ll_weChat) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(sheet.findViewById(R.id.dialog_share_ll_weChat).performClick());
        // Waits until the server has a share record for this article with share_to "3", the value
        // the WeChat option sends.
        waitUntil(() -> server.shares.stream().anyMatch(r -> s(r, "content_id").equals("" + id) && s(r, "share_to").equals("3")));
    }

    /** The detail page of a row's article, whose edit button opens the editor. */
    private void openFromDetail(String id, String title, String author, String tags, String cover) {
        GeneralEntity.MessageBean.ListBean row = new GeneralEntity.MessageBean.ListBean();
        row.setId(Integer.parseInt(id));
        row.setTitle(title);
        row.setContent_type("1");
        row.setAuthored(author);
        row.setTag_id_list(tags);
        // The cover URL points at the backend's files, as the server stores it.
        row.setPreimg_url(base() + "files/" + cover);
        Bundle data = new Bundle();
        data.putSerializable("data", row);
        DetailActivity detail = launch(DetailActivity.class, new Intent(app, DetailActivity.class).putExtras(data));
        click(detail, R.id.base_bar_layout_ll_right);
        // The page is not marked loaded here. Callers wait for getHtml or call loadPage
        // themselves.
        editor = next(EditorActivity.class);
        page = editor.findViewById(R.id.act_editor_re);
    }

    private String base() {
        return app.getString(R.string.base_url);
    }

    /** The cover the crop screen wrote: a JPEG of the picked picture's width. */
    private static final String COVER = "\\d+\\.jpg";

    /** A URL of the backend's files, or a path relative to them, for a file of that name (a pattern) sent from the app. */
    private void assertUploaded(String url, String name) throws Exception {
        // Relative paths from the server are prefixed with file_url before matching.
        url = url.startsWith("http") ? url : app.getString(R.string.file_url) + url;
        // Uploaded files are stored as digits, a dash and the name sent. For example, inline.png
        // comes back as files/<digits>-inline.png.
        assertTrue(url, url.matches(Pattern.quote(base() + "files/") + "\\d+-" + name));
        if (name.equals(COVER)) {
            // For the crop's cover, the file is downloaded and decoded. Its width must equal the
            // picked picture's width, e.g. 1200 for the 1200 × 1200 JPEG.
            byte[] cover = download(url);
            assertEquals(coverSize, BitmapFactory.decodeByteArray(cover, 0, cover.length).getWidth());
        }
    }

    /** The dialog shown after a publish shows the success icon and text, not the spinner. */
    private static void assertSuccessShown(Object dialog) {
        SaveArticleResultDialog result = (SaveArticleResultDialog) dialog;
        assertTrue(result.isShowing());
        assertTrue(result.findViewById(R.id.dialog_save_article_result_iv).isShown());
        assertFalse(result.findViewById(R.id.dialog_save_article_result_spin_kit).isShown());
        assertEquals("保存成功", ((TextView) result.findViewById(R.id.dialog_save_article_result_tv)).getText().toString());
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs: the picked picture is decoded and shown
    public void writeWithCoverToolsLinkTagsAndImageThenSavePublishes() throws Exception {
        openEditor();
        int before = server.articles.size();
        type(R.id.act_editor_edt_title, "新品上市");
        // The counter shows the title's length against a limit of 50: the four characters typed
        // give 4/50.
        assertEquals("4/50", text(editor, R.id.act_editor_tv_titleLength));
        coverPicked("cover.jpg", 1200);
        ImageView cover = editor.findViewById(R.id.act_editor_iv_preview);
        // Glide fades from the placeholder to the picture.
        waitUntil(() -> cover.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) cover.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
        pageHolds("<p>第一段</p>");
        int[][] tools = {
                {R.id.act_editor_ib_fontStyle, R.id.popup_font_style_cb_bold}, {R.id.act_editor_ib_fontStyle, R.id.popup_font_style_cb_italic},
                {R.id.act_editor_ib_fontStyle, R.id.popup_font_style_cb_underline}, {R.id.act_editor_ib_fontStyle, R.id.popup_font_style_cb_bigSize},
                {R.id.act_editor_ib_paragraph, R.id.popup_paragraph_cb_center}, {R.id.act_editor_ib_color, R.id.popup_color_cb_red},
                {R.id.act_editor_ib_more, R.id.popup_more_tv_selectAll}};
        // Each script is at the same index as its toolbar pair in tools. Only the start is
        // compared, since the colour and select-all scripts continue with arguments.
        String[] scripts = {"RE.setBold();", "RE.setItalic();", "RE.setUnderline();", "RE.setFontSize('5');", "RE.setJustifyCenter();",
                "RE.setTextColor('#", "RE.focus();document.execCommand('selectAll'"};
        for (int i = 0; i < tools.length; i++) {
            tool(tools[i][0], tools[i][1]);
            assertTrue(script(), script().startsWith("javascript:" + scripts[i]));
        }
        tool(R.id.act_editor_ib_more, R.id.popup_more_tv_addLink);
        Dialog link = ShadowDialog.getLatestDialog();
        ((EditText) link.findViewById(R.id.dialog_editor_addLink_edt_link)).setText("https://example.org/a");
        ((EditText) link.findViewById(R.id.dialog_editor_addLink_edt_title)).setText("官网");
        assertTrue(link.findViewById(R.id.dialog_editor_addLink_tv_define).performClick());
        assertEquals("javascript:RE.insertLink('https://example.org/a', '官网');", script());
        chooseTags("营销", "活动");
        String local = imageInserted("<p>第一段</p>");
        // The body passed already holds the first image, so the page report keeps both images in
        // order.
        String second = imageInserted("<p>第一段</p><img src=\"" + local + "\" alt=\"x\">", "second.png");

        click(editor, R.id.act_edit_appbar_tv_save);
        waitUntil(() -> server.articles.size() > before);
        JsonObject article = lastArticle();
        assertEquals("新品上市", s(article, "title"));
        assertEquals("1", s(article, "content_type"));
        assertEquals("0", s(article, "content_parent_id"));
        assertEquals(ACCOUNT, s(article, "authored"));
        assertEquals("营销#活动", s(article, "tags"));
        assertUploaded(s(article, "preimg_url"), COVER);
        // Both local image paths must be replaced by the backend URLs they were uploaded to, in
        // their original order.
        assertTrue(s(article, "content"), s(article, "content").matches("<p>第一段</p><img src=\".*" + base() + "files/\\d+-inline.png\" alt=.*"
                + base() + "files/\\d+-second.png\" alt=.*"));
        assertFalse(s(article, "content").contains(local));
        assertFalse(s(article, "content").contains(second));
        waitUntil(() -> "文章提交成功".equals(lastToast()));
        assertSuccessShown(ShadowDialog.getLatestDialog());
        // The editor closes about a second after a successful publish.
        settle(1100);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveRefusesNoCoverThenNoTitleThenNoBodyAndBackAsksToSave() throws Exception {
        openEditor();
        int before = server.articles.size();
        type(R.id.act_editor_edt_title, "标题");
        pageHolds("<p>正文</p>");
        click(editor, R.id.act_edit_appbar_tv_save);
        // With title and body set, the missing cover is reported first.
        assertEquals("请上传封面", lastToast());
        coverPicked();
        type(R.id.act_editor_edt_title, "");
        click(editor, R.id.act_edit_appbar_tv_save);
        assertEquals("请填写标题", lastToast());
        type(R.id.act_editor_edt_title, "标题");
        // An empty page report makes the body empty. The share button checks the same three things
        // before publishing.
        pageHolds("");
        click(editor, R.id.act_edit_appbar_iv_share);
        assertEquals("请填写文章内容", lastToast());
        settle(300);
        assertEquals(before, server.articles.size());
        // The back key is consumed (true) and asks to save instead of closing.
        assertTrue(editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof SaveArticleDialog);
        assertFalse(editor.isFinishing());
        // The dialog's right button closes the editor without saving.
        assertTrue(ask.findViewById(R.id.dialog_save_article_btn_right).performClick());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void videoIsAddedWithItsFirstFrameReplacedAndPublishedWithItsUrls() throws Exception {
        openEditor();
        int before = server.articles.size();
        type(R.id.act_editor_edt_title, "视频文章");
        coverPicked();
        pageHolds("<p>看视频</p>");
        tool(R.id.act_editor_ib_media, R.id.popup_media_iv_video);
        pick(editor, video("first.mp4"));
        assertFrameShown(script(), "first");

        tapVideoCover(R.id.dialog_click_video_change);
        assertEquals("新视频将替换掉原先的视频", lastToast());
        // The second video's frame replaces the first one's cover.
        pick(editor, video("second.mp4"));
        assertFrameShown(script(), "second");
        tapVideoCover(R.id.dialog_click_video_delete);
        // After deleting, the third video is picked through the toolbar as a new insert.
        assertEquals("javascript:RE.deleteVideoImg();", script());
        tool(R.id.act_editor_ib_media, R.id.popup_media_iv_video);
        pick(editor, video("third.mp4"));

        click(editor, R.id.act_edit_appbar_tv_save);
        waitUntil(() -> server.articles.size() > before);
        assertUploaded(s(lastArticle(), "preimg_url"), COVER);
        String content = s(lastArticle(), "content");
        // The video block goes before the text. src is the uploaded video and title is its
        // uploaded first frame.
        Matcher video = Pattern.compile("<div><video width=100% controls=controls preload=auto src=\"(.*)\" title=\"(.*)\"></div><p>看视频</p>").matcher(content);
        assertTrue(content, video.matches());
        assertUploaded(video.group(1), "third\\.mp4");
        assertUploaded(video.group(2), "third\\.jpg");
        // The downloaded video matches the bytes video() wrote, so the file was uploaded
        // unchanged.
        assertArrayEquals("mp4 third.mp4".getBytes(), download(video.group(1)));
    }

    @Test
    public void videoDeletedOrReplacedByABrokenFileIsPublishedWithout() throws Exception {
        openEditor();
        // The first pass deletes the video. The second replaces it with a file the retriever
        // refuses. Both must publish the text alone.
        for (boolean broken : new boolean[]{false, true}) {
            int before = server.articles.size();
            type(R.id.act_editor_edt_title, "没有视频");
            coverPicked();
            pageHolds("<p>正文</p>");
            tool(R.id.act_editor_ib_media, R.id.popup_media_iv_video);
            pick(editor, video("gone.mp4"));
            if (broken) {
                tapVideoCover(R.id.dialog_click_video_change);
                File file = new File(app.getExternalFilesDir(null), "broken.mp4");
                Files.write(file.toPath(), "not a video".getBytes());
                // The shadow retriever throws for this file, as a decoder would for a file that is
                // not a video.
                ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(file.getAbsolutePath()), new IllegalArgumentException("not a video"));
                pick(editor, file);
                assertEquals("视频已损坏", lastToast());
            } else {
                tapVideoCover(R.id.dialog_click_video_delete);
            }
            click(editor, R.id.act_edit_appbar_tv_save);
            waitUntil(() -> server.articles.size() > before);
            assertEquals("<p>正文</p>", s(lastArticle(), "content"));
            settle(1100);
            assertTrue(editor.isFinishing());
            // Each pass ends by opening a fresh editor for the next one.
            openEditor();
        }
    }

    @Test
    public void previewShowsTheArticleThenSharePublishesUploadsSharesAndClosesBoth() throws Exception {
        openEditor();
        int before = server.articles.size();
        type(R.id.act_editor_edt_title, "预览里发布的文章标题很长");
        coverPicked();
        chooseTags("产品");
        String local = imageInserted("<p>预览正文</p>");
        tool(R.id.act_editor_ib_media, R.id.popup_media_iv_video);
        pick(editor, video("clip.mp4"));

        click(editor, R.id.act_edit_appbar_tv_preview);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The preview is started for a result; its result is handed back at the end.
        assertEquals(1102, request.requestCode);
        ArticlePreviewActivity preview = launch(ArticlePreviewActivity.class, request.intent);
        // From here page is the preview's view, so loadPage and script() read the preview.
        page = preview.findViewById(R.id.act_article_preview_preViewEditor);
        List<String> shown = loadPage();
        // A title of 12 characters is shown as its first 10 followed by "...".
        assertEquals("预览里发布的文章标题...", text(preview, R.id.base_bar_layout_tv_title));
        assertTrue(shown.toString(), shown.contains("javascript:RE.setPart('preview_tags','<span>产品</span>');"));
        assertTrue(shown.contains("javascript:RE.setPart('preview_title','<h2>预览里发布的文章标题很长</h2>');"));
        assertTrue(shown.toString(), shown.stream().anyMatch(js -> js.matches("javascript:RE.setPart\\('preview_date','<p>\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d</p>'\\);")));
        assertFrameShown(shown.stream().filter(js -> videoCover(js) != null).findFirst().get(), "clip");
        // The article body is set last, after the tags, title, date and video cover.
        assertTrue(shown.get(shown.size() - 1), shown.get(shown.size() - 1).startsWith("javascript:RE.setHtml('"));

        click(preview, R.id.act_article_preview_ll_share);
        waitUntil(() -> server.articles.size() > before);
        JsonObject article = lastArticle();
        String content = s(article, "content");
        assertTrue(content, content.matches("<div><video .* src=\"" + base() + "files/\\d+-clip.mp4\" title=\"" + base() + "files/\\d+-clip.jpg\"></div><p>预览正文</p><img src=\"" + base() + "files/\\d+-inline.png\" alt=.*"));
        assertFalse(content.contains(local));
        assertUploaded(s(article, "preimg_url"), COVER);
        assertEquals("产品", s(article, "tags"));
        int id = Integer.parseInt(s(article, "id"));
        // The editor's previewId takes the id of the article the preview published.
        waitUntil(() -> (int) field(editor, "previewId") == id);
        assertSuccessShown(field(preview, "customDialog"));
        shareToWeChat(id);
        settle(1100);
        assertTrue(preview.isFinishing());
        // Handing back the preview's RESULT_OK makes the editor close as well.
        shadowOf(editor).receiveResult(request.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void shareButtonPublishesAndSharesFromTheEditor() throws Exception {
        openEditor();
        int before = server.articles.size();
        type(R.id.act_editor_edt_title, "直接分享");
        coverPicked();
        pageHolds("<p>分享的正文</p>");
        click(editor, R.id.act_edit_appbar_iv_share);
        waitUntil(() -> server.articles.size() > before);
        JsonObject article = lastArticle();
        assertEquals("直接分享", s(article, "title"));
        assertEquals("<p>分享的正文</p>", s(article, "content"));
        assertUploaded(s(article, "preimg_url"), COVER);
        waitUntil(() -> field(editor, "customDialog") != null);
        assertSuccessShown(field(editor, "customDialog"));
        shareToWeChat(Integer.parseInt(s(article, "id")));
        // Right after the share the editor is still open. It closes only after the 1.1 s settle.
        assertFalse(editor.isFinishing());
        settle(1100);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editOwnArticleKeepsItsIdAndVideoAndDeriveAnothersPublishesAChild() throws Exception {
        logIn();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        String source = s(article("5"), "content");
        openFromDetail("5", "团队建设纪实", ACCOUNT, "产品", "cover6.png");
        assertEquals("团队建设纪实", text(editor, R.id.act_editor_edt_title));
        waitUntil(() -> ((RichEditor) page).getHtml() != null);
        String html = ((RichEditor) page).getHtml();
        // Own article 5 is loaded without its video element; loadPage shows the video's cover
        // (cover2.png) through the video cover script instead.
        assertFalse(html, html.contains("<video"));
        assertTrue(html, html.endsWith("<p>团队建设纪实的视频与文字。</p>"));
        List<String> shown = loadPage();
        assertTrue(shown.toString(), shown.stream().anyMatch(js -> (base() + "files/cover2.png").equals(videoCover(js))));
        int before = server.articles.size();
        type(R.id.act_editor_edt_title, "团队建设纪实（修订）");
        click(editor, R.id.act_edit_appbar_tv_save);
        waitUntil(() -> "文章提交成功".equals(lastToast()));
        // Saving your own article updates it in place: the article count stays the same.
        assertEquals(before, server.articles.size());
        JsonObject own = article("5");
        assertEquals("团队建设纪实（修订）", s(own, "title"));
        // The video block up to its </div> is kept as in the source, and the rest is the editor's
        // HTML.
        assertEquals(source.substring(0, source.indexOf("</div>")), s(own, "content").substring(0, s(own, "content").indexOf("</div>")));
        assertTrue(s(own, "content").endsWith(html));
        // The cover stays the stored relative path because no new cover was picked.
        assertEquals("cover6.png", s(own, "preimg_url"));
        assertEquals("产品", s(own, "tags"));

        openFromDetail("2", "新品发布会预告", "13800000002", "活动", "cover3.png");
        waitUntil(() -> ((RichEditor) page).getHtml() != null);
        type(R.id.act_editor_edt_title, "新品发布会预告（转）");
        click(editor, R.id.act_edit_appbar_tv_save);
        waitUntil(() -> server.articles.size() > before);
        JsonObject derived = lastArticle();
        assertEquals("新品发布会预告（转）", s(derived, "title"));
        // Saving another user's article adds a new article pointing at the source through
        // content_parent_id, with content_type "0". The source is left unchanged.
        assertEquals("2", s(derived, "content_parent_id"));
        assertEquals("0", s(derived, "content_type"));
        assertEquals("活动", s(derived, "tags"));
        assertEquals(s(article("2"), "content"), s(derived, "content"));
        assertEquals("新品发布会预告", s(article("2"), "title"));

        // It is among the publisher's own articles, with the source's author on its row, and not among hers.
        RecyclerView mine = launch(MyArticleActivity.class).findViewById(R.id.base_fgm_rv);
        waitUntil(() -> Lists.titles(mine).contains("新品发布会预告（转）"));
        // The derived row keeps the source's author.
        assertEquals("13800000002", Lists.<GeneralEntity.MessageBean.ListBean>rows(mine).get(Lists.titles(mine).indexOf("新品发布会预告（转）")).getAuthored());
        // Logs in as the source's author to check her own list.
        logIn("13800000002", "654321");
        RecyclerView hers = launch(MyArticleActivity.class).findViewById(R.id.base_fgm_rv);
        waitUntil(() -> Lists.titles(hers).contains("新品发布会预告"));
        assertFalse(Lists.titles(hers).contains("新品发布会预告（转）"));
    }

    /** A save while every upload is answered with a server error fails each one; once the server answers, a second save publishes. */
    @Test
    public void uploadsAnsweredWithAServerErrorFailAndASecondSavePublishes() throws Exception {
        openEditor();
        int before = server.articles.size();
        type(R.id.act_editor_edt_title, "服务器出错");
        coverPicked();
        pageHolds("<p>正文</p>");
        tool(R.id.act_editor_ib_media, R.id.popup_media_iv_video);
        pick(editor, video("clip.mp4"));
        int port = Uri.parse(base()).getPort();
        server.stop();
        // The failing server takes the port the app's base URL uses, so every request gets a 500
        // with no body (length -1).
        HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        failing.createContext("/", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        try {
            click(editor, R.id.act_edit_appbar_tv_save);
            // Both upload flags falling back to false shows the cover and video uploads ended.
            waitUntil(() -> !(boolean) field(editor, "isUploadPreview") && !(boolean) field(editor, "isUploadVideo"));
        } finally {
            // Stopped in finally so the port is free for startServer even if the wait fails.
            failing.stop(0);
        }
        startServer();
        click(editor, R.id.act_edit_appbar_tv_save);
        waitUntil(() -> server.articles.size() > before);
        assertUploaded(s(lastArticle(), "preimg_url"), COVER);
    }

    /**
     * A cover whose upload fails holds back publishing, in the editor and in the preview, when the content image's
     * upload then succeeds: these answers come before the main looper hands over the real ones.
     */
    @Test
    public void aCoverThatFailsToUploadPublishesNothing() throws Exception {
        openEditor();
        type(R.id.act_editor_edt_title, "封面没传上");
        coverPicked();
        String local = imageInserted("<p>正文</p>");
        // The answer maps the local image path to an uploaded name, as a successful content-image
        // upload would.
        String answer = "{\"codeword\":\"成功\",\"message\":{\"" + local + "\":\"1-inline.png\"}}";
        click(editor, R.id.act_edit_appbar_tv_save);
        // Both answers are given right after the click, before the looper delivers the real
        // responses. isUploadArticle staying false shows no publish was started.
        editor.onFailed(6311, new IOException());
        editor.onSuccess(6315, answer);
        assertFalse((boolean) field(editor, "isUploadArticle"));
        click(editor, R.id.act_edit_appbar_tv_preview);
        ArticlePreviewActivity preview = launch(ArticlePreviewActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent);
        click(preview, R.id.act_article_preview_ll_share);
        preview.onFailed(640001, new IOException());
        preview.onSuccess(6400, answer);
        assertFalse((boolean) field(preview, "isUploadArticle"));
    }

    /**
     * The preview of an article with its uploaded video publishes it with one video block after a failed try, and
     * with a newly picked cover; an image inserted and deleted again holds back neither preview nor editor.
     */
    @Test
    public void previewOfAnArticleWithItsVideoRetriesOnceAndTakesANewCover() throws Exception {
        logIn();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        openFromDetail("5", "团队建设纪实", ACCOUNT, "产品", "cover6.png");
        waitUntil(() -> ((RichEditor) page).getHtml() != null);
        loadPage();
        // An image inserted and deleted again holds back no publish, from the preview nor from the editor.
        String html = ((RichEditor) page).getHtml();
        imageInserted(html);
        // Reporting the page back without the img tag is the image being deleted again.
        pageHolds(html);
        click(editor, R.id.act_edit_appbar_tv_preview);
        ArticlePreviewActivity preview = launch(ArticlePreviewActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent);
        server.stop();
        click(preview, R.id.act_article_preview_ll_share);
        // With the server stopped, the first share fails with the failure toast.
        waitUntil(() -> "文章提交失败".equals(lastToast()));
        startServer();
        click(preview, R.id.act_article_preview_ll_share);
        waitUntil(() -> field(preview, "shareListBean") != null);
        // Splitting on "<video" gives one more piece than there are video blocks, so 1 means
        // exactly one block.
        assertEquals(1, s(article("5"), "content").split("<video").length - 1);
        click(editor, R.id.act_edit_appbar_tv_save);
        waitUntil(() -> "文章提交成功".equals(lastToast()));

        // A new cover is picked for the second preview. Its upload must replace the stored
        // relative cover.
        coverPicked();
        click(editor, R.id.act_edit_appbar_tv_preview);
        ArticlePreviewActivity second = launch(ArticlePreviewActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent);
        click(second, R.id.act_article_preview_ll_share);
        waitUntil(() -> field(second, "shareListBean") != null);
        assertUploaded(s(article("5"), "preimg_url"), COVER);
        assertEquals(1, s(article("5"), "content").split("<video").length - 1);
    }

    /** An article whose video has no cover of its own is saved with the video's first frame uploaded as its cover. */
    @Test
    public void videoWithoutItsOwnCoverIsSavedWithItsFirstFrame() throws Exception {
        logIn();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        JsonObject own = article("5");
        own.addProperty("content", s(own, "content").replaceAll(" title=\"[^\"]*\"", ""));
        // The frame is registered for the video's URL with an empty header map, the form used for
        // remote sources.
        ShadowMediaMetadataRetriever.addFrame(base() + "files/sample.mp4", new HashMap<>(), 1, Bitmap.createBitmap(48, 27, Bitmap.Config.ARGB_8888));
        // The frames' folder, as a video added before leaves it.
        Field frames = VideoThumbnail.class.getDeclaredField("IMAGE_DIR");
        frames.setAccessible(true);
        // The folder named by VideoThumbnail's private IMAGE_DIR already exists, as a video added
        // earlier would leave it.
        new File((String) frames.get(null)).mkdirs();
        openFromDetail("5", "团队建设纪实", ACCOUNT, "产品", "cover6.png");
        waitUntil(() -> ((RichEditor) page).getHtml() != null);
        click(editor, R.id.act_edit_appbar_tv_save);
        waitUntil(() -> "文章提交成功".equals(lastToast()));
        Matcher video = Pattern.compile("<div><video .* title=\"([^\"]*)\"></div>.*").matcher(s(article("5"), "content"));
        assertTrue(s(article("5"), "content"), video.matches());
        // The video's title becomes the uploaded first frame, named as in the backend's files
        // pattern.
        assertUploaded(video.group(1), "mple\\.jpg");
    }

    /** A tag row bound to another tag, as a recycled row is, leaves the first tag's tick alone; the ticks of a replaced list are read back. */
    @Test
    public void tagRowsReboundOrReplacedKeepTheirTicks() {
        List<ContentTagEntity.MessageBean.ListBean> tags = Arrays.asList(new ContentTagEntity.MessageBean.ListBean(), new ContentTagEntity.MessageBean.ListBean());
        tags.get(1).setCheck(true);
        ContentTagAdapter adapter = new ContentTagAdapter(tags);
        // One holder, created with a FrameLayout parent, is bound to both positions in turn, as a
        // recycled row is.
        e_2 row = adapter.createViewHolder(new FrameLayout(app), 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        // Binding the checked second tag to the same checkbox must not write its tick back into
        // the first tag.
        assertFalse(tags.get(0).isCheck());

        ContentTagEntity.MessageBean.ListBean fresh = new ContentTagEntity.MessageBean.ListBean();
        adapter.replaceData(Arrays.asList(fresh));
        adapter.bindViewHolder(row, 0);
        // After replaceData, a tick on the rebound row must be recorded on the new tag, which
        // getSelectedItems then returns alone.
        row.itemView.findViewById(R.id.item_content_tag_checkBox).performClick();
        assertEquals(Arrays.asList(fresh), adapter.getSelectedItems());
    }
}
