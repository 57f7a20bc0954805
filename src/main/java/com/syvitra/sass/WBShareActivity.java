package com.syvitra.sass;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博回调类
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
