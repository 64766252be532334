/*
 * Lets the user choose to publish a whole-rent or a shared-rent listing. Each choice is gated on
 * network state and login, and for third-party logins also on a stored phone number. onCreate
 * checks connectivity once, builds a phone-entry popup, and then calls initEvents, which needs the
 * layouts found by initViews. The popup's submit button posts the number through
 * submitPhoneNumber. A success code in the JSON reply stores the number in preferences.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.NetWorkConnectedActivity;
import com.orange.anhuipeople.activity.register.SetPhoneNumberActivity;
import com.orange.anhuipeople.entity.Member;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.popupwindow.UserNamePopupWindow;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.dormetec.app.Constants_api;

public class RentTypeActivity extends BaseActivity {

	RelativeLayout rl_zhengzu;
	RelativeLayout rl_hezu;
	
	private UserNamePopupWindow phonePopupWindow;
	private boolean networkConnected; // 判断网络连接情况

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_rent_type);
		initViews();

		// Connectivity is read once here. Both click handlers use this snapshot, so a connection
		// change while the screen is open goes unnoticed until the activity is recreated.
		networkConnected = NetWorkConnectedActivity
				.isNetworkConnected(RentTypeActivity.this);
		initPopupWindow();
		// Called after initViews so that rl_zhengzu and rl_hezu are already found when the
		// listeners are attached.
		initEvents();
	}

	@Override
	protected void initViews() {
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rl_zhengzu = (RelativeLayout) findViewById(R.id.rl_rent1);
		rl_hezu = (RelativeLayout) findViewById(R.id.rl_rent2);
	}

	private void initPopupWindow() {
		// Submit reads the typed value and hands it to submitPhoneNumber. Dismissal is handled by
		// the listener below.
		phonePopupWindow = new UserNamePopupWindow(RentTypeActivity.this);
		phonePopupWindow.setTitle("添加联系方式");
		phonePopupWindow.setTvTitle("手机号");
		phonePopupWindow.setContentHint("请输入手机号");
		phonePopupWindow
				.setOnContectSubmitButtonClickListener(new UserNamePopupWindow.OnContectSubmitButtonClickListener() {

					@Override
					public void onClick() {
						String phone = phonePopupWindow.getContentValue();
						submitPhoneNumber(phone);
					}
				});
		phonePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				phonePopupWindow.dismiss();
			}
		});

	}
	
	/**
	 * 提交联系方式
	 */
	protected void submitPhoneNumber(final String phone) {
		// The loading dialog is shown first. The request then carries the fixed method, common and
		// classes fields, the member id from the "mid" preference, and the phone number. The
		// handler below runs when the reply arrives.
		showLoadingDialog("正在提交,请稍后");
		RequestParams params = new RequestParams();
		params.put("method","json");
		params.put("common", "upDatePhone");
		params.put("classes", "appinterface");
		String mid = getInfoSP("mid");
		params.put("mid",mid);
		params.put("phone",phone);
		HttpUtil.post("http://www.portal.example/clientAction.do?", params, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String content) {
				//提交完成，提示小话框，显示是否上传联系方式成功
				dismissLoadingDialog();
				// An empty reply only closes the loading dialog, and the popup stays open.
				// Otherwise the reply is parsed into ReturnValuePackage<Member> and its retDesc is
				// shown as a toast.
				if(StringUtil.isNotEmptyString(content)){
					Gson gson = new Gson(); 
					ReturnValuePackage<Member> returnValuePackage = gson.fromJson(content,
							new TypeToken<ReturnValuePackage<Member>>() {
							}.getType());
					ReturnValue<Member> jsonData = returnValuePackage.getJsondata();
					String returnDesc = jsonData.getRetDesc();
					showCustomToast(returnDesc);
					//如果提交号码成功，说明已经和服务器联系成功了，此时更新联系方式即可
					if("0000".equals(jsonData.getRetCode())){
						//更新手机号码
						setInfoSP("phone", phone);
					}
					// Any non-empty reply closes the popup, whatever the return code.
					phonePopupWindow.dismiss();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				// On a request failure, the popup is not dismissed and only a generic toast is
				// shown.
				dismissLoadingDialog();
				showCustomToast("提交失败！");
			}
			
		});
	}

	@Override
	protected void initEvents() {
		rl_zhengzu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order. With no network, a toast is shown. If not logged in,
				// currentRegistPos is set and login is shown. A third-party login ("Thrid" equal
				// to "1") without a stored phone goes to SetPhoneNumberActivity. Otherwise
				// PublishZhengzuHouseActivity opens.
				if (networkConnected) {
					String isLogin = getInfoSP("isLogin");
					String third = getInfoSP("Thrid");
					String phone = getInfoSP("phone");

					if (isLogin.equals("1")) {
						if("1".equals(third)){
							if(!StringUtil.isEmpty(phone)){
								Intent intent = new Intent();
								intent.setClass(RentTypeActivity.this,
										PublishZhengzuHouseActivity.class);
								startActivity(intent);
							}else{
								startActivity(SetPhoneNumberActivity.class);
							}
						}else{
							Intent intent = new Intent();
							intent.setClass(RentTypeActivity.this,
									PublishZhengzuHouseActivity.class);
							startActivity(intent);
						}
						
					} else {
						Constants_api.currentRegistPos = "点击二手房列表页底部的发布按钮";
						Utils.showLogin(RentTypeActivity.this, "");
					}
				}else{

					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.no_net),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Same gating as the whole-rent handler, but success opens PublishHezuHouseActivity.
		rl_hezu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (networkConnected) {
					String isLogin = getInfoSP("isLogin");
					String third = getInfoSP("Thrid");
					String phone = getInfoSP("phone");

					if (isLogin.equals("1")) {
						if("1".equals(third)){
							if(!StringUtil.isEmpty(phone)){
								Intent intent = new Intent();
								intent.setClass(RentTypeActivity.this,
										PublishHezuHouseActivity.class);
								startActivity(intent);
							}else{
								startActivity(SetPhoneNumberActivity.class);
							}
						}else{
							Intent intent = new Intent();
							intent.setClass(RentTypeActivity.this,
									PublishHezuHouseActivity.class);
							startActivity(intent);
						}
						
					} else {
						Constants_api.currentRegistPos = "点击二手房列表页底部的发布按钮";
						Utils.showLogin(RentTypeActivity.this, "");
					}
				} else {

					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.no_net),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
