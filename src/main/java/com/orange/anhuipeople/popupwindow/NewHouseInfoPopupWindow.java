/*
 * Shows a summary card for one new home in a full-width popup. The constructor hides the card and
 * wires the taps, then getHouseInfo posts an asynchronous query with nid, eid and the current
 * coordinates. When the reply carries return code "0000", the first Newhome in it is stored in
 * houseItem, and initHoueInfo fills the card and makes it visible. Tapping the card opens
 * NewHouseDetailActivity with that item's fields, and tapping the root dismisses the popup.
 * houseItem is shared between the reply handler and the card's click handler.
 */
package com.orange.anhuipeople.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.BasePopupWindow;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.NewHouseDetailActivity;
import com.orange.anhuipeople.adapter.AnimateFirstDisplayListener;
import com.orange.anhuipeople.entity.Newhome;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.dormetec.app.Constants_api;

import java.util.List;

public class NewHouseInfoPopupWindow  extends BasePopupWindow implements View.OnClickListener{

	Context mContext;
	private String nid = "";
	private String eid = "";
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;
	RelativeLayout rl_house_info;
	/**
	 * Assigned only by a successful reply that has at least one item, and null before that.
	 */
	Newhome houseItem;
	public NewHouseInfoPopupWindow(Context context, String nid,String eid) {
		super(LayoutInflater.from(context).inflate(R.layout.popupwindow_new_house_info, null),
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		mContext = context;
		this.nid = nid;
		this.eid = eid;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_news_single) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.default_news_single)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.default_news_single) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.displayer(new RoundedBitmapDisplayer(0)) // 设置显示是否是圆角,0不是
		.build();
		rl_house_info = (RelativeLayout) findViewById(R.id.house_item_new);
		// The card stays hidden until initHoueInfo fills it, so a pending or failed request shows
		// no empty card.
		rl_house_info.setVisibility(View.GONE);
		rl_house_info.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The else branch casts mContext to BaseActivity, so the context passed in must be
				// a BaseActivity or the cast throws.
				if(houseItem != null){
					Bundle bun = new Bundle();
					// houseId comes from nid, and both title and houseName come from homename. img
					// is the bare icon file name, not a full URL.
					bun.putInt("type", 0);
					bun.putString("houseId", houseItem.getNid());
					bun.putString("title", houseItem.getHomename());
					bun.putString("img", houseItem.getIco());
					bun.putString("eid", houseItem.getEid());
					bun.putString("houseName", houseItem.getHomename());
					Intent intent = new Intent();
					intent.putExtras(bun);
					intent.setClass(mContext, NewHouseDetailActivity.class);
					mContext.startActivity(intent);
				}else{
					((BaseActivity)mContext).showCustomToast("item is null");
				}
			}
		});
		RelativeLayout rl_root = (RelativeLayout)findViewById(R.id.root);
		rl_root.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dismiss();
			}
		});
		// The request starts inside the constructor, so the reply can arrive before or after the
		// popup is shown. initHoueInfo writes into the inflated content view in either case.
		getHouseInfo();
	}

	private void getHouseInfo(){
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "queryNidAndEid");
		params.put("classes", "appinterface");
		// Longitude comes first, so 117.2 and 31.8 give "117.2,31.8".
		String location = Constants_api.longitude+","+Constants_api.latitude;
		params.put("location", location);
		params.put("nid", nid);
		params.put("eid", eid);
		HttpUtil.post("http://www.househub.example/clientAction.do?",params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				// A null or empty body is ignored and the card stays hidden.
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					// The anonymous TypeToken subclass keeps the generic argument Newhome, which a
					// plain class literal would lose to erasure.
					ReturnValuePackage<Newhome> returnValuePackage = gson.fromJson(content,
							new TypeToken<ReturnValuePackage<Newhome>>() {
					}.getType());
					ReturnValue<Newhome> jsonData = returnValuePackage.getJsondata();
					String returnCode = jsonData.getRetCode();
					// Any return code other than "0000" leaves the card hidden.
					if(StringUtil.isNotEmptyString(returnCode)&&returnCode.equals("0000")){
						List<Newhome> list_house = jsonData.getList();
						if(StringUtil.isNotEmptyList(list_house)){
							// Only the first item is used, and any later items are ignored.
							Newhome item = list_house.get(0);
							houseItem = item;
							initHoueInfo(item);
						}
					}
				}
			}

			// On failure nothing happens, so the popup shows only its root with the card hidden.
			@Override
			public void onFailure(Throwable error) {
			}
		});
	}

	private void initHoueInfo(Newhome appHouse){
		ImageView img = (ImageView) findViewById(R.id.img);
		String imgName = appHouse.getIco();
		// The icon file name is appended to the upload path. A null name becomes the text "null"
		// through string concatenation.
		String picUrl = "http://www.househub.example/upload/file/"+imgName;
		imageLoader.displayImage(picUrl, img, options, animateFirstListener);
		
		ImageView iv_dianshang = (ImageView) findViewById(R.id.iv_dianshang);
		
		TextView tv_title = (TextView) findViewById(R.id.title);
		String title = appHouse.getHomename();
		tv_title.setText(title);

		TextView tv_status = (TextView) findViewById(R.id.tv_status);
		String status = appHouse.getIssale();
		tv_status.setText(status);

		TextView tv_distance = (TextView) findViewById(R.id.tv_distance);
		String distance = appHouse.getLocation();
		tv_distance.setText(distance);
		
		TextView tv_position = (TextView) findViewById(R.id.tv_position);
		String area = appHouse.getArea();
		tv_position.setText(area);

		TextView tv_price = (TextView) findViewById(R.id.tv_price);
		String price = appHouse.getPrice();
		tv_price.setText(price);

		// Calling equals on the literal keeps a null getOretail from throwing. Any value other
		// than "是" leaves the icon and the detail text at their layout visibility.
		if("是".equals(appHouse.getOretail())){
			iv_dianshang.setVisibility(View.VISIBLE);
			TextView tv_position_detail = (TextView) findViewById(R.id.tv_position_detail);
			tv_position_detail.setVisibility(View.VISIBLE);
			String position_detail = appHouse.getRepresent();
			tv_position_detail.setText(position_detail);
		}
		
		Button btn_edit = (Button) findViewById(R.id.rl_edit);
		Button btn_delete = (Button) findViewById(R.id.rl_delete);
		// The edit and delete buttons are hidden in this read-only card.
		btn_edit.setVisibility(View.GONE);
		btn_delete.setVisibility(View.GONE);

		String feature = appHouse.getFeature();
		// Split on the full-width comma "，" only, so an ASCII comma stays inside one tag. For
		// "a，b，c，d" three tags show and "d" is dropped. A null feature shows no tags.
		String[] featureArray = feature == null ? new String[0] : feature.split("，");
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_feature);
		TextView tv_remark1 = (TextView) findViewById(R.id.tv_remark1);
		TextView tv_remark2 = (TextView) findViewById(R.id.tv_remark2);
		TextView tv_remark3 = (TextView) findViewById(R.id.tv_remark3);
		// All three tag views are hidden first, so only as many show as there are pieces, up to
		// three.
		tv_remark1.setVisibility(View.GONE);
		tv_remark2.setVisibility(View.GONE);
		tv_remark3.setVisibility(View.GONE);
		for (int i = 0; i < featureArray.length; i++) {
			if (i == 0) {
				tv_remark1.setVisibility(View.VISIBLE);
				tv_remark1.setText(featureArray[i]);
			} else if (i == 1) {
				tv_remark2.setVisibility(View.VISIBLE);
				tv_remark2.setText(featureArray[i]);
			} else if (i == 2) {
				tv_remark3.setVisibility(View.VISIBLE);
				tv_remark3.setText(featureArray[i]);
				break;
			}
		}
		// The card is shown last, after every field has been set.
		rl_house_info.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClick(View v) {
	}
	@Override
	public void initViews() {
	}
	@Override
	public void initEvents() {
	}
	@Override
	public void init() {
	}
}
