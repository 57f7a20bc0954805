/*
 * Single parameterless POST to the sms path, whose reply is converted to NormalEntity.
 */
package com.syvitra.sass.api.service;

import com.syvitra.sass.entity.NormalEntity;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface SmsApi {
    @POST("sms//sendcode.action")
    Observable<NormalEntity> sendSmsCode();
}
