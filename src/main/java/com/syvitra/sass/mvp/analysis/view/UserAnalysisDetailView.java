/*
 * Adds no methods; implementers get results only through RequestCallback.
 */
package com.syvitra.sass.mvp.analysis.view;

import com.syvitra.sass.base.RequestCallback;

public interface UserAnalysisDetailView extends RequestCallback {
}
