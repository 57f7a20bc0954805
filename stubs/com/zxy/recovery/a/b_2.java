// Stands in for the Recovery crash helper's callback interface (shortened name a.b_2); this stand-in calls none.
package com.zxy.recovery.a;

public interface b_2 {
    void a(String file);

    void b(String file);

    void a(String crashLog, String exceptionType, String exceptionMessage, int throwLineNumber);

    void a(Throwable throwable);
}
