/*
 * View contract for the editor: request callbacks plus a notice that sharing has finished.
 */
package com.syvitra.sass.mvp.editor.view;

import com.syvitra.sass.base.RequestCallback;

public interface ArticleEditorView extends RequestCallback{
    void onShareResultCallback();
}
