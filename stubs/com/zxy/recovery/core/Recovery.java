// Stands in for the Recovery crash helper (shortened names as called): after an uncaught exception it restarts
// the main page (with recoverStack, the activities that were open on top of it) and ends the crashed process.
package com.zxy.recovery.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Recovery implements Thread.UncaughtExceptionHandler, Application.ActivityLifecycleCallbacks {
    private static Recovery instance;

    private boolean debug;
    private boolean recoverInBackground;
    private boolean recoverStack;
    private Class<? extends Activity> mainPage;
    private Context context;
    private Thread.UncaughtExceptionHandler previous;
    /** Open activities, oldest first. */
    private final List<Activity> activities = new CopyOnWriteArrayList<>();
    private int startedActivities;

    /** The instance. */
    public static synchronized Recovery a() {
        if (instance == null) {
            instance = new Recovery();
        }
        return instance;
    }

    /** debug: log the crash. */
    public Recovery a(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** recoverStack: restart the open activities, not only the main page. */
    public Recovery b(boolean recoverStack) {
        this.recoverStack = recoverStack;
        return this;
    }

    /** recoverInBackground: also restart when none of the app's activities is started. */
    public Recovery c(boolean recoverInBackground) {
        this.recoverInBackground = recoverInBackground;
        return this;
    }

    /** mainPage: the activity restarted after a crash. */
    public Recovery a(Class<? extends Activity> mainPage) {
        this.mainPage = mainPage;
        return this;
    }

    /** init: tracks the app's activities and installs the crash handler, keeping the previous one. */
    public void a(Context context) {
        this.context = context.getApplicationContext();
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(this);
        }
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (debug) {
            Log.e("Recovery", "crash in thread " + thread.getName(), throwable);
        }
        if (restart()) {
            Process.killProcess(Process.myPid());
        } else if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    /** Starts the main page (and with recoverStack the open activities) in a new task; false if it can't. */
    private boolean restart() {
        if (context == null || mainPage == null || (!recoverInBackground && startedActivities == 0)) {
            return false;
        }
        List<Intent> intents = new ArrayList<>();
        intents.add(new Intent(context, mainPage));
        if (recoverStack) {
            for (Activity activity : activities) {
                if (activity.getClass() != mainPage) {
                    intents.add(new Intent(activity.getIntent()).setClass(context, activity.getClass()));
                }
            }
        }
        intents.get(0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            context.startActivities(intents.toArray(new Intent[0]));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
