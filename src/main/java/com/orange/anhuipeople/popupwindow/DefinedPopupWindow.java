/*
 * Full-screen popup where the user types a lower and an upper bound. On confirm, the bounds are
 * ordered and joined into a range label whose unit depends on priceType. The label is stored in
 * the static jg and passed to a house-list activity through that activity's static instance. The
 * constructor inflates the layout, calls initView to find the views, then attaches the root,
 * cancel and confirm listeners, so initView must come first. The overridden init, initViews and
 * initEvents hooks are empty here.
 */
package com.orange.anhuipeople.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.BasePopupWindow;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.NewHouseActivity;
import com.orange.anhuipeople.activity.house.RentHouseActivity;
import com.orange.anhuipeople.activity.house.SecondHouseActivity;
import com.orange.anhuipeople.util.StringUtil;

/**
 * 自定义窗口
 */
public class DefinedPopupWindow extends BasePopupWindow {

	private EditText et_qm;
	private EditText et_hm;
	private RelativeLayout tv_qx;
	private RelativeLayout tv_qd;

	/**
	 * Holds the last confirmed range label. Being static, it is shared by all instances and keeps
	 * its value after the popup closes.
	 */
	public static String jg;
	private Context mContext;
	private LinearLayout root;
	private int priceType;
	public DefinedPopupWindow(final Context context, int price2) {
		super(LayoutInflater.from(context).inflate(
				R.layout.activity_definedpopupwindow, null),
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		mContext= context;
		// priceType 1 sends a 元/m² label to NewHouseActivity.setPrice. 2 sends 万元/套 to
		// SecondHouseActivity.setPrice, 3 sends 平米 to SecondHouseActivity.setPrice2, and 4 sends
		// 元/月 to RentHouseActivity.setPrice. With any other value, confirming does nothing and the
		// popup stays open.
		this.priceType=price2;
		initView();
		//点击外部 dismiss
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		//取消
		tv_qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		//确定
		tv_qd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String qm = et_qm.getText().toString();
				String hm = et_hm.getText().toString();
				// Both fields must be non-empty. Otherwise a toast is shown through the context,
				// which must then be a BaseActivity, and the popup stays open.
				if (StringUtil.isNotEmptyString(qm)
						&& StringUtil.isNotEmptyString(hm)) {
					// parseDouble accepts decimal and large values; only the empty
					// check is made first.
					double qm1 = Double.parseDouble(qm);
					double hm1 = Double.parseDouble(hm);
					// The comparison is numeric, but the label uses the strings as typed. Entering
					// 5000 and 3000 with type 1 gives "3000-5000元/m²", and equal values keep the
					// order they were entered in.
					if(priceType==1){//交换两个数的位置，保证前面数字小
						if (qm1 > hm1) {
							jg = hm + "-" + qm + "元/m²";
						} else {
							jg = qm + "-" + hm + "元/m²";
						}
						dismiss();
						// The target activity's static instance must be set when confirming, since
						// it is dereferenced directly.
						NewHouseActivity.instance.setPrice(jg);
					}else if(priceType==2){//交换两个数的位置，保证前面数字小
						if (qm1 > hm1) {
							jg = hm + "-" + qm + "万元/套";
						} else {
							jg = qm + "-" + hm + "万元/套";
						}
						dismiss();
						SecondHouseActivity.instance.setPrice(jg);
					}else if(priceType==3){//交换两个数的位置，保证前面数字小
					if (qm1 > hm1) {
						jg = hm + "-" + qm + "平米";
					} else {
						jg = qm + "-" + hm + "平米";
					}
					dismiss();
					SecondHouseActivity.instance.setPrice2(jg);
					}else if(priceType==4){
						if (qm1 > hm1) {
							jg = hm + "-" + qm + "元/月";
						} else {
							jg = qm + "-" + hm + "元/月";
						}
						dismiss();
						RentHouseActivity.instance.setPrice(jg);
					}
					
				} else {
					((BaseActivity) mContext).showCustomToast("请输入范围");
				}

			}
		});
	}
	private void initView() {
		et_qm=(EditText)findViewById(R.id.et_qm);
		et_hm=(EditText)findViewById(R.id.et_hm);
		tv_qx = (RelativeLayout)findViewById(R.id.tv_qx);
		tv_qd = (RelativeLayout)findViewById(R.id.tv_qd);
		root=(LinearLayout)findViewById(R.id.root);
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
