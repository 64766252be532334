/*
 * Collects the password for a new account and sends the registration to the server, then leaves
 * the registration flow for login. A click on the register button reads both fields and checks
 * them. If they pass, confirmRegister posts the password with the phone, name and sex read from
 * shared preferences. When the reply carries code "0000", completeRegister saves the returned
 * member and closes this screen and RegisterActivity. It then opens login with a key derived from
 * Constants_api.currentRegistPos. Focus and touch listeners swap the indicator icons and scroll
 * the form.
 */
package com.orange.anhuipeople.activity.register;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Member;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.LogUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.dormetec.app.Constants_api;

import java.util.List;

/**
 * 注册设置密码
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener{
	private EditText et_password,et_repassword;
	private Button bt_register;
	private String password,repassword;
	private ImageView img_user_fc,img_pwd_fc;
	private ScrollView sl_center;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_setpassword);
		initViews();
		initEvents();
	}
	protected void initViews(){
		sl_center=(ScrollView) findViewById(R.id.sl_center);
		et_password=(EditText) findViewById(R.id.et_password);
		et_repassword=(EditText) findViewById(R.id.et_repassword);
		bt_register=(Button) findViewById(R.id.bt_register);
		bt_register.setOnClickListener(this);
		RelativeLayout rl_back=(RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		rl_back.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		img_user_fc=(ImageView) findViewById(R.id.im_username_fc);
		img_pwd_fc=(ImageView) findViewById(R.id.im_password_fc);
		// Runs whenever this field gains or loses focus. It shows img_user_fc and hides
		// img_pwd_fc; the listener below does the reverse, so the last field whose focus changed
		// picks the icon.
		et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			
			public void onFocusChange(View arg0, boolean arg1) {
				img_pwd_fc.setVisibility(View.INVISIBLE);
				img_user_fc.setVisibility(View.VISIBLE);
			}
		});
		et_repassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			
			public void onFocusChange(View arg0, boolean arg1) {
				img_user_fc.setVisibility(View.INVISIBLE);
				img_pwd_fc.setVisibility(View.VISIBLE);
			}
		});
		et_password.setOnClickListener(this);
		et_password.setOnTouchListener(new View.OnTouchListener() {
			
			
			// Returning false leaves the touch to the EditText, so focus, cursor and keyboard
			// still work as usual.
			public boolean onTouch(View v, MotionEvent event) {
				changeScrollView();
				return false;
			}
		});
		et_repassword.setOnClickListener(this);
		et_repassword.setOnTouchListener(new View.OnTouchListener() {
		
			
			public boolean onTouch(View v, MotionEvent event) {
				changeScrollView();
				return false;
			}
		});
	}
	 /**
	  * Used only to post the delayed scroll; its handleMessage ignores every message.
	  */
	 Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    private void changeScrollView() {
        
        // Scrolls 300 ms after the touch. scrollTo(0, height) asks for an offset equal to the
        // visible height, which ScrollView limits to its content, so the form moves toward its
        // bottom.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sl_center.scrollTo(0, sl_center.getHeight());
            }
        }, 300);
    }
	protected void initEvents(){
		
	}
	@Override
	public void onClick(View v) {
		// Both fields are read on every click, including clicks on the two EditTexts, which fall
		// through to default.
		password=et_password.getText().toString().trim();
		repassword=et_repassword.getText().toString().trim();
		switch (v.getId()) {
		case R.id.bt_register:
			// Length is measured after trimming, so "  12345 " counts as 5 and is rejected.
			// Equality is checked only once the length passes.
			if(password.length()<6){
				showCustomToast("密码长度不够");
			}else{
				if(!password.equals(repassword)){
					showCustomToast("密码不相等");
				}else{
					
					confirmRegister();
				}
				 
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 注册提交信息
	 */
	public void confirmRegister() {
		showLoadingDialog("请稍后,正在提交注册...");
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "addmember");
		params.put("classes", "appinterface");
		// The phone stored under "tel" is sent as both the login name and the phone; all profile
		// values come from shared preferences.
		params.put("loginname", getInfoSP("tel"));
		params.put("name", getInfoSP("userName"));
		params.put("password", password);
		params.put("phone", getInfoSP("tel"));
		params.put("sex", getInfoSP("genel"));

		// This tags where registration started; completeRegister uses the same value to choose the
		// login target.
		params.put("registeredsource", Constants_api.currentRegistPos);//统计注册点
		
		String url = "http://www.client-portal.example/clientAction.do?";
		HttpUtil.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				dismissLoadingDialog();

				LogUtil.info("Complete Register content=" + content);
				Gson gson = new Gson();
				// The reply is parsed into ReturnValuePackage<Member>, and retCode "0000" inside
				// jsondata marks success.
				ReturnValuePackage<Member> pack = gson.fromJson(content,
						new TypeToken<ReturnValuePackage<Member>>() {
						}.getType());
				ReturnValue<Member> jsonData = pack.getJsondata();
				if (jsonData.getRetCode().equals("0000")) {

					List<Member> members = jsonData.getList();
					Member member = null;
					// When the list is empty, member stays null and completeRegister is still
					// called with null.
					if (StringUtil.isNotEmptyList(members)) {
						member = members.get(0);

					}
					completeRegister(member);
					
				} else {
					showCustomToast("注册失败!");
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
				// A network or server failure closes the loading dialog and shows the server error
				// string instead of completing registration.
				dismissLoadingDialog();
				showCustomToast(getResources().getString(R.string.server_error));
			}
		});

	}
	/**
	 * 完成注册，显示提示，跳转
	 */
	public void completeRegister(Member member) {
		showCustomToast("注册成功");

		// The "isLogin" flag is set to "0" in shared preferences before the member is saved.
		setInfoSP("isLogin", "0");//设置登录状态
		
		Utils.saveUserInfo(member, this, "");
		
		//注册成功，关闭注册相关的界面
		finish();
		// RegisterActivity exposes a static instance; finishing it closes the earlier registration
		// screen as well.
		if (RegisterActivity.instance != null) {
			RegisterActivity.instance.finish();
		}
		
		//从统计数据的变量来定，跳到哪一个模块，核心内容是登录接口要知道从哪里跳到登录的
		String from = "";
		// Each check compares with ==, that is by reference, against string literals. When no
		// branch matches, from stays empty and login opens with an empty key.
		if (Constants_api.currentRegistPos == "点击看房团立即报名按钮") {
			from = "team_house";
		} else if (Constants_api.currentRegistPos == "点击新房详情页收藏按钮"
				|| Constants_api.currentRegistPos == "点击二手房详情页收藏按钮"
				|| Constants_api.currentRegistPos == "点击租房详情页收藏按钮") {
			from = "house_detail";
		} else if (Constants_api.currentRegistPos == "新闻详情页评论时"
				|| Constants_api.currentRegistPos == "新闻详情页点赞或踩时") {
			from = "news_detail";
		} else if (Constants_api.currentRegistPos == "动态页面评论时"
				|| Constants_api.currentRegistPos == "个人动态点击登录") {
			from = "person_dynamic";
		} else if (Constants_api.currentRegistPos == "点击新闻页左侧菜单的头像"
				|| Constants_api.currentRegistPos == "点击新闻页头部的头像") {
			from = "click_avatar";
		} else if (Constants_api.currentRegistPos == "点击个人中心我的新房"
				|| Constants_api.currentRegistPos == "点击个人中心二手房"
				|| Constants_api.currentRegistPos == "点击个人中心租房"
				|| Constants_api.currentRegistPos == "点击个人中心新闻收藏"
				|| Constants_api.currentRegistPos == "点击个人中心房产收藏"
				|| Constants_api.currentRegistPos == "点击个人中心我的动态"
				|| Constants_api.currentRegistPos == "点击个人中心登录按钮"
				|| Constants_api.currentRegistPos == "点击个人中心注册按钮") {
			from = "person_center";
        }
		// Login receives the key so it can go back to the module where registration began, for
		// example "news_detail" after commenting on a news item.
		Utils.showLogin(this, from);//跳到登录
	}
}
