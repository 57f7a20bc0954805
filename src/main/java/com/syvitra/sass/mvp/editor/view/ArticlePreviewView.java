/*
 * View contract for the preview: request callbacks plus a notice that sharing has finished.
 */
package com.syvitra.sass.mvp.editor.view;

import com.syvitra.sass.base.RequestCallback;

public interface ArticlePreviewView extends RequestCallback {

    void onShareResultCallback();
}
