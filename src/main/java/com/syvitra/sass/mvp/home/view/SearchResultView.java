/*
 * Marker view type that inherits RequestCallback and declares nothing of its own.
 */
package com.syvitra.sass.mvp.home.view;

import com.syvitra.sass.base.RequestCallback;

public interface SearchResultView extends RequestCallback {
}
