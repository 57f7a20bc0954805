/*
 * Holds a readable and settable list of strings, readList; Java serialization also needs the list
 * itself to be serializable.
 */
package com.syvitra.sass.entity;

import java.io.Serializable;
import java.util.List;

public class ReadArticleEntity extends BaseEntity implements Serializable {
    private List<String> readList;

    public List<String> getReadList() {
        return readList;
    }

    /**
     * Stores the caller's list itself, with no copy.
     */
    public void setReadList(List<String> readList) {
        this.readList = readList;
    }
}
