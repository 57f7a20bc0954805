package com.syvitra.sass.mvp.analysis.view;

import com.syvitra.sass.base.RequestCallback;

/**
 * Implemented by AnalysisRankActivity to receive rank-list results from AnalysisRankPresenter.
 */
public interface AnalysisRankView extends RequestCallback{
}
