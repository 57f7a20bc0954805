// Stand-in for FlycoTabLayout's tab select listener under its shortened name (library not served): a = selected, b = reselected.
package com.flyco.tablayout.a;

public interface b_2 {
    void a(int position);

    void b(int position);
}
