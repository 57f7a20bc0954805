/*
 * Result callbacks keyed by an integer request code, with untyped responses.
 */
package com.syvitra.sass.base;

public interface BaseView {

    void onSuccess(int requestCode, Object response);

    void onError2(int requestCode, Object response);


}
