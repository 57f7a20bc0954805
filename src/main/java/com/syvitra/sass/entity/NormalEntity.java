/*
 * Adds to BaseEntity only a codeword string, exposed through getCodeword.
 */
package com.syvitra.sass.entity;

public class NormalEntity extends BaseEntity {
    private String codeword;

    public String getCodeword() {
        return codeword;
    }
}
