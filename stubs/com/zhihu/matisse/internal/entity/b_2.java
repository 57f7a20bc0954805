// Stand-in for Matisse's IncapableCause (shortened b_2): why a filter rejects a picked item.
package com.zhihu.matisse.internal.entity;

public class b_2 {

    private final String mMessage;

    /** form: how the real picker would show the cause; this picker always shows it as a toast. */
    public b_2(int form, String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
