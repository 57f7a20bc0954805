/*
 * Keeps one shared manager that records open activities in a last-in, first-out stack, finishes
 * them singly, by class, down to a class or all at once, and can end the process. BaseActivity
 * pushes each activity onto this stack in onCreate and calls finishActivity on it in onDestroy.
 * Separately, a bound activity gets a connectivity broadcast receiver, and a status window view
 * handed in from outside is shown with a network-error message and tag. A click on that window
 * hides it once the network is back and, for the error tag, opens the wireless settings through
 * the bound activity.
 */
package com.syvitra.sass.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvitra.sass.R;
import com.syvitra.sass.receiver.NetBroadCastReceiver;
import com.syvitra.sass.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity堆栈式管理（后进先出模式）
 */
public class AppManager {
    /**
     * Static, but only created inside getInstance or pushActivity; every other stack method
     * assumes it already exists. Index 0 is the oldest activity and the last element is the top.
     */
    private static Stack<Activity> activityStack;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private volatile static AppManager instance;
    private Activity currentActivity;

    private NetBroadCastReceiver networkReceiver;//网络监听广播接收器
    private android.view.View windowView; //状态窗口
    private TextView windowText; //状态窗口文字
    private static final String TAG_HIDE_WINDOW = "WINDOW_MANAGER_TYPE1"; //普通状态窗口tag值
    private static final String TAG_NETWORK_ERROR_WINDOW = "WINDOW_MANAGER_TYPE2"; //网络错误状态窗口tag值


    private AppManager() {
    }

    /**
     * 单例，获取AppManager实例
     */
    public static AppManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from each creating an instance and a fresh stack.
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                    activityStack = new Stack<Activity>();
                }
            }
        }
        return instance;
    }

    /**
     * 绑定Activity
     */
    public void bindActivity(Activity activity) {
        // Each bind creates and registers a new receiver and overwrites networkReceiver, so
        // unbindActivity must run before the next bind, or the previous receiver stays registered
        // on the old activity.
        currentActivity = activity;
        registerNetworkReceiver();
    }

    /**
     * 解绑Activity
     */
    public void unbindActivity() {
        // Unregisters from the same activity the receiver was registered on; when no receiver
        // exists, currentActivity is left as it is.
        if (currentActivity != null && networkReceiver != null) {
            currentActivity.unregisterReceiver(networkReceiver);
            currentActivity = null;
        }
    }

    /**
     * 注册网络监听接收器
     */
    private void registerNetworkReceiver() {
        networkReceiver = new NetBroadCastReceiver(currentActivity);
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        currentActivity.registerReceiver(networkReceiver, filter);
    }

    /**
     * 设置状态窗口显示
     *
     * @param view
     */
    public void setWindowView(View view) {
        if (view != null) {
            windowView = view;
            // The view needs a child with id window_text; otherwise windowText is null and
            // updateWindow ignores every show or hide request.
            windowText = (TextView) windowView.findViewById(R.id.window_text);
            windowView.setOnClickListener(windowClickListener);
        }
    }

    /**
     * 状态窗口点击事件监听
     */
    private View.OnClickListener windowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is set by updateWindow when it shows a message, and it picks the click
            // behaviour; a view with no tag ignores clicks.
            String tag = (String) view.getTag();
            if (tag != null) {
                switch (tag) {
                    case TAG_HIDE_WINDOW:
                        if (windowView != null && isNetworkAvailable()) {
                            windowView.setVisibility(View.INVISIBLE);
                        }
                        break;
                    // For the error window the settings screen opens on every click, even when the
                    // window was just hidden; this needs a bound currentActivity.
                    case TAG_NETWORK_ERROR_WINDOW:
                        if (windowView != null) {
                            if (isNetworkAvailable()) {
                                windowView.setVisibility(View.INVISIBLE);
                            }
                            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            currentActivity.startActivity(intent);
                        }
                        break;
                }
            }
        }
    };

    /**
     * 显示或隐藏状态窗口
     *
     * @param isShow 显示或隐藏
     * @param msg    网络窗口提示内容
     * @param tag    显示的状态窗口类型
     */
    private void updateWindow(boolean isShow, String msg, String tag) {
        // Locks on View.class, a lock shared by every caller of this method, so that visibility,
        // text and tag are changed together.
        synchronized (View.class) {
            if (windowView != null && windowText != null) {
                if (isShow) {
                    // Asking to show with a null or empty message hides the window instead; the
                    // tag only changes when a message is shown, so a hidden window keeps its last
                    // tag.
                    if (!TextUtils.isEmpty(msg)) {
                        windowView.setVisibility(View.VISIBLE);
                        windowText.setText(msg);
                        windowView.setTag(tag);
                    } else {
                        windowView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    windowView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 网络错误状态窗
     *
     * @param isShow true = 隐藏窗口，false = 显示网络错误窗口
     */
    public void showNetworkError(boolean isShow) {
        // The flag is inverted: showNetworkError(true) hides the window, while
        // showNetworkError(false) shows the network-error text tagged TAG_NETWORK_ERROR_WINDOW, so
        // a later click opens the wireless settings.
        if (isShow) {
            updateWindow(false, null, null);
        } else {
            updateWindow(true, "网络不给力，请检查网络设置。", TAG_NETWORK_ERROR_WINDOW);
        }
    }

    /**
     * 检查网络是否可用
     *
     * @return
     */
    public boolean isNetworkAvailable() {
        // Uses the application context rather than the bound activity, so it works while nothing
        // is bound, but only after SassApplication.onCreate has set the instance.
        return NetworkUtils.isNetworkAvailable(SassApplication.getInstance());
    }


    /**
     * 添加Activity到堆栈
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity getTopActivity() {
        Activity activity = null;
        try {
            // lastElement throws on an empty stack; the catch turns that into a null result.
            activity = activityStack.lastElement();
        } catch (Exception e) {

        }
        return activity;
    }

    /**
     * 获取上一个Activity（栈顶之下的一个）
     */
    public Activity getPreviousActivity() {
        // The entry just below the top: with 3 activities the index is 1; with fewer than 2 it is
        // negative and null is returned.
        int index = activityStack.size() - 2;
        if (index < 0)
            return null;
        else
            return activityStack.get(index);
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的，栈顶）
     */
    public void finishTopActivity() {
        // Unlike getTopActivity, an empty stack is not caught here and lastElement throws.
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // remove drops only the first entry equal to the activity; the activity is finished
            // even if it was never on the stack.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * Drops the activity from the stack without finishing it.
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivitiesOfClass(Class<?> cls) {
        try {
            // Iterates over a copy because finishActivity removes entries; looping over the live
            // stack would throw ConcurrentModificationException. Only the exact class matches, not
            // subclasses.
            for (Activity activity : new ArrayList<Activity>(activityStack)) {
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        // The loop reads by index and removes nothing, so size stays valid; null entries are
        // skipped, and the stack is cleared only after every activity has been told to finish.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (activityStack.get(i) == null)
                continue;
            activityStack.get(i).finish();
        }
        activityStack.clear();
    }

    /**
     * 结束某个class之前的activity
     */
    public void finishActivitiesUntil(Class<?> cls) {
        // Finishes from the top until an activity of exactly cls is on top, which stays open. With
        // [Home, List, Detail] and cls Home, Detail and then List are finished; if cls is absent,
        // the whole stack is emptied.
        while (activityStack.size() != 0 && !activityStack.peek().getClass().equals(cls))
            finishActivity(activityStack.peek());
    }

    /**
     * 是否存在某个activity
     */
    public boolean hasActivity(Class<?> cls) {
        if (activityStack == null) {
            return false;
        }
        boolean has = false;
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            Activity activity = activityStack.get(i);
            // Compares Class objects by identity, so only the exact class counts.
            if (cls == activity.getClass()) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * 尝试退出应用
     */
    public void restartApp(Context context, Boolean isExit) {
        // All activities are finished first; the finally block then runs even when restartPackage
        // throws, and the process is ended only when isExit is false. isExit must not be null,
        // since it is unboxed there.
        try {
            finishAllActivities();
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!isExit) {
                MobclickAgent.onKillProcess(context);
                // 退出程序
                System.exit(0);
            }
        }

    }

}
