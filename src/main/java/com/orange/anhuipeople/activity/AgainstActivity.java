/*
 * Lets the user file a report by choosing a category, typing a description, or both. onCreate
 * reads the target id and rtype from the intent extras and mid through getInfoSP, then getScope
 * loads the report categories and shows them as a single-choice list. Row taps flip each
 * SelectBean's flag between "0" and "1" and keep title in step. The right header button copies the
 * text box into content, checks that title or content is filled, and calls submitJuBao. A return
 * code of "0000" counts as success and closes the screen.
 */
package com.orange.anhuipeople.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Report;
import com.orange.anhuipeople.entity.ReturnListValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.entity.SelectBean;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.customview.NoScrollListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AgainstActivity extends BaseActivity {

	private RelativeLayout newheaderbar_leftBtn;
	private RelativeLayout newheaderbar_rightBtn;
	private NoScrollListView lv;
	private int i = 0;
	private List<String> list1 = new ArrayList<String>();
	CustomAdapter adapter;
	private EditText et_comment;
	/**
	 * Categories from the server; stays null until getScope succeeds, and the adapter is only
	 * created after that.
	 */
	private List<SelectBean> list;
	private String TAG = "AgainstActivity";
	public String commentId = ""; // 评论id
	public String mid = "";
	/**
	 * Svalue of the selected category, or "" when no row is selected; written by the row click
	 * handler.
	 */
	public String title = ""; // 标题
	public String content = "";
	/**
	 * Index of the row tapped most recently, used to clear the old selection when another row is
	 * chosen; -1 before any tap.
	 */
	public int lastClickPosition = -1;
	private String rtype;
	ScrollView myScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_against);
		initView();
		lv.setDividerHeight(0);
		Bundle bun = getIntent().getExtras();
		// Without extras, commentId stays "" and rtype stays null, and both are still sent with
		// the report.
		if (bun != null) {
			commentId = bun.getString("id");
			rtype = bun.getString("rtype");
		}
		mid = getInfoSP("mid");
		newheaderbar_leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		newheaderbar_rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is read each time the button is tapped, so edits made after a failed
				// check are picked up on the next tap.
				content = et_comment.getText().toString();
				if (isValide()) {
					submitJuBao();
				}
			}
		});
		getScope();

	}

	/**
	 * 加载举报类型列表
	 */
	private void getScope() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "staticdate");
		params.put("classes", "appinterface");
		params.put("busintype", "report");
		HttpUtil.post("http://www.portal.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String datas) {
						// An empty response leaves list null and the scroll view hidden, and no
						// toast is shown.
						if (StringUtil.isNotEmptyString(datas)) {
							Gson gson = new Gson();
							Type type = new TypeToken<ReturnListValue<SelectBean>>() {
							}.getType();
							ReturnListValue<SelectBean> returnValue = gson
									.fromJson(datas, type);
							list = returnValue.getList();
							adapter = new CustomAdapter();
							lv.setAdapter(adapter);
							// Scrolls to the top and reveals the list only once the categories are
							// bound.
							myScrollView.scrollTo(0, 0);
							myScrollView.setVisibility(View.VISIBLE);

						}
					}

					@Override
					public void onFailure(Throwable arg0) {
						showCustomToast("加载举报类型失败");
					}
				});
	}

	/**
	 * 提交举报
	 */
	private void submitJuBao() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "reportAdd");
		params.put("classes", "appinterface");
		params.put("mid", mid);
		params.put("content", content);
		params.put("id", commentId);
		params.put("title", title);
		params.put("rtype", rtype);
		HttpUtil.post("http://www.portal.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String datas) {
						if (StringUtil.isNotEmptyString(datas)) {
							Gson gson = new Gson();
							Type type = new TypeToken<ReturnValuePackage<Report>>() {
							}.getType();
							ReturnValuePackage<Report> returnValuePackage = gson
									.fromJson(datas, type);
							// The result code sits inside the jsondata part of the response.
							String code = returnValuePackage.getJsondata()
									.getRetCode();
							// Only the exact code "0000" is success; any other or empty code shows
							// a failure toast and keeps the screen open for another try.
							if (StringUtil.isNotEmptyString(code)
									&& code.equals("0000")) {

								showCustomToast("举报成功");
								AgainstActivity.this.finish();
							} else {
								showCustomToast("举报失败");

							}
						}
					}

					@Override
					public void onFailure(Throwable arg0) {
						showCustomToast("举报失败");
					}
				});
	}

	/**
	 * 验证
	 */
	private boolean isValide() {
		// Passes when either field has text; for example, a chosen category with an empty text box
		// is enough. The toast is shown only when both are empty.
		boolean flag = false;
		if (StringUtil.isNotEmptyString(title)
				|| StringUtil.isNotEmptyString(content)) {
			flag = true;
		} else if (StringUtil.isEmpty(title) && StringUtil.isEmpty(content)) {
			showCustomToast("请选择问题或填写问题描述");
		}
		return flag;
	}

	@Override
	protected void initViews() {

	}

	private void initView() {
		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		newheaderbar_rightBtn = (RelativeLayout) findViewById(R.id.newheaderbar_rightBtn);
		lv = (NoScrollListView) findViewById(R.id.lv);
		et_comment = (EditText) findViewById(R.id.et_comment);
		myScrollView = (ScrollView) findViewById(R.id.myScrollView);
	}

	@Override
	protected void initEvents() {

	}

	/**
	 * Binds the category list to rows whose marker shows the flag of each SelectBean: grey for
	 * "0", red for "1".
	 */
	class CustomAdapter extends BaseAdapter {

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			SelectBean bean = list.get(position);
			String nr = bean.getSvalue();
			// convertView is not reused; a new row is inflated on every call.
			convertView = getLayoutInflater().inflate(
					R.layout.activity_against_lv, null);
			holder = new ViewHolder();
			holder.tv_tp = (TextView) convertView.findViewById(R.id.tv_tp);
			holder.tv_nr = (TextView) convertView.findViewById(R.id.tv_nr);
			holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
			holder.tv_nr.setText(nr);
			holder.rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The row index is read from the view tag set below rather than from the
					// getView argument.
					int position = (Integer) v.getTag();
					SelectBean bean = list.get(position);
					String flag = bean.getFlag();
					// Tapping a selected row clears it and title. Tapping any other row selects it
					// and clears the old one. For example, tap row 2 and then row 5: row 2 goes
					// back to "0", row 5 becomes "1", title takes row 5's value and
					// lastClickPosition becomes 5. Tapping row 5 again sets it to "0" and title to
					// "" and leaves lastClickPosition at 5.
					if (flag.equals("0")) {
						bean.setFlag("1");
						title = bean.getSvalue();
					} else if (flag.equals("1")) {
						bean.setFlag("0");
						title = "";
					}
					if (position != lastClickPosition) {
						if (lastClickPosition >= 0) {
							SelectBean bean2 = list.get(lastClickPosition);
							bean2.setFlag("0");
						}
						lastClickPosition = position;
					}
					// Redraws every row so the markers match the new flags.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			});
			holder.rl.setTag(position);
			SelectBean bean2 = list.get(position);
			String flag = bean2.getFlag();
			// A flag other than "0" or "1" leaves the marker with its layout's default background.
			if (flag.equals("0")) {
				holder.tv_tp.setBackgroundResource(R.drawable.hui);
			} else if (flag.equals("1")) {
				holder.tv_tp.setBackgroundResource(R.drawable.red);
			}
			return convertView;
		}

		class ViewHolder {
			TextView tv_tp;
			TextView tv_nr;
			RelativeLayout rl;
		}
	}
}
