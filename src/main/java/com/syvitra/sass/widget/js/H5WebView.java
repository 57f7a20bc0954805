/*
 * Settings and both clients are fixed once in the constructor. Callers share only the listener
 * field, which the chrome client reads on every progress callback, so a listener set later still
 * gets updates and a null one just drops them.
 */
package com.syvitra.sass.widget.js;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for the article pages: JavaScript on, links and redirects stay in this view, and the
 * page load progress (0..100) goes to the listener.
 */
public class H5WebView extends WebView {

    private WebViewProgressChangeListener onProgressChangeListener;

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Having any WebViewClient makes the view load clicked links itself rather than handing
        // them to another app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (onProgressChangeListener != null) {
                    onProgressChangeListener.onProgressChange(newProgress);
                }
            }
        });
    }

    public void setOnProgressChangeListener(WebViewProgressChangeListener listener) {
        this.onProgressChangeListener = listener;
    }

    public interface WebViewProgressChangeListener {
        void onProgressChange(int progress);
    }
}
