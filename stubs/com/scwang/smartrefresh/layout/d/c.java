// Stand-in for SmartRefreshLayout's DensityUtil under its shortened name com.scwang.smartrefresh.layout.d.c: dp to px.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class c {

    public static int a(float dp) {
        return DensityUtil.dp2px(dp);
    }
}
