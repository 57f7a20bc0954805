/*
 * View contract for the splash page, adding nothing to RequestCallback.
 */
package com.syvitra.sass.mvp.normal.view;

import com.syvitra.sass.base.RequestCallback;

public interface SplashView extends RequestCallback{}
