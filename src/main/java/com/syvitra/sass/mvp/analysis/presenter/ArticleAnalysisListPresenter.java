/*
 * Loads article analysis lists for either the personal or the company scope and supports sharing
 * and collecting articles from them. loadArticleAnalysis picks the AnalysisModel request from the
 * type string and passes option, order and paging unchanged, while share and collect calls are
 * delegated to an ArticleModel. Replies tagged 9007 go to the view as success or failure, and
 * release clears both models.
 */
package com.syvitra.sass.mvp.analysis.presenter;

import android.app.Activity;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.GeneralEntity;
import com.syvitra.sass.mvp.analysis.model.AnalysisModel;
import com.syvitra.sass.mvp.analysis.model.AnalysisModelImpl;
import com.syvitra.sass.mvp.analysis.view.ArticleAnalysisListView;
import com.syvitra.sass.mvp.normal.model.ArticleModel;
import com.syvitra.sass.mvp.normal.model.ArticleModelImpl;

public class ArticleAnalysisListPresenter<T> extends BasePresenter<ArticleAnalysisListView> {

    private ArticleAnalysisListView view;

    private AnalysisModel analysisModel = new AnalysisModelImpl(this);
    private ArticleModel normalModel = new ArticleModelImpl(this);

    public ArticleAnalysisListPresenter(ArticleAnalysisListView view) {
        this.view = view;
    }

    /**
     * 查看分析数据
     *
     * @param flag       是否开启加载框
     * @param type 		 为"2"时查询个人分析, 否则查询公司分析
     * @param opt  	 列表类型
     * @param order 	        排序方式
     * @param page 		 页码
     * @param pageSize 		 每页条数
     */
    public void loadArticleAnalysis(boolean flag, String type, String opt, String order, String page, String pageSize) {
        if (flag) {
            view.showLoading();
        }
        // "2".equals(type) is null-safe: null or any other value, such as "1", takes the company
        // branch, so only the exact string "2" selects the personal query.
        if ("2".equals(type)) {
            analysisModel.getArticleAnalysisPersonal(opt, order, page, pageSize);
        }else {
            analysisModel.getArticleAnalysisCompany(opt, order, page, pageSize);
        }
    }

    @Override
    public void showShareDialog(Activity self, GeneralEntity.MessageBean.ListBean bean) {
        normalModel.showShareDialog(self, bean);
    }

    @Override
    public void shareArticle(Activity self, GeneralEntity.MessageBean.ListBean bean) {
        normalModel.shareArticle(self, bean);
    }

    @Override
    public void addCollect(String id) {
        normalModel.addCollect(id);
    }

    @Override
    public void cancelCollect(String id) {
        normalModel.cancelCollect(id);
    }

    @Override
    public void onSuccess(int flag, Object obj) {
        // Only 9007 is handled, whichever of the two requests was sent; other flags reach no view
        // callback.
        switch (flag) {
            case 9007:
                view.onSuccess(9007, obj);
                break;
        }
    }

    @Override
    public void onError2(int flag, Object obj) {
        switch (flag) {
            case 9007:
                view.onFailed(9007, obj);
                break;
        }
    }

    @Override
    public void release() {
        // Both models hold disposables, so both are cleared.
        analysisModel.clearDisposables();
        normalModel.clearDisposables();
    }
    
}
