/*
 * Retrofit call that posts the member id, the old and the new password as form fields and delivers
 * the server's reply as an RxJava Observable of a boolean ReturnValue.
 */
package com.orange.anhuipeople.app;

import com.orange.anhuipeople.entity.ReturnValue;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import rx.Observable;

public interface UserService {

	/** "4444": wrong old password, "3333": the new one equals the old. */
	@FormUrlEncoded
	@POST(AccountApi.A + "changePassword")
	Observable<ReturnValue<Boolean>> changePassword(@Field("mid") String mid, @Field("oldpwd") String oldPwd,
			@Field("newpwd") String newPwd);

}
