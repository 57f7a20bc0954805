/*
 * Main activity. In initListener it subscribes to EventBus, and in initData it installs a
 * patch-log listener, registers with the XinGe push service and starts the presenter. Responses
 * with request code 1004 carry an AppVersionEntity: when the first listed version's code is above
 * the installed versionCode, a dialog offers the update. Accepting that dialog asks for storage
 * permission before ApkDownloader fetches and installs the APK. The back key needs two presses
 * within two seconds to finish. onDestroy drops the EventBus registration and clears the static
 * patch-log listener that initData set.
 */
package com.syvitra.sass.mvp.home.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.syvitra.sass.R;
import com.syvitra.sass.app.AppManager;
import com.syvitra.sass.app.SassApplication;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.entity.AppVersionEntity;
import com.syvitra.sass.event.MessageEvents;
import com.syvitra.sass.mvp.home.presenter.HomePresenter;
import com.syvitra.sass.mvp.home.view.HomeView;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.utils.ToastUtils;
import com.syvitra.sass.utils.media.ApkDownloader;
import com.syvitra.sass.widget.dialog.DownloadDialog;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseActivity<HomeView, HomePresenter> implements HomeView {

    private View fgm_home;

    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
     * the first press always show the hint, since the current time is far above 2000.
     */
    private long exitTime = 0;
    /**
     * Same instance that createPresenter hands to the base class; initData calls onStart on it, so
     * createPresenter must have run first.
     */
    private HomePresenter homePresenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_home);
        fgm_home = findViewById(R.id.act_home_fgm);
    }

    @Override
    public void initListener() {
        // Matched by unregister in onDestroy; without it onLoginChangeEvent is never delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // The listener is stored in a static application field, so it holds this activity until
        // onDestroy clears it.
        hotFixCallback();
		/*腾讯信鸽推送*/
        initXinGePush();

        setDataToUI();
        homePresenter.onStart();
    }


    private void initXinGePush() {
        XGPushConfig.enableDebug(this, false);
        /*信鸽推送注册*/
        String account = "account" + SharedPrefUtils.getAccount(mContext);
        String tag = "tag" + SharedPrefUtils.getAccount(mContext);
        XGPushManager.setTag(mContext, tag);
        // The registration result is only logged; nothing here retries after a failure.
        XGPushManager.registerPush(mContext, account, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("sass", "信鸽推送注册成功");
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("sass", "信鸽推送注册失败");
            }
        });

    }

    private void hotFixCallback() {
        SassApplication.logListener = new SassApplication.PatchLogListener() {
            @Override
            public void onPatchLog(final String log) {
                // runOnUiThread posts the log line to the main thread, or runs it at once if
                // already there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("hotfix", "hotFix---->" + log);
                    }
                });
            }
        };
    }


    private void setDataToUI() {

    }

    @Override
    protected HomePresenter createPresenter() {
        homePresenter = new HomePresenter(this);
        return homePresenter;
    }
    /**
     * Delivered only while registered, between initListener and onDestroy.
     */
    @Subscribe
    public void onLoginChangeEvent(MessageEvents.UserEvent userEvent) {
        setDataToUI();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // A first press, or one more than 2000 ms after the last hinted press, shows the hint
            // and resets the timer. E.g. presses at 10000 and 11500 ms exit, while presses at
            // 10000 and 12500 ms show the hint twice.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showError(getString(R.string.home_act_exit_hint));
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                AppManager.getInstance().restartApp(mContext, false);
            }
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cleared so the static application field stops referencing this destroyed activity.
        SassApplication.logListener = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK, which needs them to complete share flows
        // started here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onSuccess(int requestCode, Object responseEntity) {
        // Only request code 1004 is handled; responses with other codes are ignored.
        switch (requestCode) {
            case 1004:// 获取APP版本
                AppVersionEntity entity = (AppVersionEntity) responseEntity;
                // A null entity or an empty version list skips the update prompt.
                if (null != entity && null != entity.getMessage().getList() && entity.getMessage().getList().size() > 0) {
                    Log.d("sass", "当前版本----------->" + entity.getMessage().getList().get(0).getName());
                    offerUpdate(entity);
                }
                break;
        }
    }

    /**
     * 下载新版本
     *
     * @param entity
     */
    private void offerUpdate(final AppVersionEntity entity) {
        try {
            // Only the first list entry is used, the same one whose name is logged in onSuccess.
            final AppVersionEntity.MessageBean.ListBean listBean = entity.getMessage().getList().get(0);
            if (null != listBean) {
                int currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                // Integer.valueOf turns the server's code into a number for the comparison; e.g.
                // server code 12 against installed 11 offers the update, while 11 or lower does
                // nothing.
                if (Integer.valueOf(listBean.getCode()) > currentVersionCode) {
                    // The dialog is shown before its listeners are set. OK starts the download and
                    // dismisses the dialog; cancel only dismisses it.
                    final DownloadDialog dialog = new DownloadDialog(this);
                    dialog.show();
                    dialog.setOnOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downloadApk(listBean);
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown if the package lookup of this app's own name fails; it is only printed and no
            // prompt appears.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int requestCode, Object msg) {
        // Failures of the version request are logged only; the user sees nothing.
        switch (requestCode) {
            case 1004:// 获取APP版本
                Log.d("sass", "获取版本失败----------->" + msg);
                break;
        }
    }

    /**
     * 下载新版本APK
     *
     * @param listBean
     */
    private void downloadApk(final AppVersionEntity.MessageBean.ListBean listBean) {
        // The downloader is built now, but download only begins from the permission callback
        // below.
        if (null != listBean) {
            final String url = listBean.getUrl();
            // The version name goes into the file name; e.g. name 2.1 gives Sass_2.1.apk.
            final String fileName = "Sass_" + listBean.getName() + ".apk";
            final ApkDownloader apkDownloader = new ApkDownloader(new ApkDownloader.DownloadCallback() {
                @Override
                public void onSuccess(final String filePath) {
                    // Success is routed through runOnUiThread before the toast and the install
                    // call.
                    HomeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showMessage("新版本下载完成" + filePath);
                            ApkDownloader.install(mContext, filePath, listBean.getFlage());
                        }
                    });
                }

                @Override
                public void onError() {
                    ToastUtils.showMessage("新版本下载失败");
                }
            });
            // Request code 1002 tags this permission request; the base class calls onSuccess once
            // WRITE_EXTERNAL_STORAGE is granted, and that call starts the download.
            checkNeedPermission(1002, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this, new BaseActivity.PermissionSuccessCallback() {
                @Override
                public void onSuccess() {
                    apkDownloader.download(mContext, url, fileName);
                    ToastUtils.showMessage("新版本开始下载");
                }
            });

        }
    }

}
