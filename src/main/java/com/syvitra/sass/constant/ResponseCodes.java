/*
 * Two integer response codes, implicitly public static final as interface fields.
 */
package com.syvitra.sass.constant;

/**
 * 请求响应的返回码
 */

public interface ResponseCodes {
    int CODE_1101 = 1101;
    int CODE_1102 = 1102;
}
