/*
 * Binds Member records to consultant rows that show an avatar and name, each with a phone button
 * and a message button. A phone tap opens a confirmation dialog; confirming starts a direct call
 * and then posts a call record to the server through HttpUtil, tagged with the caller's member id
 * that is read from shared preferences at construction. A message tap asks the hosting
 * ConsultantActivity to open a conversation with that member. The context must be a BaseActivity,
 * and getView also casts it to ConsultantActivity.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.BaseDialog;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.ConsultantActivity;
import com.orange.anhuipeople.entity.Member;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.Utils;
import com.orange.anhuipeople.customview.CircularImage;

import java.util.List;

public class ConsultantAdapter extends MyBaseAdapter<Member, ListView>{
	/**
	 * Holds the dialog from the latest phone tap so that dialog's own button listeners can dismiss
	 * it; each tap builds a new one and replaces it.
	 */
	private BaseDialog telPromptDialog;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Caller id sent as "mid" in the call record; it stays empty unless the "isLogin" preference
	 * is "1". It is read once in the constructor, so a login after construction is not seen by
	 * this adapter.
	 */
	String mid = "";
	public ConsultantAdapter(Context context, List<Member> list) {
		super(context, list);
		if(((BaseActivity) context).getInfoSP("isLogin").equals("1")){
			mid = ((BaseActivity) context).getInfoSP("mid");
		}else {
			mid = "";
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows are inflated and have their child views looked up; recycled rows get the
		// cached holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_houseconsultant, null);
			holder.iv_header = (CircularImage) convertView.findViewById(R.id.iv_header);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.ll_message = (LinearLayout) convertView.findViewById(R.id.ll_message);
			holder.ll_phone = (LinearLayout) convertView.findViewById(R.id.ll_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Final so the click listeners below capture this row's member; the listeners are set
		// again on every bind, so a recycled row never keeps the previous member's listeners.
		final Member member = list.get(position);

		imageLoader.displayImage("http://www.media-host.example/upload/file/" + member.getImg(), holder.iv_header, Utils.userOptions, animateFirstListener);
		holder.tv_name.setText(member.getName());
		String mtype = ((ConsultantActivity) context).getInfoSP("mtype");
		if ("平台".equals(mtype)) {

		} else if ("第三方".equals(mtype)) {

		} 
		
		//拨打电话
		holder.ll_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initTelPromptDialog(member.getPhone(), "", member.getMid());
			}
		});
		
		//发消息
		holder.ll_message.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(context instanceof ConsultantActivity){
					ConsultantActivity activity = (ConsultantActivity) context;
					activity.startConversationActivity(member.getMid());
				}
			}
		});
		return convertView;
	}
	
	/**
	 * zid is the callee's member id and is passed through to submitCallInfo; openDate is not read.
	 */
	private void initTelPromptDialog(String phone, String openDate, String zid) {
		telPromptDialog = BaseDialog.getDialog(context, "提示", "当前号码为：" + phone, "拨号", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				telPromptDialog.dismiss();
				// ACTION_CALL dials at once without showing the dialer. The call record is posted
				// right after the call activity starts, whether or not the call connects.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
				context.startActivity(intent);
				submitCallInfo(phone, "",zid);
			}
		}, "取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				telPromptDialog.dismiss();
			}
		});
		telPromptDialog.setButton1Background(R.drawable.btn_bottombar);
		telPromptDialog.show();
	}
	
	/**
	 * 拨打电话之后提交信息
	 * 
	 * @param phone
	 * @param openDate
	 */
	protected void submitCallInfo(String phone, String openDate,String zid) {
		// Posts the callee id, the callee phone, the caller mid and
		// ConsultantActivity.instance.nid, so that static instance must already exist when the
		// dialog is confirmed. The response handlers only call their super methods, so the
		// server's answer is not used.
		RequestParams params = new RequestParams();
		params.put("method","json");
		params.put("common","sumcallphone");
		params.put("classes","appinterface");
		params.put("callmid",zid);
		params.put("type","置业顾问");
		params.put("callphone",phone);
		params.put("mid",mid);
		params.put("phone","");
		params.put("nid",ConsultantActivity.instance.nid);
		HttpUtil.post(params,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
			}
			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
			}
		});
	}
		
	class ViewHolder {
		private CircularImage iv_header;
		private TextView tv_name;
		private LinearLayout ll_message,ll_phone;
	}

}
