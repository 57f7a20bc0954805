/*
 * Declares nothing beyond RequestCallback. SortListPresenter drives it through those inherited
 * calls.
 */
package com.syvitra.sass.mvp.home.view;

import com.syvitra.sass.base.RequestCallback;

public interface SortListView extends RequestCallback {
}
