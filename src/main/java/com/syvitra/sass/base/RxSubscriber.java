/*
 * Starts an Observable as soon as a subclass instance is constructed. Work subscribes on the IO
 * scheduler, and every callback runs on the Android main thread, where items, error messages and
 * completion are handed to the abstract onNext, onError and onComplete. Each subscription's
 * Disposable is added to a caller-owned CompositeDisposable that is held only weakly, so disposing
 * that container cancels the request. onComplete runs after both normal completion and an error,
 * which makes it the single end-of-request callback.
 */
package com.syvitra.sass.base;

import android.support.annotation.NonNull;
import android.util.Log;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

import retrofit2.HttpException;

public abstract class RxSubscriber<E> {

   /**
    * Blocks a no-argument subclass constructor, so every subclass must go through the subscribing
    * constructor.
    */
   private RxSubscriber(){
   }

    protected RxSubscriber(Observable observable,io.reactivex.disposables.CompositeDisposable composite){
        WeakReference<io.reactivex.disposables.CompositeDisposable> reference = new WeakReference<io.reactivex.disposables.CompositeDisposable>(composite);
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new io.reactivex.functions.Consumer() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                // Unchecked cast of each emitted item to E.
                                onNext((E) o);
                            }
                        }
                        , new io.reactivex.functions.Consumer() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                handleError((Throwable) o);
                            }


                            public void handleError(@NonNull Throwable e) throws Exception {
                                e.printStackTrace();
                                if (e instanceof HttpException) {
                                    HttpException exception = (HttpException) e;
                                    int code = exception.code();
                                    String message = exception.getMessage();
                                    Log.d("user","请求code------------->"+code);
                                    com.orhanobut.logger.Logger.d((Object) ("code="+code));
                                    // A 504 replaces the message with a fixed network text, and
                                    // 502 or 404 with a fixed server text. Example: a 500 keeps
                                    // the HttpException's own message.
                                    if(code==504){
                                        message="网络不给力";
                                        Log.d("user","------------->网络不给力");
                                    }
                                    if(code==502||code==404){
                                        message="服务器异常，请稍后再试";
                                        Log.d("user","------------->服务器异常，请稍后再试");
                                    }
                                    onError(message);
                                } else {
                                    // Non-HTTP failures, such as I/O errors, pass their raw
                                    // message, which may be null.
                                    onError(e.getMessage());
                                }
                                // A stream that errors never completes, so this call gives
                                // subclasses exactly one onComplete per request either way.
                                onComplete();
                            }
                        }
                        , new io.reactivex.functions.Action() {
                            @Override
                            public void run() throws Exception {
                                onComplete();
                            }

                        }
                        , new io.reactivex.functions.Consumer() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                handleDisposable((io.reactivex.disposables.Disposable) o);
                            }

                            public void handleDisposable(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {
                                // Runs when the subscription starts. If the container has already
                                // been garbage-collected, the request runs on untracked and cannot
                                // be cancelled through it.
                                if (reference.get() != null){
                                    reference.get().add(disposable);
                                }

                            }
                        }
                );
    }

    public abstract void onComplete();

    public abstract void onNext(E e);

    public abstract void onError(String msg);

}
