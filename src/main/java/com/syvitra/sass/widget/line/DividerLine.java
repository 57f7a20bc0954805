package com.syvitra.sass.widget.line;

/**
 * One-pixel line under every row, across the whole width of the list.
 */
public class DividerLine extends DividerLineHavePadding {

    public DividerLine() {
        super(1, 0, 0);
    }
}
