/*
 * Renders a conversation as a list of Homepl entries and picks a bubble layout for each entry from
 * its type ("ly" or "hf") and the viewer's mtype. For viewers whose mtype is "平台" or "第三方", "ly"
 * entries use item_duihua with the mimg avatar and the mname label, and "hf" entries use
 * item_duihua2 with the zimg avatar. For any other mtype the two layouts swap, and the name label
 * on "hf" entries comes from zname. Every row is inflated fresh, and setList swaps the data and
 * refreshes the list.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Homepl;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.orange.anhuipeople.customview.CircularImage;

import java.util.List;

public class ConversationAdapter extends BaseAdapter {

	private Context context;
	private List<Homepl> list;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Fixed for the adapter's life; null or any value other than the two checked strings takes the
	 * personal branch.
	 */
	private String mtype;

	public ConversationAdapter(Context context, List<Homepl> list,String mtype) {
		this.context = context;
		this.list = list;
		this.mtype = mtype;
	}

	public void setList(List<Homepl> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must not be null; setList is the only way to replace it after construction.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Homepl homepl = list.get(position);
		String time = homepl.getLtime();
		// Times longer than 18 characters keep characters 5 to 18, so a 19-character "YYYY-MM-DD
		// hh:mm:ss" string becomes "MM-DD hh:mm:ss". Null, empty or shorter values are shown as
		// they are.
		if (StringUtil.isNotEmptyString(time)) {
			if (time.length()>18) {
				time = time.substring(5,19);
			}
		}
		//如果是平台或第三方
		if("平台".equals(mtype)||"第三方".equals(mtype)){
			if("ly".equals(homepl.getType())){			//留言
				// convertView is thrown away and replaced because the row layout differs from
				// entry to entry. An entry whose type is neither "ly" nor "hf" returns convertView
				// as it came in.
				convertView = View.inflate(context, R.layout.item_duihua, null);
				CircularImage item_personal_img = (CircularImage) convertView.findViewById(R.id.item_personal_img);
				TextView tv_sj = (TextView) convertView.findViewById(R.id.tv_sj);
				TextView tv_nr = (TextView) convertView.findViewById(R.id.tv_nr);
				tv_sj.setText(time);
				tv_nr.setText(homepl.getContent());
				imageLoader.displayImage("http://www.media-host.example/upload/file/" + homepl.getMimg(), item_personal_img, Utils.userOptions, animateFirstListener);
				String name = homepl.getMname();
				if( StringUtil.isNullString(name) ){
					name = "";
				}
				// Names longer than 8 characters are cut to 8 and get "..." appended, so a
				// 10-character name shows as 11 characters. A null or empty name shows as an empty
				// label.
				if(name.length()>8){
					name = name.substring(0,8);
					name = name + "...";
				}
				TextView tv_username = (TextView) convertView.findViewById(R.id.tv_username);
				tv_username.setText(name);
			}else if("hf".equals(homepl.getType())){		//回复
				convertView = View.inflate(context, R.layout.item_duihua2, null);
				CircularImage item_personal_img = (CircularImage) convertView.findViewById(R.id.item_personal_img);
				TextView tv_sj = (TextView) convertView.findViewById(R.id.tv_sj);
				TextView tv_nr = (TextView) convertView.findViewById(R.id.tv_nr);
				tv_sj.setText(time);
				tv_nr.setText(homepl.getContent());
				imageLoader.displayImage("http://www.media-host.example/upload/file/" + homepl.getZimg(), item_personal_img, Utils.userOptions, animateFirstListener);
			}
		}else{												//如果是个人
			//如果是留言
			if("ly".equals(homepl.getType())){
				convertView = View.inflate(context, R.layout.item_duihua2, null);
				CircularImage item_personal_img = (CircularImage) convertView.findViewById(R.id.item_personal_img);
				TextView tv_sj = (TextView) convertView.findViewById(R.id.tv_sj);
				TextView tv_nr = (TextView) convertView.findViewById(R.id.tv_nr);
				tv_sj.setText(time);
				tv_nr.setText(homepl.getContent());
				imageLoader.displayImage("http://www.media-host.example/upload/file/" + homepl.getMimg(), item_personal_img, Utils.userOptions, animateFirstListener);
			}else if("hf".equals(homepl.getType())){
				convertView = View.inflate(context, R.layout.item_duihua, null);
				CircularImage item_personal_img = (CircularImage) convertView.findViewById(R.id.item_personal_img);
				TextView tv_sj = (TextView) convertView.findViewById(R.id.tv_sj);
				TextView tv_nr = (TextView) convertView.findViewById(R.id.tv_nr);
				tv_sj.setText(time);
				tv_nr.setText(homepl.getContent());
				imageLoader.displayImage("http://www.media-host.example/upload/file/" + homepl.getZimg(), item_personal_img, Utils.userOptions, animateFirstListener);
				
				// Only this branch and the platform "ly" branch fill tv_username: this one from
				// zname, the other from mname.
				String name = homepl.getZname();
				if( StringUtil.isNullString(name) ){
					name = "";
				}
				if(name.length()>8){
					name = name.substring(0,8);
					name = name + "...";
				}
				TextView tv_username = (TextView) convertView.findViewById(R.id.tv_username);
				tv_username.setText(name);
			}
		}
		return convertView;
	}

}
