/*
 * Base fragment that ties a presenter, a layout and the fragment lifecycle together. onCreateView
 * creates and attaches the presenter, inflates getLayoutId(), and then calls the subclass hooks in
 * a fixed order: initViews, then initData, then initListener. onDestroy detaches and releases the
 * presenter. It also provides reusable loading dialogs that hide and restore an optional
 * content_layout view, helpers for fragment transactions and activity starts, and a runtime
 * permission flow. That flow reports back through getPermissionSuccess, or through a settings
 * dialog when a permission is always denied.
 */
package com.syvitra.sass.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitra.sass.R;
import com.syvitra.sass.utils.CacheManager;
import com.syvitra.sass.widget.dialog.BgLoadingDialog;
import com.syvitra.sass.widget.dialog.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * V is the view type the presenter receives. The cast of this to V in onCreateView is unchecked,
 * so nothing verifies that the subclass really implements V until the presenter uses it.
 */
public abstract class BaseFragment<V, T extends BasePresenter<V>> extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and null before it. Activity starts and the cache lookup in onCreateView
     * rely on it.
     */
    public Context mContext;
    protected T mPresenter;
    /**
     * Root view returned from onCreateView. findView returns null until it is set.
     */
    private View convertView;
    public CacheManager mCache;
    private LoadingDialog loadingDialog;
    private BgLoadingDialog bgLoadingDialog;
    /**
     * Optional child with id content_layout. It is made invisible while the loading dialog shows
     * and visible again on dismiss.
     */
    private View content_layout;
    /**
     * Static, so every instance of every subclass shares it. Each checkNeedPermission overwrites
     * it, and the permission callbacks act only when their code equals the latest value written.
     */
    public static int PERMISSION_REQUEST_CODE =200;

    public View findView(int id) {
        if (convertView != null)
            return convertView.findViewById(id);

        return null;
    }

    /**
     * May return null. Every presenter call in the lifecycle is guarded by a null check.
     */
    protected abstract T createPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Empty default. Subclasses override it and register this fragment as the listener, typically
     * in initListener.
     */
    @Override
    public void onClick(View v) {

    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState
    ) {
        // The presenter is created and attached before inflation, so initViews, initData and
        // initListener can use it. createPresenter may return null. mCache relies on mContext,
        // which onAttach set. A presenter of an earlier view of this fragment is detached first.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        convertView = inflater.inflate(getLayoutId(), container, false);

        mCache = CacheManager.getInstance(mContext);
        initViews(convertView);

        // Runs after initViews and before initData, so a showLoadingDialog call made in initData
        // can already find and hide content_layout.
        initLoading();
        initData();

        initListener();

        return convertView;
    }

    private void initLoading() {

        try {
          // findViewById returns null when the layout has no such id. content_layout then stays
          // null, and the dialog methods skip it.
          content_layout=  convertView.findViewById(R.id.content_layout) ;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // detachView already ends by calling release, so on this path release runs twice: once
            // inside detachView and once here.
            mPresenter.detachView();
            mPresenter.release();
        }
        super.onDestroy();
    }



    /**
     * The dialog is created once and shared with the two other show variants. getActivity() must
     * be non-null, so call this only while the fragment is attached.
     */
    protected void showLoadingDialog() {
        if (content_layout!=null&&content_layout.getVisibility()==View.VISIBLE){
            content_layout.setVisibility(View.INVISIBLE);
        }
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getActivity());
        if (!loadingDialog.isShowing() && !getActivity().isFinishing()){
            loadingDialog.show();
        }
    }

    /**
     * The flag is applied when the dialog is created and again each time it is shown. While the
     * dialog is already showing the call changes nothing, and because the dialog is shared, the
     * flag carries over to later plain showLoadingDialog calls.
     */
    protected void showLoadingDialogOutsideCancel(boolean cancel) {

        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCanceledOnTouchOutside(cancel);
        }

        if (!loadingDialog.isShowing() && !getActivity().isFinishing()) {
            loadingDialog.show();
            loadingDialog.setCanceledOnTouchOutside(cancel);
        }

    }

    /**
     * Same pattern as the outside-touch variant, but for setCancelable. A value passed while the
     * dialog is showing is ignored.
     */
    protected void showLoadingDialogCancelable(boolean cancel) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setCancelable(cancel);
        }
        if (!loadingDialog.isShowing() && !getActivity().isFinishing()) {
            loadingDialog.show();
            loadingDialog.setCancelable(cancel);
        }
    }

    protected void dismissLoadingDialog() {
        // content_layout is restored only when the dialog was actually showing and the activity is
        // not finishing. Otherwise neither the dismiss nor the restore happens.
        if (loadingDialog != null && loadingDialog.isShowing() && !getActivity().isFinishing()) {
            loadingDialog.dismiss();
            if(content_layout!=null&&content_layout.getVisibility()==View.INVISIBLE){
                content_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A second, independent dialog. It never touches content_layout.
     */
    protected void showBackgroundLoadingDialog() {
        if (bgLoadingDialog == null)
            bgLoadingDialog = new BgLoadingDialog(getActivity());
        if (!bgLoadingDialog.isShowing() && !getActivity().isFinishing())
            bgLoadingDialog.show();
    }

    protected void dismissBackgroundLoadingDialog() {
        if (bgLoadingDialog != null && bgLoadingDialog.isShowing() && !getActivity().isFinishing())
            bgLoadingDialog.dismiss();
    }


    public abstract int getLayoutId();

    public abstract void initViews(View v);

    public abstract void initData();

    public abstract void initListener();

    protected void addFragment(int containerViewId, Fragment fragment) {
        // getFragmentManager is the manager that holds this fragment, not its child manager.
        // commit is asynchronous, and it throws IllegalStateException after the state has been
        // saved.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(containerViewId, fragment);
        transaction.commit();
    }


    protected void replaceFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Removes every fragment currently in that container before adding the new one.
        transaction.replace(containerViewId, fragment);
        transaction.commit();
    }

    public void startActivity(Class<?> c) {
        startActivity(c, null);
    }

    public void startActivity(Class<?> c, Bundle bundle) {
        Intent intent = new Intent();
        // The intent is explicit and built from mContext. A null bundle just means no extras are
        // attached.
        intent.setClass(mContext, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> c, int requestCode) {
        startActivityForResult(c, null, requestCode);
    }

    public void startActivityForResult(Class<?> c, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Uses Fragment.startActivityForResult, so the result comes back to this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }
    /**
     * Activity from the latest permission check, held weakly. getPermissionFailed needs it to show
     * the settings dialog.
     */
    private WeakReference<Activity> actWeakReference;
    public void checkNeedPermission(int requestCode, String[] permessions, Activity activity) {

            // Overwrites the static code shared by all fragments before the check starts.
            PERMISSION_REQUEST_CODE=requestCode;
            checkPermission(requestCode,permessions, activity);

    }

    private void checkPermission(int requestCode,String[] permessions, Activity activity) {
        actWeakReference = new WeakReference<Activity>(activity);
        // Below Android M, permissions are granted at install time, so success is reported at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When everything is already granted, success runs synchronously and the listener is
            // never involved.
            if (com.yanzhenjie.permission.AndPermission.hasPermission(mContext, permessions)) {
                getPermissionSuccess();
            } else {
                // The library asks the user, and the outcome arrives later through
                // permissionListener under this request code.
                com.yanzhenjie.permission.AndPermission.with(this)
                        .requestCode(requestCode)
                        .permission(permessions)
                        .callback(permissionListener).start();
            }
        } else {
            getPermissionSuccess();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Empty success hook. It runs synchronously for pre-M devices or already granted permissions,
     * and otherwise from the listener.
     */
    public void getPermissionSuccess() {
    }

    private void getPermissionFailed(int requestCode, List<String> deniedList) {
        Activity activity = actWeakReference.get();
        // The settings dialog appears only if the activity is still reachable and some denied
        // permission is marked as always denied. Any other denial passes silently.
        if (activity != null&&com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(activity, deniedList)) {
            com.yanzhenjie.permission.AndPermission.defaultSettingDialog(activity, requestCode)
                    .setTitle(getString(R.string.permission_failed_title))
                    .setMessage(R.string.permission_failed_msg)
                    .setPositiveButton(R.string.permission_failed_setting)
                    .show();
        }
    }

    private com.yanzhenjie.permission.PermissionListener permissionListener = new com.yanzhenjie.permission.PermissionListener() {
        @Override
        public void onSucceed(int requestCode,List<String> grantPermissions) {
            // Example: if checkNeedPermission(5, ...) ran and a later call set the shared code to
            // 7, a callback for 5 is dropped here.
            if (requestCode == PERMISSION_REQUEST_CODE) {
                getPermissionSuccess();
            }
        }

        @Override
        public void onFailed(int requestCode,List<String> deniedPermissions) {
            if (requestCode == PERMISSION_REQUEST_CODE) {
                getPermissionFailed(requestCode,deniedPermissions);
            }
        }

    };
}
