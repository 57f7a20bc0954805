/*
 * Sets up process-wide services when the application starts: multidex, hot-patch loading, share
 * platforms, leak detection with logging and crash recovery, and the SMS SDK. The static instance
 * lets code without a Context reach the application, as AppManager.isNetworkAvailable does. Patch
 * load reports go to logListener when one is set and are otherwise collected in pendingLogs for
 * later reading.
 */
package com.syvitra.sass.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.smssdk.SMSSDK;

import com.syvitra.sass.mvp.home.view.activity.HomeActivity;
import com.syvitra.sass.utils.CommonUtils;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.zxy.recovery.core.Recovery;

public class SassApplication extends Application {
    /**
     * Collects patch messages, each prefixed with a newline, while no logListener is set; nothing
     * in this class clears it.
     */
    public static StringBuilder pendingLogs = new StringBuilder();
    public static SassApplication.PatchLogListener logListener = null;
    private static SassApplication instance = null;
    private int pid;
    private Context appContext;

    @Override
    public void onCreate()
    {
        super.onCreate();
        MultiDex.install(this);
        instance = this;
        this.initSophix();
        this.appContext = this.getApplicationContext();
        this.pid = android.os.Process.myPid();
        this.initShareSdk();
        this.initLogAndRecovery();
        SMSSDK.initSDK(this,"YOUR_SMSSDK_APP_KEY","YOUR_SMSSDK_APP_SECRET");
    }

    private void initLogAndRecovery() {
        // LeakCanary runs its heap analysis in a separate process that also creates this
        // Application; skipping setup there keeps logging and recovery out of that process.
        if(!com.squareup.leakcanary.LeakCanary.isInAnalyzerProcess(this)) {
            com.squareup.leakcanary.LeakCanary.install(this);
            Logger.init("sass").hideThreadInfo().logLevel(LogLevel.FULL).methodCount(3).methodOffset(2);
            Recovery.a().a(true).c(false).b(true).a(HomeActivity.class).a(this);
        }

    }

    private void initSophix() {
        SophixManager.getInstance().setContext(this).setAppVersion(CommonUtils.getVersionName()).setAesKey(null).setEnableDebug(true).setPatchLoadStatusStub(new PatchLoadStatusListener() {
            @Override
            public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                // For mode 0, code 1, info "ok" and patch version 2 this gives "Mode:0 Code:1
                // Info:ok HandlePatchVersion:2".
                final String message = "Mode:" + mode + " Code:" + code + " Info:" + info + " HandlePatchVersion:" + handlePatchVersion;
                if(SassApplication.logListener != null) {
                    SassApplication.logListener.onPatchLog(message);
                } else {
                    SassApplication.pendingLogs.append("\n").append(message);
                }

            }
        }).initialize();
        // Queried only after initialize has configured the manager with the context, version and
        // listener.
        SophixManager.getInstance().queryAndLoadNewPatch();
    }

    private void initShareSdk() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
        UMShareAPI.get(this);
    }

    public Context getAppContext() {
        return this.appContext;
    }

    /**
     * Null until onCreate has run.
     */
    public static SassApplication getInstance() {
        return instance;
    }

    public interface PatchLogListener {
        void onPatchLog(String message);
    }
}
