package com.syvitra.sass.widget.js;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.syvitra.sass.widget.dialog.EditorClickVideoDialog;

/**
 * Bridge the editor page reaches as "android". assets/editor_video.js calls onVideoImgClick when
 * the video cover above the text is tapped; this shows the change/delete/cancel menu and passes
 * the choice to the callback.
 */
public class JsInterface {

    private Activity activity;
    private EditorVideoImgClickCallback editorClickDeleteCallback;

    public JsInterface(Activity activity) {
        this.activity = activity;
    }

    public void setEditorClickDeleteCallback(EditorVideoImgClickCallback callback) {
        this.editorClickDeleteCallback = callback;
    }

    /**
     * Called on a WebView thread, so the menu is built on the UI thread. The listeners are set
     * after show(), because the dialog looks up its rows in onCreate.
     */
    @JavascriptInterface
    public void onVideoImgClick() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                final EditorClickVideoDialog dialog = new EditorClickVideoDialog(activity);
                dialog.show();
                dialog.setOnChangeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (editorClickDeleteCallback != null) {
                            editorClickDeleteCallback.onChangeVideo();
                        }
                    }
                });
                dialog.setOnDeleteListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (editorClickDeleteCallback != null) {
                            editorClickDeleteCallback.onDeleteVideoImg();
                        }
                    }
                });
                dialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    public interface EditorVideoImgClickCallback {
        void onChangeVideo();

        void onDeleteVideoImg();
    }
}
