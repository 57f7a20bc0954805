// Stand-in for the preview view of the app's RichEditor build (not in RichEditor 2.0.0): the article
// HTML, read only, under its tags, title, date and video cover (assets/editor_video.js).
package jp.wasabeef.richeditor;

import android.content.Context;
import android.util.AttributeSet;

public class PreviewEditor extends RichEditor {

    public PreviewEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputEnabled(false);
    }

    /** The tags, as HTML. */
    public void d(String tagsHtml) {
        part("preview_tags", tagsHtml);
    }

    /** The title. */
    public void b(String title) {
        part("preview_title", "<h2>" + escape(title) + "</h2>");
    }

    /** The date. */
    public void c(String date) {
        part("preview_date", "<p>" + escape(date) + "</p>");
    }

    /** The video cover with the play icon over it. */
    public void b(String coverUrl, String playIconUrl) {
        exec("javascript:RE.insertVideoImg('" + RichEditorEx.js(coverUrl) + "','" + RichEditorEx.js(playIconUrl) + "');");
    }

    /** No video. */
    public void s() {
        exec("javascript:RE.deleteVideoImg();");
    }

    private void part(String id, String html) {
        exec("javascript:RE.setPart('" + id + "','" + RichEditorEx.js(html) + "');");
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
