package com.syvitra.sass.mvp.sort.view;

import com.syvitra.sass.base.RequestCallback;

/**
 * 二级分类看板
 */

public interface SortAllView extends RequestCallback {

}
