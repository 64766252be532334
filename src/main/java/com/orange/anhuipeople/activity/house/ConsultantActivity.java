/*
 * Loads the consultants for one listing, whose id nid comes from the intent, and shows their count
 * in the title and their rows in a list. Logged-in users who are not platform or third-party
 * accounts can open a ConversationActivity with a chosen consultant through
 * startConversationActivity. The static instance lets code outside this class reach that method
 * while the screen lives: it is set in onCreate and cleared in onDestroy.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.ConsultantAdapter;
import com.orange.anhuipeople.entity.Member;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;

import java.lang.reflect.Type;
import java.util.List;

public class ConsultantActivity extends BaseActivity implements OnClickListener{

	// 顾问列表
	private ListView lv_consultant;
	private ConsultantAdapter adapter;
	private TextView tv_title;
	private RelativeLayout newheaderbar_leftBtn;
	private List<Member> list;
	String title;
	/**
	 * Points to the live screen; it is null before the first onCreate and after its matching
	 * onDestroy.
	 */
	public static ConsultantActivity instance;

	/**
	 * 房源id
	 */
	public String nid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set before any view exists and is cleared in onDestroy.
		instance=this;
		setContentView(R.layout.activity_consultant_old);
		// nid and title are both forwarded unchanged to ConversationActivity.
		nid = getIntent().getStringExtra("nid");
		title=getIntent().getStringExtra("title");
		initViews();
		getData(nid);
	}

	@Override
	protected void initViews() {
		lv_consultant = (ListView) findViewById(R.id.lv_consultant);
		tv_title=(TextView)findViewById(R.id.tv_title);
		newheaderbar_leftBtn=(RelativeLayout)findViewById(R.id.newheaderbar_leftBtn);
		newheaderbar_leftBtn.setOnClickListener(this);
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is cleared only if it still holds this object, so a newer screen created
		// before this one is destroyed keeps its reference.
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * zid names the consultant. If "isLogin" is not "1", the login screen opens with
	 * "house_detail"; a logged-in "平台" or "第三方" account gets no action; any other type, including
	 * a missing one, opens the conversation.
	 */
	public void startConversationActivity(String zid){
		if ("1".equals(getInfoSP("isLogin"))) {
			String mType=getInfoSP("mtype");
			// A missing mtype becomes "" so the equals checks below cannot throw.
			if (StringUtil.isNullString(mType)) {
				mType="";
			}

			if (!mType.equals("平台")&&!mType.equals("第三方")) {
			    Intent intent = new Intent();
			    intent.putExtra("nid",nid);
			    intent.putExtra("zid",zid);
			    intent.putExtra("title",title);
			    intent.setClass(this,ConversationActivity.class);
			    startActivity(intent);
			}
		}else{
			Utils.showLogin(this,"house_detail");
		}
	}


	public void getData(String nid) {
		RequestParams params=new RequestParams();
		params.put("method", "json");
		params.put("common", "queryConsultant");
		params.put("classes", "appinterface");
		params.put("nid", nid);
		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				Gson gson = new Gson();
				Type type = new TypeToken<ReturnValuePackage<Member>>() {
				}.getType();
				ReturnValuePackage<Member> returnValuePackage = gson.fromJson(
						content, type);
				// The member list is nested two levels deep: package, then jsondata, then list.
				ReturnValue<Member> jsonData = returnValuePackage.getJsondata();
				list = jsonData.getList();
				// A null or empty list leaves the title and list untouched; for 3 members the
				// title reads "共有3位置业顾问".
				if (list != null && list.size() != 0) {
					tv_title.setText("共有"+list.size()+"位置业顾问");
					adapter = new ConsultantAdapter(ConsultantActivity.this, list);
					lv_consultant.setAdapter(adapter);
				}
			}

			@Override
			public void onFailure(Throwable arg0) {
				// Only transport failure shows this toast; a successful reply with no consultants
				// stays silent.
				Toast.makeText(ConsultantActivity.this, "获取顾问失败", Toast.LENGTH_SHORT).show();
			}
		});

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newheaderbar_leftBtn:
			finish();
			break;
		}
	}

}
