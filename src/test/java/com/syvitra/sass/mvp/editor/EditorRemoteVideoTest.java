/*
 * Opens the editor from an article's detail page after removing the cover from that article's
 * video, then checks that the editor takes the video's first frame as the cover. Removing every
 * title attribute from article 5's content leaves its video without a cover.
 * ShadowMediaMetadataRetriever is given a 48-pixel-wide frame for the video's URL, since
 * Robolectric decodes no video. The test polls the editor's private firstImgAbs field through
 * reflection until it is set, then checks the file name the path ends in and that the file decodes
 * to the registered width.
 */
package com.syvitra.sass.mvp.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.syvitra.sass.AppTestBase;
import com.syvitra.sass.R;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.editor.view.activity.EditorActivity;
import com.syvitra.sass.mvp.normal.view.activity.DetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.lang.reflect.Field;

/** Editing an article whose video has no cover takes the video's first frame as its cover. */
public class EditorRemoteVideoTest extends AppTestBase {

    @Test
    public void videoWithoutCoverGetsItsFirstFrameOnAFreshInstall() throws Exception {
        logIn();
        JsonObject article = server.articles.stream().filter(a -> a.get("id").getAsString().equals("5")).findFirst().get();
        article.addProperty("content", article.get("content").getAsString().replaceAll(" title=\"[^\"]*\"", ""));
        String video = app.getString(R.string.base_url) + "files/sample.mp4";
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(48, 27, Bitmap.Config.ARGB_8888));

        // A row for article 5 owned by ACCOUNT, so the detail page's right-hand button edits that
        // article in place.
        GeneralEntity.MessageBean.ListBean row = new GeneralEntity.MessageBean.ListBean();
        row.setId(5);
        row.setTitle("团队建设纪实");
        row.setContent_type("1");
        row.setAuthored(ACCOUNT);
        Bundle data = new Bundle();
        data.putSerializable("data", row);
        click(launch(DetailActivity.class, new Intent(app, DetailActivity.class).putExtras(data)), R.id.base_bar_layout_ll_right);
        EditorActivity editor = next(EditorActivity.class);
        Field cover = EditorActivity.class.getDeclaredField("firstImgAbs");
        cover.setAccessible(true);
        // Field.get throws a checked exception, which the lambda cannot throw, so it is rethrown
        // as an AssertionError.
        waitUntil(() -> {
            try {
                return cover.get(editor) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        String frame = (String) cover.get(editor);
        assertTrue(frame, frame.endsWith("/Sass/Image/mple.jpg"));
        // A width of 48 shows the file holds the frame registered above.
        assertEquals(48, BitmapFactory.decodeFile(frame).getWidth());
    }
}
