/*
 * Contract for objects that can dispose their pending subscriptions.
 */
package com.syvitra.sass.base;

public interface Releasable {

    void clearDisposables();
}
