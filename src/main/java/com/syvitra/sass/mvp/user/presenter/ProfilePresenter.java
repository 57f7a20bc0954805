/*
 * Feeds the profile screen. loadProfile reads the stored name, nick, sex, province, city and area
 * from shared preferences into a ListBean and hands it to the view under code 2004, with no model
 * call. The update methods show loading and ask a model, built with this presenter, to save the
 * nickname, the sex or the region. The onSuccess and onError2 overrides pass codes 2005, 2006 and
 * 2007 on to the view and drop other codes; release clears the model's disposables.
 */
package com.syvitra.sass.mvp.user.presenter;

import android.content.Context;

import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.entity.UserEntity;
import com.syvitra.sass.mvp.user.account.UserModel;
import com.syvitra.sass.mvp.user.account.UserModelImpl;
import com.syvitra.sass.mvp.user.view.ProfileView;
import com.syvitra.sass.utils.SharedPrefUtils;

public class ProfilePresenter<T> extends BasePresenter<ProfileView> {

    private UserModel model;
    private ProfileView view;

    public ProfilePresenter(ProfileView view) {
        model = new UserModelImpl(this);
        this.view = view;
    }
    /**
     * Success is reported in the same call, right after showLoading, without any request; a key
     * that was never stored yields an empty string.
     */
    public void loadProfile(Context mContext) {
        // 显示模态框
        view.showLoading();
        String username = SharedPrefUtils.getInstance(mContext).getStringValue("name", "");
        String nickname = SharedPrefUtils.getInstance(mContext).getStringValue("nick", "");
        String sex = SharedPrefUtils.getInstance(mContext).getStringValue("sex", "");
        String province = SharedPrefUtils.getInstance(mContext).getStringValue("province", "");
        String city = SharedPrefUtils.getInstance(mContext).getStringValue("city", "");
        // The value is stored under the key "area", is held here as county, and is set back
        // through setArea.
        String county = SharedPrefUtils.getInstance(mContext).getStringValue("area", "");

        UserEntity.MessageBean.ListBean profile = new UserEntity.MessageBean.ListBean();
        profile.setName(username);
        profile.setNick(nickname);
        profile.setSex(sex);
        profile.setProvince(province);
        profile.setCity(city);
        profile.setArea(county);
        view.onSuccess(2004, profile);
    }

    public void updateNickname(String nickName) {
        view.showLoading();
        model.editNickName(nickName);
        // 请求数据
    }
    public void updateSex(String sex) {
        view.showLoading();
        model.editSex(sex);
        // 请求数据
    }

    public void updateRegion(String province, String city, String area) {
        view.showLoading();
        // All three parts of the region go to the model in a single call.
        model.updateAddress(province, city, area);
    }


    @Override
    public void release() {
        model.clearDisposables();
    }

    @Override
    public void onSuccess(int code, Object object) {
        //model加载数据完成执行的回调
        switch (code) {
            // Each handled code is forwarded unchanged, so the view tells the results apart only
            // by this number.
            case 2005:
                view.onSuccess(2005, object);
                break;
            case 2006:
                view.onSuccess(2006, object);
                break;
            case 2007:
                view.onSuccess(2007, object);
                break;
        }
    }


    @Override
    public void onError2(int code, Object object) {
        // Failures mirror onSuccess: the same three codes reach onFailed, and any other code is
        // ignored.
        switch (code) {
            case 2005:
                view.onFailed(2005, object);
                break;
            case 2006:
                view.onFailed(2006, object);
                break;
            case 2007:
                view.onFailed(2007, object);
                break;
        }
    }
}
