/*
 * Builds an edit-address screen with four NiceSpinner dropdowns (province, city, district and
 * street) and a toolbar whose save item shows a toast and closes the screen. initView binds the
 * layout and finds the toolbar and spinners. initListener and initData then use those views, so
 * both depend on initView having run first. initData fills every spinner with the same five
 * placeholder strings, and only the province spinner gets a selection listener, whose callbacks do
 * nothing.
 */
package com.syvitra.sass.mvp.user.view.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.syvitra.sass.R;
import com.syvitra.sass.base.BaseActivity;
import com.syvitra.sass.base.BasePresenter;
import com.syvitra.sass.utils.ToastUtils;
import com.syvitra.sass.widget.spinner.NiceSpinner;

import java.util.ArrayList;
import java.util.List;

public class TemNickSpinnerActivity extends BaseActivity {

    private Toolbar base_bar_layout_toolbar;
    private NiceSpinner act_editAddress_spinner_province;
    private NiceSpinner act_editAddress_spinner_city;
    private NiceSpinner act_editAddress_spinner_district;
    private NiceSpinner act_editAddress_spinner_street;
    /**
     * One list instance backs all four spinners, because initData passes the same reference to
     * each attachDataSource call.
     */
    private List<String> list;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_user_edit_address);
        base_bar_layout_toolbar = (Toolbar) findViewById(R.id.base_bar_layout_toolbar);
        initTitle(null,getString(R.string.user_act_editAddress_title));

        act_editAddress_spinner_province= (NiceSpinner) findViewById(R.id.act_editAddress_spinner_province);
        act_editAddress_spinner_city = (NiceSpinner) findViewById(R.id.act_editAddress_spinner_city);
        act_editAddress_spinner_district= (NiceSpinner) findViewById(R.id.act_editAddress_spinner_district);
        act_editAddress_spinner_street = (NiceSpinner) findViewById(R.id.act_editAddress_spinner_street);
    }

    @Override
    public void initListener() {
        // Inflating the menu adds the items whose ids onMenuItemClick switches on.
        // base_bar_layout_toolbar is null until initView has run.
        base_bar_layout_toolbar.inflateMenu(R.menu.menu_edit_nick_name);
        base_bar_layout_toolbar.setOnMenuItemClickListener(onMenuItemClick);
        act_editAddress_spinner_province.setOnItemSelectedListener(selectedListener);
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        // Produces "data0" through "data4", five entries in total.
        for (int i=0;i<5;i++){
            list.add("data"+i);
        }
        act_editAddress_spinner_province.attachDataSource(list);
        act_editAddress_spinner_city.attachDataSource(list);
        act_editAddress_spinner_district.attachDataSource(list);
        act_editAddress_spinner_street.attachDataSource(list);
    }

    private  AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Returns true for every item, so any menu click counts as handled. Only the save id has an
     * action.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()){
                case R.id.action_edit_nickName_save:
                    // Nothing is stored before the toast and finish(). The screen just closes.
                    ToastUtils.show("保存成功");
                    finish();
                    break;
            }
            return true;
        }
    };

}
