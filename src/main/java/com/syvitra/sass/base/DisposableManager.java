/*
 * Holds one lazily created CompositeDisposable. The field is not reset after disposal.
 */
package com.syvitra.sass.base;

/**
 * 用于管理Disposable（取消订阅等操作）
 */

public abstract class DisposableManager {

    private io.reactivex.disposables.CompositeDisposable disposables;

    public io.reactivex.disposables.CompositeDisposable getCompositeDisposable(){
        if (disposables==null){
            disposables=new io.reactivex.disposables.CompositeDisposable();
        }
        return disposables;
    }

    /**
     * Once disposed, the same container keeps being returned, and RxJava immediately disposes
     * anything added to it afterward.
     */
    protected void clearDisposables(){
        if (disposables!=null){
            disposables.dispose();
        }
    }

}
