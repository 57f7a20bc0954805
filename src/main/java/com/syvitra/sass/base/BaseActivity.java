/*
 * Base for screens that own a presenter typed to their view interface V. onCreate runs a fixed
 * order: create and attach the presenter, push the activity onto AppManager, set window flags,
 * then the subclass hooks initView, initListener and initData around the status bar and loading
 * setup. It also offers reusable loading dialogs that hide content_layout while shown, title-bar
 * and company/personal tab helpers, fragment and soft-keyboard helpers, and a permission flow
 * through AndPermission. The permission flow shares one static request code and one stored success
 * callback between checkNeedPermission and the result listener.
 */
package com.syvitra.sass.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitra.sass.R;
import com.syvitra.sass.app.AppManager;
import com.syvitra.sass.utils.CacheManager;
import com.syvitra.sass.widget.dialog.BgLoadingDialog;
import com.syvitra.sass.widget.dialog.BgUploadingDialog;
import com.syvitra.sass.widget.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseActivity<V, T extends BasePresenter<V>> extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the application context, not the activity, so it suits colors and the cache but not
     * dialogs.
     */
    protected Context mContext;
    private WeakReference<Activity> actWeakReference;
    /**
     * Static, so it is shared by every activity; each checkNeedPermission call overwrites it, and
     * the listener accepts only results carrying the latest code.
     */
    public static int PERMISSION_REQUEST_CODE = 100;
    protected TextView base_bar_layout_tv_backTitle, base_bar_layout_tv_title;
    protected LinearLayout base_bar_layout_ll_back;
    protected Bundle savedInstanceState;
    protected T mPresenter;
    private Button base_bar_layout_center_btnLeft, base_bar_layout_center_btnRight;
    private PermissionSuccessCallback onPermissionSuccess;

    public interface PermissionSuccessCallback {
        void onSuccess();
    }
    private LoadingDialog loadingDialog;
    /**
     * Optional view with id content_layout; stays null when the layout has none, and the dialog
     * helpers then skip it.
     */
    private View content_layout;
    private BgLoadingDialog bgLoadingDialog;
    private BgUploadingDialog bgUploadingDialog;
    public CacheManager mCache;

    @Override
    public void onClick(View view) {
    }

    protected void showLoadingDialog() {
        // Content is hidden while the loading dialog shows; dismissLoadingDialog makes it visible
        // again only if it is still INVISIBLE.
        if (content_layout != null && content_layout.getVisibility() == View.VISIBLE) {
            content_layout.setVisibility(View.INVISIBLE);
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Showing a dialog on a finishing activity can fail because its window is going away, so
        // the show is skipped then.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    protected void showUploadingDialog() {
        if (bgUploadingDialog == null) {
            bgUploadingDialog = new BgUploadingDialog(this);
        }
        if (!bgUploadingDialog.isShowing() && !isFinishing()) {
            bgUploadingDialog.show();
        }
    }

    protected void dismissUploadingDialog() {
        if (bgUploadingDialog != null && bgUploadingDialog.isShowing() && !isFinishing()) {
            bgUploadingDialog.dismiss();
        }
    }

    protected void showBackgroundLoadingDialog() {
        if (bgLoadingDialog == null) {
            bgLoadingDialog = new BgLoadingDialog(this);
        }
        if (!bgLoadingDialog.isShowing() && !isFinishing()) {
            bgLoadingDialog.show();
        }
    }

    protected void setBackgroundLoadingDialogText(String content) {
        if (bgLoadingDialog != null) {
            bgLoadingDialog.setDialogText(content);
        }
    }

    protected void setBackgroundLoadingDialogDefaultText() {
        if (bgLoadingDialog != null) {
            bgLoadingDialog.setDialogText("加载中...");
        }
    }

    protected void dismissBackgroundLoadingDialog() {
        if (bgLoadingDialog != null && bgLoadingDialog.isShowing() && !isFinishing()) {
            bgLoadingDialog.dismiss();
        }
    }

    /**
     * The dialog is reused, so cancelable is applied again after each show; if the dialog is
     * already showing, the call changes nothing.
     */
    protected void showLoadingDialogCancelable(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(cancelable);
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
            loadingDialog.setCancelable(cancelable);
        }
    }

    // 设置点击外部时是否消失
    protected void showLoadingDialogOutsideCancel(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(cancelable);
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
            loadingDialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    protected void dismissLoadingDialog() {
        // Skipped while finishing. In that case content_layout stays hidden, and onDestroy
        // dismisses the dialog.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
            if (content_layout != null && content_layout.getVisibility() == View.INVISIBLE) {
                content_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    protected abstract T createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        mContext = getApplicationContext();

        // createPresenter may return null, in which case no view is attached and onDestroy skips
        // the presenter.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The cast to V is unchecked because V is erased; a subclass must implement V, or the
            // mismatch only surfaces when the presenter calls the view.
            mPresenter.attachView((V) this);
        }
        mCache = CacheManager.getInstance(mContext);
        // Must run before initView, since requestWindowFeature has to come before setContentView,
        // which subclasses are expected to call there.
        doBeforeSetContentView();

        initView();
        // Runs after initView so that content_layout can be found in the content view it has set.
        initLoading();
        doAfterSetContentView();
        initListener();
        initData();
    }

    private void initLoading() {
        try {
            content_layout = this.findViewById(R.id.content_layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void initView();

    /**
     * 通过一个title栏初始化监听
     */
    protected void initTitle(String backTitle, String title) {
        base_bar_layout_ll_back = (LinearLayout) findViewById(R.id.base_bar_layout_ll_back);
        base_bar_layout_tv_backTitle = (TextView) findViewById(R.id.base_bar_layout_tv_backTitle);
        base_bar_layout_tv_title = (TextView) findViewById(R.id.base_bar_layout_tv_title);
        if (!TextUtils.isEmpty(backTitle)) {
            base_bar_layout_tv_backTitle.setText(backTitle);
        }
        if (!TextUtils.isEmpty(title)) {
            base_bar_layout_tv_title.setText(title);
        }
        // The back area finishes the activity for every class except one whose simple name is
        // "DetailActivity", which has to set its own listener.
        if (!this.getClass().getSimpleName().equals("DetailActivity"))
            base_bar_layout_ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
    }
    /**
     * 通过一个带Button_center的title栏初始化监听
     */
    protected void initTitleWithCenterButton(String backTitle) {
        base_bar_layout_ll_back = (LinearLayout) findViewById(R.id.base_bar_layout_ll_back);
        base_bar_layout_tv_backTitle = (TextView) findViewById(R.id.base_bar_layout_tv_backTitle);
        base_bar_layout_center_btnLeft = (Button) findViewById(R.id.base_bar_layout_center_btnLeft);
        base_bar_layout_center_btnRight = (Button) findViewById(R.id.base_bar_layout_center_btnRight);

        if (!TextUtils.isEmpty(backTitle)) {
            base_bar_layout_tv_backTitle.setText(backTitle);
        }
        // The two center buttons act as a toggle: the tapped one gets the selected background and
        // app color, the other's background is cleared with resource 0, and then the matching
        // onClickCompany or onClickPersonal hook runs.
        base_bar_layout_center_btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base_bar_layout_center_btnLeft.setBackgroundResource(R.drawable.company_personal_left_bg_select);
                base_bar_layout_center_btnRight.setBackgroundResource(0);
                base_bar_layout_center_btnLeft.setTextColor(ContextCompat.getColor(mContext,R.color.app_color));
                base_bar_layout_center_btnRight.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                onClickCompany();
            }
        });

        base_bar_layout_center_btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base_bar_layout_center_btnLeft.setBackgroundResource(0);
                base_bar_layout_center_btnRight.setBackgroundResource(R.drawable.company_personal_right_bg_normal);
                base_bar_layout_center_btnLeft.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                base_bar_layout_center_btnRight.setTextColor(ContextCompat.getColor(mContext,R.color.app_color));
                onClickPersonal();
            }
        });
        base_bar_layout_ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化公司和个人上方tab
     */
    protected void initCompanyAndPersonalTop(){
        // Both tab views must exist in the current layout, or setting their listeners throws
        // NullPointerException.
        final TextView tvLeft = (TextView) findViewById(R.id.company_personal_top_tvLeft);
        final TextView tvRight = (TextView) findViewById(R.id.company_personal_top_tvRight);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvLeft.setBackgroundResource(R.drawable.company_personal_left_bg_select);
                tvRight.setBackgroundResource(R.drawable.company_personal_right_bg_normal);
                tvLeft.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                tvRight.setTextColor(ContextCompat.getColor(mContext,R.color.main_title_color));
                onClickCompany();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvLeft.setBackgroundResource(R.drawable.company_personal_left_bg_normal);
                tvRight.setBackgroundResource(R.drawable.company_personal_right_bg_select);
                tvLeft.setTextColor(ContextCompat.getColor(mContext,R.color.main_title_color));
                tvRight.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                onClickPersonal();
            }
        });
    }
    /**
     * 点击了Company
     **/
    public void onClickCompany() {

    }

    /**
     * 点击了Personal
     **/
    public void onClickPersonal() {

    }

    public abstract void initListener();

    public abstract void initData();

    private void doBeforeSetContentView() {
        AppManager.getInstance().pushActivity(this);
        // Locks the screen to portrait and removes the title bar before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void doAfterSetContentView() {
        //设置状态栏颜色
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setStatusBarColor();
        }
    }

    private void initTheme() {

    }

    /**
     * 设置状态栏（样式）
     */
    protected void setStatusBarColor() {
        // The branch depends on the simple class name: the five listed names take the one-argument
        // call, every other class gets tool_bar_color, so renaming one of those activities moves
        // it to the default branch.
        String className=getClass().getSimpleName();
        Log.d("sass","className----------->"+className);
        switch (className){
            case "MineActivity" :
                a.a.c.a(this);
                break;
            case "AnalysisRankUserDetailActivity" :
                a.a.c.a(this);
                break;
            case "ReaderDetailActivity" :
                a.a.c.a(this);
                break;
            case "UserAnalysisDetailActivity" :
                a.a.c.a(this);
                break;
            case "HomeActivity":
                a.a.c.a(this);
                break;
            default:
                a.a.c.a(this,ContextCompat.getColor(this,R.color.tool_bar_color));
                break;
        }

    }
    protected void setStatusBarColor(int color) {
        a.a.c.a(this,color);
    }

    /**
     * 添加Fragment的帮助方法
     *
     * @param containerViewId
     * @param fragment
     */
    protected void addFragment(int containerViewId, Fragment fragment) {
        // commit is asynchronous, and committing after the activity has saved its state throws
        // IllegalStateException.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(containerViewId, fragment);
        transaction.commit();
    }

    /**
     * 替换
     *
     * @param containerViewId
     * @param newFragment
     */
    protected void replaceFragment(int containerViewId, Fragment newFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerViewId, newFragment);
        transaction.commit();
    }

    /**
     * 隐藏
     *
     * @param fra
     */
    protected void hideFragment(Fragment fra) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fra);
        transaction.commit();
    }

    /**
     * 改变系统输入法状态为相反状态。
     */
    public void changeSoftInput() {
        final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggling flips the keyboard state, so it shows a hidden keyboard and hides a shown one.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 关闭系统输入法
     */
    public void closeSoftInput() {
        final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive reports whether any view is currently active for input, and only then is the
        // keyboard hidden; hiding leaves an already hidden keyboard hidden.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 打开系统输入法
     */
    public void openSoftInput() {
        final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens only when no view is active for input; if one is active, nothing happens.
        boolean isOpen = imm.isActive();
        if (!isOpen) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and released before super.onDestroy so it no longer refers to
        // a destroyed view.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter.release();
        }
        // Dismisses any showing loading dialog so its window is not left attached to the destroyed
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        // Drops this activity from the shared AppManager stack.
        AppManager.getInstance().finishActivity(this);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null bundle just means the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onResume(){
        super.onResume();
       // Each onResume is paired with the onPause below so the analytics SDK can track how long
       // the page was visible.
       MobclickAgent.onResume(this);
    }
    @Override
    public void onPause(){

        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 检查是否需要系统权限
     */
    public void checkNeedPermission(int requestCode, String[] permissions, Activity activity,PermissionSuccessCallback onPermissionSuccess) {
        // Both values are stored before the check because the asynchronous permissionListener
        // reads them when the result arrives.
        PERMISSION_REQUEST_CODE=requestCode;
        this.onPermissionSuccess=onPermissionSuccess;
        checkPermission(requestCode, permissions,activity,onPermissionSuccess);
    }
    private void checkPermission(int requestCode, String[] permissions, Activity activity,PermissionSuccessCallback onPermissionSuccess) {
        // Kept only weakly for the failure dialog; if the activity has been collected by then, no
        // dialog appears.
        actWeakReference = new WeakReference<>(activity);
        // Below API 23 permissions are granted at install, so the success callback runs straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果运行环境是android 6.0或大于6.0的api23
            if (AndPermission.hasPermission(actWeakReference.get(), permissions)) {
                if (onPermissionSuccess != null) {
                    onPermissionSuccess.onSuccess();
                }
            } else {
                // The outcome comes back through permissionListener, which compares it with the
                // static PERMISSION_REQUEST_CODE.
                AndPermission.with(this)
                        .requestCode(requestCode)
                        .permission(permissions)
                        .callback(permissionListener).start();
            }
        } else if (onPermissionSuccess != null) {
            onPermissionSuccess.onSuccess();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
                // Results for any other request code are ignored, so a request issued before a
                // newer checkNeedPermission call is dropped.
                if (requestCode == BaseActivity.PERMISSION_REQUEST_CODE) {
                if (onPermissionSuccess != null) {
                    onPermissionSuccess.onSuccess();
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == BaseActivity.PERMISSION_REQUEST_CODE) {
                getPermissionFailed(requestCode, deniedPermissions);
            }
        }
    };

    public void setOnPermissionSuccess(PermissionSuccessCallback onPermissionSuccess) {
        this.onPermissionSuccess=onPermissionSuccess;
    }

    private void getPermissionFailed(int requestCode, List<String> deniedPermissions) {
        Activity activity = actWeakReference.get();
        // The settings dialog appears only when some denied permission is marked as always denied;
        // otherwise a denial shows nothing.
        if (activity != null&&AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
            AndPermission.defaultSettingDialog(activity, requestCode)
                    .setTitle(getString(R.string.permission_failed_title))
                    .setMessage(R.string.permission_failed_msg)
                    .setPositiveButton(R.string.permission_failed_setting)
                    .show();
        }
    }
}
