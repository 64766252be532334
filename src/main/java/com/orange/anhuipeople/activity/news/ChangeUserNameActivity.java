/*
 * Lets the user edit their display name. The field is prefilled from the stored "name" preference.
 * The header's right button checks the input and posts it, with the stored member id, to the
 * server's updName command. On a "0000" return code the name is saved locally, pushed into
 * PersonInfoActivity's shared instance, and the screen closes. The left header button closes
 * without sending anything.
 */
package com.orange.anhuipeople.activity.news;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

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
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.orange.view.HeaderNewLayout;

/**
 * 
 * 修改姓名
 * 
 */
public class ChangeUserNameActivity extends BaseActivity {

	private Button btn_submit;
	private EditText  edit_comment;
	public String content_other; 
	private HeaderNewLayout mHeaderLayout;
	String mid="";
	String id="";
	String type="x";
	String action="p";
	String atarget="";
	String str="";
	public String from;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_user_name);

		// initViews looks up views in the layout set just above, so it must run after
		// setContentView.
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		
		mHeaderLayout = (HeaderNewLayout) this.findViewById(R.id.comment_header);
		mHeaderLayout.initStyle(HeaderNewLayout.HeaderNewStyle.LEFT_TITLE_RIGHT);
		mHeaderLayout.setBackgroundColor(getResources().getColor(R.color.head_bg_red));
		mHeaderLayout.setDefaultTitle("修改姓名");
		mHeaderLayout.setLeftBtnText("取消");
		mHeaderLayout.setRightBtnText("提交");
		

		edit_comment = (EditText)findViewById(R.id.edit_comment);
		// Prefill only happens when a stored name exists; otherwise the field stays as the layout
		// defines it.
		String userName=getInfoSP("name");
		if(StringUtil.isNotEmptyString(userName)){
			edit_comment.setText(userName);
		}
		btn_submit = (Button)findViewById(R.id.btn_submit);
		
		mHeaderLayout.setOnLeftButtonClickListener(new HeaderNewLayout.onLeftButtonClickListener() {
			
			@Override
			public void onClick() {
				
				finish();
			}
		});
		mHeaderLayout.setOnRightButtonClickListener(new HeaderNewLayout.onRightButtonClickListener() {
			
			@Override
			public void onClick() {
				String content=edit_comment.getText().toString();
				
				// Input that StringUtil treats as null or empty only shows a toast; no request is
				// sent.
				if(StringUtil.isNullString(content)){
					showCustomToast("请输入姓名");
				}else{
					submitUserName(content);
				}
				
			}
		});
		
	}

	@Override
	protected void initEvents() {
		
	}
	
	
	
	/**
	 * 提交修改姓名请求
	 */
	protected void submitUserName(final String name) {
		
		// Both response callbacks dismiss this dialog, so it closes on success and on network
		// failure alike.
		showLoadingDialog("正在提交,请稍后");
		RequestParams params = new RequestParams();
		// These three fixed values select the updName command on the server; the same command is
		// used by ChangeUserRemarkActivity.
		params.put("method", "json");
		params.put("common", "updName");
		params.put("classes", "appinterface");

		// The member id is read from preferences at submit time; this local shadows the unused
		// field of the same name.
		String mid  = getInfoSP("mid");// user id
		
		params.put("mid", mid);
		params.put("name", name);
		// Remark goes out empty here, while the remark screen sends an empty name and a filled
		// remark.
		params.put("remark", "");
		HttpUtil.post("http://www.app-server.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				dismissLoadingDialog();
				// An empty response body shows nothing and leaves the screen open.
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					// The TypeToken keeps the generic Member type, which a plain class literal
					// would lose to erasure.
					ReturnValuePackage<Member> returnValuePackage = gson.fromJson(
							content,
							new TypeToken<ReturnValuePackage<Member>>() {
							}.getType());
					ReturnValue<Member> jsonData = returnValuePackage.getJsondata();
				
					String returnCode = jsonData.getRetCode();
					boolean isSuccess = false;
					if (StringUtil.isNotEmptyString(returnCode)) {
						// Only the exact code "0000" counts as success; any other or empty code
						// falls through to the failure toast.
						if (returnCode.equals("0000")) {
							isSuccess = true;
							// Saving locally keeps the prefill value in step with the server for
							// the next visit.
							Utils.saveUserName(name, ChangeUserNameActivity.this);
						}
					}
					if (isSuccess) {
						showCustomToast("提交成功!");
						if(NewsActivity.instance != null){
						}
						// Updates the profile screen's shown name through its static instance
						// before this screen closes.
						PersonInfoActivity.instance.setUserName(name);
						
						finish();
						
						
					} else {
						showCustomToast("提交失败!");
					}
				}

			}

			@Override
			public void onFailure(Throwable arg0) {
			
				// On network failure the screen stays open, so the user can retry with the same
				// text.
				showCustomToast(getResources().getString(R.string.server_error));
				dismissLoadingDialog();
			}

		});
		
	}

	
	
}
