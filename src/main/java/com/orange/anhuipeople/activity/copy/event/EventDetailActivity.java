/*
 * Shows one activity's details and lets a logged-in member sign up for it. The "id" and "from"
 * extras pick an entry of MyTrackView3.list3 into activityManage. showDetail posts that entry's
 * aid to the server, stores the first returned record in activityManage2, puts its title in tv_bt
 * and renders its content in the WebView. showApply later posts activityManage2's aid with the
 * member's mid and phone, so signing up does nothing until the detail request has succeeded.
 * Unless "from" is FROM_House1, activityManage stays null and neither request is ever sent.
 */
package com.orange.anhuipeople.activity.copy.event;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.bean.ActivityManage;
import com.orange.anhuipeople.entity.Member;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.view.track.MyTrackView3;

import java.util.List;

public class EventDetailActivity extends BaseActivity {

	private RelativeLayout newheaderbar_leftBtn;
	private WebView wv;
	private RelativeLayout rl_publish;
	private TextView tv_bt;
	private List<ActivityManage> list;
	private String TAG="EventDetailActivity";

	private int selectedIndex;
	private ActivityManage activityManage,activityManage2;


	public static final int FROM_Meum1=0;
	public static final int FROM_House1=1;

	public int currentFrom=FROM_Meum1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventdetail);
		initView();
		currentFrom=FROM_Meum1;
		newheaderbar_leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		Intent inIntent = getIntent();
		selectedIndex=inIntent.getIntExtra("id", 0);
		currentFrom = getIntent().getIntExtra("from", FROM_Meum1);
		if(currentFrom == FROM_House1){
			activityManage=MyTrackView3.list3.get(selectedIndex-1);
		}
		showDetail();

		rl_publish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A member who is not logged in is only sent to LoginActivity. Signing up
				// afterwards takes a second tap on rl_publish.
				if(getInfoSP("isLogin").equals("1")){
					showApply();
				}else{
					Intent intent7 = new Intent(EventDetailActivity.this,LoginActivity.class);
					startActivity(intent7);
				}
			}
		});
	}
	/**
	 * Posts the sign-up request for the activity loaded by showDetail, using the "mid" and "phone"
	 * values from getInfoSP.
	 */
	private void showApply() {
		RequestParams params = new RequestParams();
		String mid = getInfoSP("mid");
		String phone = getInfoSP("phone");
		// activityManage2 is set only when the detail response arrives, so a tap before that
		// returns without sending a request or showing feedback.
		if (activityManage2 == null) {
			return;
		}
		params.put("method", "json");
		params.put("common", "addactivity");
		params.put("classes", "appinterface");
		params.put("aid", activityManage2.getAid());
		params.put("mid", mid);
		params.put("phone", phone);
		showLoadingDialog("正在加载数据");
		HttpUtil.post("http://www.portal.example/clientAction.do?", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				// 关闭对话框
				dismissLoadingDialog();
				Gson gson = new Gson();
				ReturnValuePackage<Member> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<Member>>(){}.getType());  
				ReturnValue<Member> jsonData = returnValuePackage.getJsondata();
				String retCode = jsonData.getRetCode();
				// Only retCode "0000" shows the first toast, and any other code shows the second.
				// Both branches close the activity, while a network failure leaves it open.
				if ("0000".equals(retCode)) {
					showCustomToast("报名成功");
					finish();
				}else {
					showCustomToast("已报名");
					finish();
				}	
			}

			@Override
			public void onFailure(Throwable arg0) {
				dismissLoadingDialog();
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();

			}
		});
	}
	private void initView() {
		newheaderbar_leftBtn=(RelativeLayout)findViewById(R.id.newheaderbar_leftBtn);
		rl_publish=(RelativeLayout) findViewById(R.id.rl_publish);
		tv_bt=(TextView)findViewById(R.id.tv_bt);
		wv=(WebView)findViewById(R.id.wv);
	}
	/**
	 * Fetches the full record for activityManage's aid and renders it. This is the only place
	 * activityManage2 is assigned, and showApply depends on it.
	 */
	private void showDetail(){
		RequestParams params = new RequestParams();
		if (activityManage == null) {
			return;
		}
		// 构造参数
		params.put("method", "json");
		params.put("common", "querylistInfo");
		params.put("classes", "appinterface");
		params.put("aid", activityManage.getAid());
		showLoadingDialog("正在加载数据");
		HttpUtil.post("http://www.portal.example/clientAction.do?", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				// 关闭对话框
				dismissLoadingDialog();
				Gson gson = new Gson();
				Log.i(TAG, "content="+content);
				ReturnValuePackage<ActivityManage > returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<ActivityManage>>(){}.getType());  
				ReturnValue<ActivityManage> jsonData = returnValuePackage.getJsondata();
				list=jsonData.getList();
				// Only the first record of the returned list is used as the detail.
				activityManage2 = list.get(0);
				String atitle = activityManage2.getAtitle();
				tv_bt.setText(atitle);
				String acontent = activityManage2.getAcontent();
				// JavaScript is enabled so the template's onload script can run.
				// HellowebViewClient shows the page's alert, confirm and prompt calls as native
				// dialogs.
				wv.getSettings().setJavaScriptEnabled(true);
				wv.setWebChromeClient(new HellowebViewClient());
				// Wraps the server's HTML fragment in a page with a device-width, non-zoomable
				// viewport. The wrapper sets text styling, makes images 100% wide through CSS, and
				// runs s() on load to set each img's width to 100% again.
				acontent =  "<html>" +
						"<head>" +
						"<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=0, minimum-scale=1.0, maximum-scale=1.0\">" +
						"<style type=\"text/css\"> " +
						".main {font-size:1.125rem; line-height:1.5;padding:10px 10px 10px;word-wrap:break-word; text-align:justify;}" +
						"p {text-indent:0em;padding:0 0 10px 0;line-height:1.5;}" +
								" a {color:#507fbd;}" +
						"img {height: auto; width: auto\\9; width:100%;}" +
						"</style>" +
						"<script type=\"text/javascript\">" +
						"function s(){var\u00a0e\u00a0=\u00a0document.getElementsByTagName('img');for(var\u00a0i=0;\u00a0i<e.length;i++){e[i].style.width = 100 + '%';}}" +
						"window.onload = s" +
						"</script>"+
						"<head>" +
						"<body>" +
						"<div class=\"main\">" +
						acontent +
						"</div>"+
						"</body>" +
						"</html>";
				// The base URL lets relative image and link paths in the content resolve against
				// the portal host.
				wv.loadDataWithBaseURL("http://www.portal.example/", acontent, "text/html", "utf-8", null);

			}

			@Override
			public void onFailure(Throwable arg0) {
				dismissLoadingDialog();
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();

			}
		});
	}


	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}
	/**
	 * Each override returns true, so the WebView does not show its own dialog and the JsResult is
	 * settled by this code.
	 */
	private class  HellowebViewClient extends WebChromeClient{
		/**
		 * result.confirm() runs right after show(), so the script continues without waiting for
		 * the button. The dialog cannot be cancelled, and its key listener consumes every key,
		 * including back.
		 */
		public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result){
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
			b.setTitle("对话框").setMessage(message).setPositiveButton("确定", null);
			b.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
					Log.v("onJsAlert", "keyCode==" + keyCode + "event="+ event);
					return true;
				}
			});
			b.setCancelable(false);
			AlertDialog dialog = b.create();
			dialog.show();
			result.confirm();
			return true;
		}
		/**
		 * The confirm button resolves to confirm and the cancel button to cancel. Because the key
		 * listener consumes every key, back cannot dismiss the dialog, so the script waits for a
		 * button.
		 */
		public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result){
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
			b.setTitle("对话框").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			}).setNeutralButton("取消",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			});
			b.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});

			b.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
					Log.v("onJsConfirm", "keyCode==" + keyCode + "event="+ event);
					return true;
				}
			});
			AlertDialog dialog = b.create();
			dialog.show();
			return true;
		}
		/**
		 * The single-line field starts with the script's defaultValue. Confirm returns the edited
		 * text and cancel returns no value. Keys are consumed as in the other dialogs.
		 */
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final android.webkit.JsPromptResult result){
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
			b.setTitle("对话框").setMessage(message);
			final EditText et = new EditText(view.getContext());
			et.setSingleLine();
			et.setText(defaultValue);
			b.setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.confirm(et.getText().toString());
				}
			}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			});
			b.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
					Log.v("onJsPrompt", "keyCode==" + keyCode + "event="+ event);
					return true;
				}
			});
			AlertDialog dialog = b.create();
			dialog.show();
			return true;
		};
	};

}
