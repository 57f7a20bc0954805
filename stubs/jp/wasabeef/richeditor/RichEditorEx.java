// Stand-in for what the app's RichEditor build had beyond the served RichEditor 2.0.0: select all,
// and the video cover above the text (assets/editor_video.js draws it).
package jp.wasabeef.richeditor;

import android.content.Context;
import android.util.AttributeSet;

public class RichEditorEx extends RichEditor {

    public RichEditorEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Selects all of the text. */
    public void s() {
        exec("javascript:RE.focus();document.execCommand('selectAll', false, null);");
    }

    /** Shows the video cover with the play icon over it. */
    public void b(String coverUrl, String playIconUrl) {
        exec("javascript:RE.insertVideoImg('" + js(coverUrl) + "','" + js(playIconUrl) + "');");
    }

    /** Removes the video cover. */
    public void t() {
        exec("javascript:RE.deleteVideoImg();");
    }

    static String js(String text) {
        return text == null ? "" : text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n");
    }
}
