package com.syvitra.sass.mvp.sort.view;

import com.syvitra.sass.base.RequestCallback;

/**
 * 常规的分类页面
 */

public interface SortCommonView extends RequestCallback {

}
