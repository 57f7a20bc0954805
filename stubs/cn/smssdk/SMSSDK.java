// Stands in for MobTech SMSSDK: no SMS is sent; a random code is made per number and logged (tag "SMSSDK"),
// and only that code is accepted for the number.
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    /** Last code made per number ("country:phone", country without "+"). */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Makes a new 4-digit code for the number, logs it as "code for &lt;country&gt; &lt;phone&gt;: &lt;code&gt;"
     * and reports EVENT_GET_VERIFICATION_CODE / RESULT_COMPLETE.
     */
    public static void getVerificationCode(String country, String phone) {
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        codes.put(key(country, phone), code);
        Log.i("SMSSDK", "code for " + normalize(country) + " " + phone + ": " + code);
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    /**
     * Reports EVENT_SUBMIT_VERIFICATION_CODE with RESULT_COMPLETE if the code is the last one made for the
     * number, else with RESULT_ERROR and a Throwable.
     */
    public static void submitVerificationCode(String country, String phone, String code) {
        String expected = codes.get(key(country, phone));
        if (expected != null && expected.equals(code)) {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code"));
        }
    }

    private static String normalize(String country) {
        return country == null ? "" : country.replace("+", "");
    }

    private static String key(String country, String phone) {
        return normalize(country) + ":" + phone;
    }

    /** Calls every registered handler on the main thread, after the caller's current work there. */
    private static void report(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}
