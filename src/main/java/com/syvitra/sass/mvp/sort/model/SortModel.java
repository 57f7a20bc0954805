/*
 * Contract for loading the category tree, plus the paged common and hot lists for one category.
 */
package com.syvitra.sass.mvp.sort.model;

import com.syvitra.sass.base.Releasable;

public interface SortModel extends Releasable {

    void loadAllSort();
    void loadSortCommonList(String classId,String page, String pageSize);
    void loadSortHotList(String classId,String page, String pageSize);

}
