/*
 * Shows a fixed list of interest-rate options and, when one is tapped, hands its label and rate
 * multiplier to the open FangDaiJiSuanQiActivity and closes. The two static arrays are parallel:
 * the label at index i in rateTypeListData goes with the multiplier at index i in
 * rateTypeListDataValue. Both arrays must keep the same length and order. The header's left button
 * just closes the screen.
 */
package com.orange.ahhuipeople.fangdaijisuanqi;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LlStyleActivity extends BaseActivity {

	private RelativeLayout newheaderbar_leftBtn;
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ll_style);
		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		lv = (ListView) findViewById(R.id.lv);
		newheaderbar_leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		ArrayList<String> strs = new ArrayList<String>();
		// The adapter shows the label array in its own order, so a list position is also an array
		// index, which the click handler relies on.
		List<String> arr2 = Arrays.asList(rateTypeListData);
	
		ArrayAdapter a = new ArrayAdapter<String>(this, R.layout.listview, R.id.tv_n, arr2);
		lv.setAdapter(a);

		// 注册 item 监听
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// If the calculator screen is not alive, the tap does nothing and this screen
				// stays open.
				if (FangDaiJiSuanQiActivity.instance != null) {
					FangDaiJiSuanQiActivity.instance
							.setLllx(rateTypeListData[arg2],
									rateTypeListDataValue[arg2]);
					finish();
				}
			}
		});

	}

	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 30; i > 0; i--) {
			Map<String, Object> map = new HashMap<String, Object>();
			String str = i + "年(" + i * 12 + "期)";
			map.put("str", str);

			list.add(map);
		}
		return list;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}

	public static final String[] rateTypeListData = { "14年11月22日利率下限(7折)",
			"14年11月22日利率下限(85折)", "14年11月22日上限(1.1倍)", "14年11月22日基准利率",
			"12年7月6日利率下限(7折)", "12年7月6日利率下限(85折)", "12年7月6日利率上限(1.1倍)",
			"12年7月6日基准利率", "12年6月8日利率上限(1.1倍)", "12年6月8日利率下限(85折)", "12年6月8日基准利率",
			"11年7月6日利率上限(1.1倍)", "11年7月6日利率下限(85折)", "11年7月6日基准利率", "11年4月5日利率上限(1.1倍)",
			"11年4月5日利率下限(85折)", "11年4月5日利率下限(7折)", "11年4月5日基准利率", "11年2月9日利率上限(1.1倍)",
			"11年2月9日利率下限(85折)", "11年2月9日利率下限(7折)", "11年2月9日基准利率",
			"10年12月26日利率上限(1.1倍)", "10年12月26日利率下限(85折)", "10年12月26日利率下限(7折)",
			"10年12月26日基准利率", "10年10月20日利率上限(1.1倍)", "10年10月20日基准利率",
			"10年10月20日利率下限(85折)", "10年10月20日利率下限(7折)" };

	/**
	 * Multiplier for the label at the same index, for example index 1 ("85折") gives 0.85F and
	 * index 3 (基准利率) gives 1F; adding or reordering a label needs the same change here.
	 */
	public static final float[] rateTypeListDataValue = { 0.7F, 0.85F, 1.1F, 1F,
			0.7F, 0.85F, 1.1F, 1F, 1.1F, 0.85F, 1.0F, 1.1F, 0.85F, 1F, 1.1F,
			0.85F, 0.7F, 1F, 1.1F, 0.85F, 0.7F, 1F, 1.1F, 0.85F, 0.7F, 1F, 1.1F,
			1F, 0.85F, 0.7F };
}
