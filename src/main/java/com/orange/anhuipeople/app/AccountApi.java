package com.orange.anhuipeople.app;

import com.orange.anhuipeople.entity.Member;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import rx.Observable;

/**
 * Account calls of the newer screens: form posts to appAction.do, the method in the query. They
 * answer a bare ReturnValue, except sendCode (a ReturnValuePackage, "2222" = code sent).
 */
public interface AccountApi {

	String A = "/appAction.do?method=";

	@FormUrlEncoded
	@POST(A + "login")
	Observable<ReturnValue<Member>> login(@Field("phone") String phone, @Field("password") String password);

	@FormUrlEncoded
	@POST(A + "sendCode")
	Observable<ReturnValuePackage<Member>> sendCode(@Field("phone") String phone);

	/** retVal is the new member. */
	@FormUrlEncoded
	@POST(A + "register")
	Observable<ReturnValue<Member>> register(@Field("phone") String phone, @Field("code") String code,
			@Field("password") String password, @Field("pwd") String pwd);

	/** content is the code. */
	@FormUrlEncoded
	@POST(A + "getVerifyCode")
	Observable<ReturnValue<String>> getVerifyCode(@Field("phone") String phone);

	/** "3333": phone bound to another member, "4444": wrong code. */
	@FormUrlEncoded
	@POST(A + "changePhone")
	Observable<ReturnValue<Boolean>> changePhone(@Field("mid") String mid, @Field("phone") String phone,
			@Field("code") String code);

	/** content is the code. */
	@FormUrlEncoded
	@POST(A + "getResetCode")
	Observable<ReturnValue<String>> getResetCode(@Field("phone") String phone);

	/** "7777": phone not registered. */
	@FormUrlEncoded
	@POST(A + "resetPassword")
	Observable<ReturnValue<Boolean>> resetPassword(@Field("phone") String phone, @Field("code") String code,
			@Field("pwd") String pwd);

}
