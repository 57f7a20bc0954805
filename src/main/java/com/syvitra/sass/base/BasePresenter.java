/*
 * Abstract presenter that holds its view only through a weak reference. Subclasses free their own
 * resources in release, which runs on every detach.
 */
package com.syvitra.sass.base;

import android.app.Activity;

import com.syvitra.sass.entity.GeneralEntity;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<T> implements BaseView{
    private WeakReference<T> view;

    void attachView(T view){
        this.view = new WeakReference<>(view);
    }

    /**
     * Package-private so the base fragment can call it. Calling it twice is harmless for the
     * reference, but release runs on each call.
     */
    void detachView(){
        if (view != null){
            view.clear();
            view = null;
        }
        release();
    }

    /**
     * 当页面被销毁时调用，这里释放一些资源，如Activity、Fragment
     */
    public abstract void release();

    public void showShareDialog(Activity activity, GeneralEntity.MessageBean.ListBean data) {
    }
    public void shareArticle(Activity activity, GeneralEntity.MessageBean.ListBean data) {
    }

    public void addCollect(String id) {
    }
    public void cancelCollect(String id) {
    }
}
