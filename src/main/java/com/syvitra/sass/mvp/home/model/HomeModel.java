package com.syvitra.sass.mvp.home.model;

import com.syvitra.sass.base.Releasable;

/**
 * 首页model接口
 *
 */

public interface HomeModel extends Releasable {

    /**
     * 获取最新动态
     *
     */
    void getHomeNewest(String page,String pagesize);

    /**
     * 获取全部栏目
     */

    void getAllSort();


    /**
     * 根据栏目id获取栏目内容
     *
     * @param class_id
     * @param page
     * @param pagesize
     */
    void  getSortData(String class_id, String page,String pagesize);

    /**
     * 根据关键词搜索
     *
     * @param search_key
     * @param class_id
     * @param page
     * @param pagesize
     */
    void search(String search_key, String class_id, String page, String pagesize);
}
