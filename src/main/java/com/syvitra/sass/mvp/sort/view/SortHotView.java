package com.syvitra.sass.mvp.sort.view;

import com.syvitra.sass.base.RequestCallback;

/**
 * 热门分类
 */

public interface SortHotView extends RequestCallback {

}
