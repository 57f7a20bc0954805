/*
 * Member-less view type; its implementers need only the RequestCallback methods.
 */
package com.syvitra.sass.mvp.user.view;

import com.syvitra.sass.base.RequestCallback;

public interface SuggestView extends RequestCallback {


}
