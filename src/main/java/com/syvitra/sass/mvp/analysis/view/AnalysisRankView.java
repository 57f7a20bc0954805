package com.syvitra.sass.mvp.analysis.view;

import com.syvitra.sass.base.RequestCallback;

/**
 * Implemented by AnalysisRankActivity to receive rank-list results from AnalysisChartPresenter.
 */
public interface AnalysisRankView extends RequestCallback{
}
