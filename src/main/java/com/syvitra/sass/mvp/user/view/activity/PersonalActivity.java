/*
 * Edit-profile screen backed by a ProfilePresenter. initData asks it to load the profile, and
 * nickname, sex and region edits are sent to it from dialogs and checkboxes. Results come back
 * through onSuccess by request code. Code 2004 fills the form. Codes 2005 and 2007 re-read the
 * updated values from SharedPrefUtils and show them, and 2005 also posts the RefreshEvent that
 * MineActivity listens for. isMale and changeSex keep exactly one of the two sex checkboxes
 * checked, and any failure code shows one generic failure toast.
 */
package com.syvitra.sass.mvp.user.view.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.entity.UserEntity;
import com.syvitra.sass.event.MessageEvents.RefreshEvent;
import com.syvitra.sass.mvp.user.presenter.ProfilePresenter;
import com.syvitra.sass.mvp.user.view.ProfileView;
import com.syvitra.sass.utils.SharedPrefUtils;
import com.syvitra.sass.utils.ToastUtils;
import com.syvitra.sass.widget.dialog.AddressPickDialog;
import com.syvitra.sass.widget.dialog.PersonalEditNickDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class PersonalActivity extends BaseActivity<ProfileView, ProfilePresenter<ProfileView>> implements ProfileView {


    /**
     * Sex values sent to the presenter. "1" is also the value setDataToUI reads as male.
     */
    private static final String SEX_TYPE_FEMALE = "2";
    private static final String SEX_TYPE_MALE = "1";
    private LinearLayout act_personal_ll_nickName;
    private LinearLayout act_personal_ll_sex;
    private LinearLayout act_personal_ll_address;
    private TextView act_personal_tv_name;
    private TextView act_personal_tv_nickName;
    private TextView act_personal_tv_address;
    private CheckBox cb_female;
    private CheckBox cb_male;

    /**
     * Holds the sex last chosen by a click or loaded from the profile. changeSex applies it to
     * both checkboxes.
     */
    private boolean isMale;
    /**
     * Same object that createPresenter returns, kept so listeners and initData can call it
     * directly.
     */
    private ProfilePresenter personalPresenter;

    private View.OnClickListener sexClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.act_personal_cb_female:
                    isMale = false;
                    // 修改性别
                    personalPresenter.updateSex(SEX_TYPE_FEMALE);
                    break;
                case R.id.act_personal_cb_male:
                    isMale = true;
                    // 修改性别
                    personalPresenter.updateSex(SEX_TYPE_MALE);
                    break;
            }
            // A CheckBox toggles itself on click, so the pair is re-applied afterwards. Clicking
            // the already checked box therefore leaves it checked rather than leaving none
            // checked. The boxes change right away, before the presenter reports back.
            changeSex(isMale);
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_user_edit_info);

        initTitle(null, getString(R.string.user_act_personal_title));
        TextView title = findViewById(R.id.base_bar_layout_tv_rightTitle);
        title.setText("保存");
        title.setTextColor(ContextCompat.getColor(mContext, R.color.app_color));
        // setPadding takes pixels, so this is 20 px of right padding, not dp.
        title.setPadding(0, 0, 20, 0);
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        act_personal_ll_nickName = findViewById(R.id.act_personal_ll_nickName);
        act_personal_ll_sex = findViewById(R.id.act_personal_ll_sex);
        act_personal_ll_address = findViewById(R.id.act_personal_ll_address);
        act_personal_tv_name = findViewById(R.id.act_personal_tv_name);
        act_personal_tv_nickName = findViewById(R.id.act_personal_tv_nickName);
        act_personal_tv_address = findViewById(R.id.act_personal_tv_address);
        cb_female = findViewById(R.id.act_personal_cb_female);
        cb_male = findViewById(R.id.act_personal_cb_male);
    }

    @Override
    public void initListener() {
        act_personal_ll_nickName.setOnClickListener(this);
        act_personal_ll_sex.setOnClickListener(this);
        act_personal_ll_address.setOnClickListener(this);
        cb_female.setOnClickListener(sexClickListener);
        cb_male.setOnClickListener(sexClickListener);
        findViewById(R.id.base_bar_layout_ll_right).setOnClickListener(this);
    }

    private void changeSex(boolean isMale) {
        if (isMale) {
            cb_female.setChecked(false);
            cb_male.setChecked(true);
        } else {
            cb_female.setChecked(true);
            cb_male.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_personal_ll_nickName:
                editNickName();
                break;
            case R.id.act_personal_ll_address:
                editAddress();
                break;
            case R.id.base_bar_layout_ll_right:
                // Shows the toast 300 ms after the click; nothing is sent to the presenter here.
                act_personal_ll_nickName.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showErrorToast("保存成功");
                    }
                }, 300);
                break;
        }
    }

    private void editAddress() {
        final AddressPickDialog addressDialog = new AddressPickDialog(this);
        addressDialog.show();
        addressDialog.setOnLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressDialog.dismiss();
            }
        });
        addressDialog.setOnRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an analytics event through MobclickAgent before the region is sent.
                MobclickAgent.onEvent(mContext, "2017030");
                // Province, city and district are read from the dialog when the confirm button is
                // pressed, not when the dialog opened.
                personalPresenter.updateRegion(addressDialog.getProvince(),
                        addressDialog.getCity(), addressDialog.getDistrict());
                addressDialog.dismiss();
            }
        });
    }

    private void editNickName() {

        String oldNick = act_personal_tv_nickName.getText().toString();
        final PersonalEditNickDialog nickDialog = new PersonalEditNickDialog(this);
        nickDialog.show();
        // The current on-screen nickname is passed in as the dialog's starting value.
        nickDialog.setOldNick(oldNick);
        nickDialog.setOnDefineListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nick = nickDialog.getNewNick();
                // Length counts UTF-16 units, so a two-character Chinese name passes and a single
                // letter fails. On failure the dialog stays open with a hint.
                if (nick.length() >= 2) {
                    MobclickAgent.onEvent(mContext, "2017028");
                    personalPresenter.updateNickname(nick);
                    nickDialog.dismiss();
                } else {
                    ToastUtils.showToast("昵称至少两个字符");
                }

            }
        });
        nickDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickDialog.dismiss();
            }
        });
        nickDialog.setOnDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickDialog.clearNewNickInput();
            }
        });
        // Toggles the soft keyboard 100 ms after the dialog's show call, outside the show sequence
        // itself.
        act_personal_ll_nickName.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeSoftInput();
            }
        }, 100);
    }

    @Override
    public void initData() {
        // Needs personalPresenter already set by createPresenter. The profile arrives later in
        // onSuccess with code 2004.
        personalPresenter.loadProfile(mContext);
    }

    @Override
    protected ProfilePresenter<ProfileView> createPresenter() {
        personalPresenter = new ProfilePresenter<>(this);
        return personalPresenter;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onSuccess(int requestCode, Object entity) {
        // The loading dialog is dismissed before the switch, so it closes for every request code.
        dismissLoadingDialog();
        switch (requestCode) {
            case 2004:
                // For code 2004 the entity must be a ListBean; any other type throws
                // ClassCastException here.
                UserEntity.MessageBean.ListBean message = (UserEntity.MessageBean.ListBean) entity;
                setDataToUI(message);
                break;
            case 2005:
                // Shows the stored "nick" value read back from preferences, not the text typed in
                // the dialog.
                act_personal_tv_nickName.setText(SharedPrefUtils.getInstance(mContext).getStringValue("nick",""));
                EventBus.getDefault().post(new RefreshEvent());
                ToastUtils.showToast("修改成功");
                break;
            case 2006:
                String sex = SharedPrefUtils.getInstance(mContext).getStringValue("sex", "");
                if (SEX_TYPE_FEMALE.equals(sex)) {
                } else {
                }
                break;
            case 2007:
                // The parts are joined with no separator. Example: province "A", city "B" and area
                // "C" are shown as "ABC".
                String  area = SharedPrefUtils.getInstance(mContext).getStringValue("province", "")
                        + SharedPrefUtils.getInstance(mContext).getStringValue("city", "")
                        + SharedPrefUtils.getInstance(mContext).getStringValue("area", "");
                act_personal_tv_address.setText(area);
                ToastUtils.showToast("修改成功");
                break;
        }
    }

    private void setDataToUI(UserEntity.MessageBean.ListBean message) {
        act_personal_tv_name.setText(message.getName());
        act_personal_tv_nickName.setText(message.getNick());
        // Any value other than "1", including null or "2", is shown as female.
        isMale = "1".equals(message.getSex());
        changeSex(isMale);
        // A null part is printed as the text "null" by string concatenation.
        act_personal_tv_address.setText(message.getProvince() + message.getCity() + message.getArea());
    }

    @Override
    public void onFailed(int requestCode, Object entity) {
        dismissLoadingDialog();
        switch (requestCode) {
            // The switch has only a default branch, so every request code gets the same toast.
            default:
                ToastUtils.showToast("修改失败");
                break;
        }
    }
}
