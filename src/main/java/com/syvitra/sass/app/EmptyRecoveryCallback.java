/*
 * Gives each of the four overridden callbacks an empty body, so any file, crash-log or throwable
 * notification passed to an instance is dropped.
 */
package com.syvitra.sass.app;

public class EmptyRecoveryCallback implements com.zxy.recovery.a.b_2 {
    @Override
    public void a(String file) {
    }

    @Override
    public void b(String file) {
    }

    @Override
    public void a(String crashLog, String exceptionType, String exceptionMessage, int throwLineNumber) {
    }

    @Override
    public void a(Throwable throwable) {
    }
}
