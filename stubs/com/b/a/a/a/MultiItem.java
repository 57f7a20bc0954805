// Stand-in for the quick adapter's multi-item contract (library not served): an item of a b_2 list tells its row type.
package com.b.a.a.a;

public interface MultiItem {
    int getItemType();
}
