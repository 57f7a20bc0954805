/*
 * Profile hub. It shows the stored nickname and account id, and its menu rows open other screens,
 * run a two-step cache clearing flow or log out. It registers with EventBus in initListener and
 * unregisters in onDestroy, so each RefreshEvent posted while it is alive re-reads the nickname.
 * Logout goes through a confirm dialog. The dialog clears stored user data, stores an encrypted
 * copy of the account under "account", clears CacheManager, posts a UserEvent with a null user and
 * returns to the login screen. It uses no presenter, so createPresenter returns null.
 */
package com.syvitra.sass.mvp.user.view.activity;

import android.view.View;
import android.widget.TextView;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.event.MessageEvents.RefreshEvent;
import com.syvitra.sass.event.MessageEvents.UserEvent;
import com.syvitra.sass.utils.CacheManager;
import com.syvitra.sass.utils.CacheUtils;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.utils.ToastUtils;
import com.syvitra.sass.utils.crypto.DesCrypto;
import com.syvitra.sass.widget.dialog.CleanCacheDialog;
import com.syvitra.sass.widget.dialog.PersonalExitDialog;
import com.syvitra.sass.widget.dialog.TwoButtonDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineActivity extends BaseActivity {

    private TextView act_mine_tv_name;
    private TextView act_mine_tv_id;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine);
        act_mine_tv_name = findViewById(R.id.act_mine_tv_name);
        act_mine_tv_id = findViewById(R.id.act_mine_tv_id);
    }

    @Override
    public void initListener() {
        findViewById(R.id.act_mine_ll_back).setOnClickListener(this);
        findViewById(R.id.act_mine_ll_personal).setOnClickListener(this);
        findViewById(R.id.act_mine_ll_collect).setOnClickListener(this);
        findViewById(R.id.act_mine_ll_share).setOnClickListener(this);
        findViewById(R.id.act_mine_ll_article).setOnClickListener(this);
        findViewById(R.id.act_mine_ll_clean).setOnClickListener(this);
        findViewById(R.id.act_mine_ll_suggest).setOnClickListener(this);
        findViewById(R.id.act_mine_tv_exit).setOnClickListener(this);

        // The isRegistered check stops a repeated call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_mine_ll_back:
                finish();
                break;
            case R.id.act_mine_ll_personal:
                startActivity(PersonalActivity.class);
                break;
            case R.id.act_mine_ll_collect:
                startActivity(CollectionActivity.class);
                break;
            case R.id.act_mine_ll_share:
                startActivity(ShareActivity.class);
                break;
            case R.id.act_mine_ll_article:
                startActivity(MyArticleActivity.class);
                break;
            case R.id.act_mine_ll_clean:
                cleanCache();
                break;
            case R.id.act_mine_ll_suggest:
                startActivity(SuggestActivity.class);
                break;
            case R.id.act_mine_tv_exit:
                // When nobody is logged in, the exit row goes straight to the login screen instead
                // of showing the logout dialog.
                if (SharedPrefUtils.isLoggedIn(mContext)){
                    exit();
                }else {
                    startActivity(LoginActivity.class);
                    finish();
                }
                break;
        }
    }

    private void exit() {
        final PersonalExitDialog exitDialog = new PersonalExitDialog(this);
        exitDialog.show();
        exitDialog.setOnLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The account is read before clearUser so its value survives the clear. It is
                    // then encrypted and written back under the "account" key.
                    String account = SharedPrefUtils.getAccount(mContext);
                    SharedPrefUtils.clearUser(mContext);
                    account = DesCrypto.encrypt(account, "YOUR_KEY");
                    SharedPrefUtils.getInstance(mContext).putValue("account", account);
                    ToastUtils.showToast("退出成功");
                    // 清除缓存
                    CacheManager.getInstance(mContext).clearCache();
                    exitDialog.dismiss();
                    // 发送消息
                    EventBus.getDefault().post(new UserEvent(null));
                    startActivity(LoginActivity.class);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        exitDialog.setOnRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
    }

    /**
     * No thread mode is set, so this runs on the posting thread. It updates a view, so
     * RefreshEvent must be posted from the main thread.
     */
    @Subscribe
    public void onNickNameChangeEvent(RefreshEvent event) {
        // Reads the same "nick" key as initData, with an empty string when none is stored.
        String nick = SharedPrefUtils.getInstance(mContext).getStringValue("nick", "");
        act_mine_tv_name.setText(nick);
    }

    @Override
    public void initData() {
        String nick = SharedPrefUtils.getInstance(mContext).getStringValue("nick", "");
        // Example: a stored account "1234" is shown as "ID: 1234".
        String id = "ID: " + SharedPrefUtils.getAccount(mContext);

        act_mine_tv_name.setText(nick);
        act_mine_tv_id.setText(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * 清除缓存
     */
    private void cleanCache() {
        final TwoButtonDialog dialog = new TwoButtonDialog(this);
        dialog.setTitle(getString(R.string.dialog_clean_title));
        dialog.setContent(getString(R.string.dialog_clean_content));
        dialog.show();
        dialog.setOnLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If clearing throws, the confirm dialog stays open and the success dialog is
                    // not shown.
                    CacheUtils.clearAllCache(mContext);
                    dialog.dismiss();
                    showCleanDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示清除缓存dialog
     */
    private void showCleanDialog() {
        final CleanCacheDialog cleanDialog = new CleanCacheDialog(this);
        cleanDialog.show();
        cleanDialog.setCleanModel();
        // The dialog shows the cleaning state for 1500 ms, then the success state for 800 ms, and
        // is dismissed 2300 ms after it appears. The delays are posted through a view of this
        // activity so they run on the main thread.
        act_mine_tv_name.postDelayed(new Runnable() {
            @Override
            public void run() {
                cleanDialog.setCleanSuccessModel();
                act_mine_tv_name.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cleanDialog.dismiss();
                    }
                }, 800);
            }
        }, 1500);
    }
}
