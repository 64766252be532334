/*
 * Implements a mortgage calculator screen for business, provident-fund and combined loans, with
 * equal-installment and equal-principal repayment. Tab, calculation way, repayment way, mortgage
 * ratio, term and rate type are held in fields. Each setter updates its field and label, and
 * initTab and updateBottomRate redraw the visible rows and the rate line. The calculate button
 * runs check, then toCalC1 for a single loan or toCalC2 for a combined one. Those read the edit
 * boxes, turn them into yuan, derive payments and interest, and pass everything to
 * JiSuanJieGuoActivity through toResult1 or toResult2.
 */
package com.orange.ahhuipeople.fangdaijisuanqi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description:房贷计算器
 */
public class FangDaiJiSuanQiActivity extends BaseActivity {

	/**
	 * Tab ids held in currentTab. initTab, updateBottomRate, check and the calculate button all
	 * branch on them; TAB_COMBINE is the only tab that needs toCalC2.
	 */
	public static final int TAB_BUSINESS = 0;
	public static final int TAB_GONGJJ = 1;
	public static final int TAB_COMBINE = 2;

	/**
	 * Set on every onCreate, so it always holds the most recently created instance, and cleared in
	 * onDestroy while it still points at the instance being destroyed.
	 */
	public static FangDaiJiSuanQiActivity instance;

	/*************************************** UI **************************************/
	private RelativeLayout newheaderbar_leftBtn;// 返回按钮

	private ScrollView sl1;
	private TextView tv_hkfs1;// 还款方式
	private TextView tv_hkfs2;

	// 贷款总额构成
	private TextView tv9;// 计算方式2
	private TextView tv9more;// 计算方式2more
	private TextView tv_ajbl1;// 按揭比例1
	private TextView tv_ajbl1more;// 按揭比例1more
	private TextView tv_ajns1;// 按揭年数1
	private TextView tv_ajns1more;// 按揭年数1more
	RelativeLayout rl_lllx;// 利率类型行
	private TextView tv_lllx1;// 利率类型1
	private TextView tv_lllx1more;// 利率类型1more

	// 三个贷款类型标签
	private TextView tv_sydk;
	private TextView tv_gjjdk;
	private TextView tv_zhdk;
	LinearLayout ll_ajbl;// 按揭比例
	LinearLayout ll_fwzj;// 房屋总价
	TextView tv_fwzj;// 房屋总价
	LinearLayout ll_dkze;// 贷款总额
	TextView tv_dkze;// 贷款总额
	private RelativeLayout rl_ajns;// 按揭年数
	private RelativeLayout rl_ajbl;// 按揭比例

	LinearLayout ll_sydkll;// 商业贷款利率
	TextView tv_sydkll1;// 商业贷款利率1
	TextView tv_sydkll2;// 商业贷款利率2

	LinearLayout ll_gjjdkll;// 公积金贷款利率
	TextView tv_gjjdkll1;// 公积金贷款利率1
	TextView tv_gjjdkll2;// 公积金贷款利率2

	private EditText et_fwzj;// 房屋总价输入框
	private EditText et_dkze;// 贷款总额输入框
	private Button btn_calcul;// 结果
	private Button btnCal;

	private RelativeLayout layout_et_bussiness_mortgate;
	private RelativeLayout layout_et_gjj_mortgate;

	private RelativeLayout rl_sydk;
	private RelativeLayout rl_gjjdk;
	private RelativeLayout rl_zhdk;
	private LinearLayout ll_jsfs;
	private RelativeLayout rl_hkfs;

	/*************************************** UI ***************************************/

	private String price;
	private int i = 1;

	/**
	 * Changed through initTab, apart from the first assignment in onCreate, which must come before
	 * setCalWay because setCalWay redraws the current tab.
	 */
	public int currentTab = 0;// 当前的Tab

	/**
	 * With CALWAY_FWZJ the loan is the et_fwzj house price times the mortgage ratio; with
	 * CALWAY_DKZE it is the et_dkze amount taken as is. The combined tab ignores this field.
	 */
	private int calWay = 0;// 计算方式
	public static final int CALWAY_FWZJ = 0;// 按房屋总价
	public static final int CALWAY_DKZE = 1;// 按贷款总额

	public static final int PAYWAY_DEBX = 0;// 等额本息
	public static final int PAYWAY_DEBJ = 1;// 等额本金

	private double fkze = 0;
	/**
	 * The pattern gives two decimals and no leading integer digit when it is zero, so 6.55 prints
	 * as "6.55" and 0 prints as ".00".
	 */
	private DecimalFormat format = new DecimalFormat(".00");

	private String mortgageRate = "7成";
	/**
	 * Counted in tenths; toCalC1 divides it by 10, so 7 turns the house price into a 70% loan.
	 */
	private int mortgageRateValue = 7;// 按揭比例，用户选择的成数的值

	private String mortgageYears = "20年";
	/**
	 * Also picks the rate band in getBussinessRate and getGjjRate; times 12 it is the number of
	 * monthly payments.
	 */
	private int mortgageYearsValue = 20;// 按揭年数，用户选择的年数的值

	private int payWay = 0;// 还款方式

	/**
	 * Each table has six entries. Indexes 0 to 3 are the business rates for terms of 1 year, 2-3,
	 * 4-5 and over 5 years, and indexes 4 and 5 are the provident-fund rates for terms of 1-5 and
	 * over 5 years.
	 */
	private float[] rate101020 = new float[] { 5.56f, 5.6f, 5.96f, 6.14f, 3.5f,
			4.05f };
	private float[] rate101226 = new float[] { 5.81f, 5.85f, 6.22f, 6.4f,
			3.75f, 4.3f };
	private float[] rate110209 = new float[] { 6.06f, 6.1f, 6.45f, 6.6f, 4.0f,
			4.5f };
	private float[] rate110405 = new float[] { 6.31f, 6.4f, 6.65f, 6.8f, 4.2f,
			4.7f };
	private float[] rate110706 = new float[] { 6.56f, 6.65f, 6.9f, 7.05f,
			4.45f, 4.9f };
	private float[] rate120608 = new float[] { 6.31f, 6.4f, 6.65f, 6.8f, 4.2f,
			4.7f };
	private float[] rate120706 = new float[] { 6.0f, 6.15f, 6.4f, 6.55f, 4.0f,
			4.5f };
	private float[] rate141122 = new float[] { 5.6f, 5.6f, 6.0f, 6.15f, 3.75f,
			4.25f };

	/**
	 * Shown on tv_lllx1 and matched by prefix in the rate getters. A value that starts with none
	 * of their eight prefixes makes every rate 0, and then no single-loan result is started.
	 */
	private String rateType = "12年7月6日基准利率";

	/**
	 * Multiplier applied to the table rate everywhere it is read. For example, 0.85 times 6.55
	 * gives 5.5675, displayed as "5.57%".
	 */
	private float rateTypeValue = 1f;// 基准利率

	/***************************** 方法 ******************************/

	public void setAjns(int value) {// 设置按揭年数
		// The label combines years and monthly periods, so 20 gives "20年(240期)". The rate line is
		// refreshed because the term decides the rate band.
		mortgageYearsValue = value;
		mortgageYears = mortgageYearsValue + "年";
		String showYears = mortgageYears + "(" + mortgageYearsValue * 12 + "期"
				+ ")";
		tv_ajns1.setText(showYears);

		// 显示canshu
		updateBottomRate();
	}

	public void setAjbl(int value) {// 设置按揭比例
		// Only the label changes. The ratio is read again at calculation time and does not affect
		// the rate, so nothing else needs refreshing.
		mortgageRateValue = value;
		mortgageRate = mortgageRateValue + "成";

		tv_ajbl1.setText(mortgageRate);
	}

	public void setPayWay(int value) {// 设置还款方式

		// Values other than the two PAYWAY constants are stored but leave the label unchanged, and
		// toCalC1 and toCalC2 then do nothing.
		payWay = value;
		switch (payWay) {
		case PAYWAY_DEBX:
			tv_hkfs1.setText("等额本息");
			break;
		case PAYWAY_DEBJ:
			tv_hkfs1.setText("等额本金");
			break;
		}
	}

	public void setCalWay(int value) {// 设置计算方式

		// Re-runs initTab with the stored tab so the house-price and loan-total rows swap.
		// currentTab must already be set when this is called.
		calWay = value;
		switch (calWay) {
		case CALWAY_FWZJ:// 按房屋总价
			tv9.setText("按房屋总价计算");
			// 更新basicView部分
			initTab(currentTab);
			break;
		case CALWAY_DKZE:// 按贷款总额
			tv9.setText("按贷款总额计算");
			// 更新basicView部分
			initTab(currentTab);
			break;
		}
	}

	protected void initTab(int tab) {
		// The selected tab gets the head_bg_red background and white text, and the other two get a
		// white background and red text. Then the amount rows, the ratio row and the rate rows are
		// shown or hidden to match the tab and calWay.
		currentTab = tab;
		switch (tab) {
		case TAB_BUSINESS:// 商业贷款

			ll_jsfs.setVisibility(View.VISIBLE);// 计算方式
			rl_sydk.setBackgroundColor(getResources().getColor(
					R.color.head_bg_red));
			tv_sydk.setTextColor(Color.WHITE);
			rl_gjjdk.setBackgroundColor(Color.WHITE);
			tv_gjjdk.setTextColor(getResources().getColor(R.color.head_bg_red));
			rl_zhdk.setBackgroundColor(Color.WHITE);
			tv_zhdk.setTextColor(getResources().getColor(R.color.head_bg_red));

			switch (calWay) {
			case FangDaiJiSuanQiActivity.CALWAY_FWZJ:// 按房屋总价
				ll_fwzj.setVisibility(View.VISIBLE);
				ll_dkze.setVisibility(View.GONE);
				tv_fwzj.setText("房屋总价");
				ll_ajbl.setVisibility(View.VISIBLE);

				break;
			case FangDaiJiSuanQiActivity.CALWAY_DKZE:// 按贷款总额计算
				ll_fwzj.setVisibility(View.GONE);
				ll_dkze.setVisibility(View.VISIBLE);
				tv_dkze.setText("贷款总额");
				ll_ajbl.setVisibility(View.GONE);// 隐藏按揭比例

				break;
			}

			ll_sydkll.setVisibility(View.VISIBLE);// 利率
			ll_gjjdkll.setVisibility(View.GONE);

			break;

		case TAB_GONGJJ:// 公积金贷款

			ll_jsfs.setVisibility(View.VISIBLE);// 计算方式
			rl_sydk.setBackgroundColor(Color.WHITE);
			tv_sydk.setTextColor(getResources().getColor(R.color.head_bg_red));
			rl_gjjdk.setBackgroundColor(getResources().getColor(
					R.color.head_bg_red));
			tv_gjjdk.setTextColor(Color.WHITE);
			rl_zhdk.setBackgroundColor(Color.WHITE);
			tv_zhdk.setTextColor(getResources().getColor(R.color.head_bg_red));

			switch (calWay) {
			case FangDaiJiSuanQiActivity.CALWAY_FWZJ:// 按房屋总价
				ll_fwzj.setVisibility(View.VISIBLE);
				ll_dkze.setVisibility(View.GONE);
				tv_fwzj.setText("房屋总价");
				ll_ajbl.setVisibility(View.VISIBLE);

				break;
			case FangDaiJiSuanQiActivity.CALWAY_DKZE:// 按贷款总额计算
				ll_fwzj.setVisibility(View.GONE);
				ll_dkze.setVisibility(View.VISIBLE);
				tv_dkze.setText("贷款总额");
				ll_ajbl.setVisibility(View.GONE);// 隐藏按揭比例

				break;
			}

			ll_sydkll.setVisibility(View.GONE);// 利率
			ll_gjjdkll.setVisibility(View.VISIBLE);

			break;

		case TAB_COMBINE:// 组合贷款

			// The combined tab hides the calculation-way row, so calWay cannot be changed here;
			// toCalC2 always treats both inputs as loan amounts.
			ll_jsfs.setVisibility(View.GONE);
			rl_sydk.setBackgroundColor(Color.WHITE);
			tv_sydk.setTextColor(getResources().getColor(R.color.head_bg_red));
			rl_gjjdk.setBackgroundColor(Color.WHITE);
			tv_gjjdk.setTextColor(getResources().getColor(R.color.head_bg_red));
			rl_zhdk.setBackgroundColor(getResources().getColor(
					R.color.head_bg_red));
			tv_zhdk.setTextColor(Color.WHITE);

			// Both input rows stay visible and are relabelled: et_fwzj becomes the business loan
			// amount and et_dkze the provident-fund amount, with no mortgage ratio applied.
			ll_fwzj.setVisibility(View.VISIBLE);// 商业贷款
			ll_dkze.setVisibility(View.VISIBLE);// 公积金贷款
			tv_fwzj.setText("商业贷款");
			tv_dkze.setText("公积金贷款");
			ll_ajbl.setVisibility(View.GONE);// 隐藏按揭比例

			ll_sydkll.setVisibility(View.VISIBLE);// 利率
			ll_gjjdkll.setVisibility(View.VISIBLE);

			break;

		}

		// 底部参数更新
		updateBottomRate();
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points here, so a newer instance that
		// already replaced it is kept.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangdaijisuanqi);
		// Published before initView and the setters run. The views are found in initView, and
		// every setter below writes to them, so initView must come first.
		instance = this;
		initView();

		// 初始化基础参数
		currentTab = TAB_BUSINESS;

		calWay = CALWAY_FWZJ;// 按房屋总价
		// currentTab was set just above, so the initTab call inside setCalWay draws the business
		// tab.
		setCalWay(calWay);

		payWay = PAYWAY_DEBX;// 等额本息
		setPayWay(payWay);

		mortgageRateValue = 7;// 7成
		setAjbl(mortgageRateValue);

		mortgageYears = "20年";// 20年
		mortgageYearsValue = 20;
		setAjns(mortgageYearsValue);

		rateType = "12年7月6日基准利率";
		rateTypeValue = 1f;
		updateBottomRate();

		// A final redraw after all defaults are set, so the visible rows and the rate line match
		// the full parameter set.
		initTab(currentTab);

		rl_sydk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click on the tab that is already selected is ignored, which avoids a needless
				// redraw.
				if (currentTab != TAB_BUSINESS) {
					initTab(TAB_BUSINESS);
				}
			}
		});

		rl_gjjdk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentTab != TAB_GONGJJ) {
					initTab(TAB_GONGJJ);
				}
			}
		});

		rl_zhdk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentTab != TAB_COMBINE) {
					initTab(TAB_COMBINE);
				}
			}
		});

		// Each picker is started with startActivity, not for a result; this class reads no reply,
		// and any change comes back only through its public setters.
		rl_hkfs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 还款方式
				Intent intent = new Intent(FangDaiJiSuanQiActivity.this,
						HuanKuanFangShiActivity.class);
				startActivity(intent);

			}
		});

		ll_jsfs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 计算方式
				Intent intent = new Intent(FangDaiJiSuanQiActivity.this,
						JiSuanFangShiActivity.class);
				startActivity(intent);
			}
		});

		rl_ajbl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 弹出按揭比例选择
				Intent intent = new Intent(FangDaiJiSuanQiActivity.this,
						AnJieBiLiActivity.class);
				startActivity(intent);
			}
		});

		rl_ajns.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 弹出按揭年数选择
				Intent intent = new Intent(FangDaiJiSuanQiActivity.this,
						AnJieNianShuActivity.class);
				startActivity(intent);
			}
		});

		rl_lllx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 利率类型
				Intent intent = new Intent(FangDaiJiSuanQiActivity.this,
						LlStyleActivity.class);
				startActivity(intent);
			}
		});

		// 计算结果
		btn_calcul.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing is calculated when check fails. The tab picks between the single-loan
				// and combined paths.
				if (check()) {
					if (currentTab == TAB_BUSINESS
							|| currentTab == TAB_GONGJJ) {
						// 单独一种贷款的计算
						toCalC1();
					} else {
						// 组合贷款
						toCalC2();
					}
				}
			}
		});

	}

	// 初始化视图
	private void initView() {

		// The back button only finishes this screen.
		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		newheaderbar_leftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sl1 = (ScrollView) findViewById(R.id.sl1);
		tv_hkfs1 = (TextView) findViewById(R.id.tv_hkfs1);
		tv_hkfs2 = (TextView) findViewById(R.id.tv_hkfs2);
		tv9 = (TextView) findViewById(R.id.tv9);
		tv9more = (TextView) findViewById(R.id.tv9more);
		tv_ajbl1 = (TextView) findViewById(R.id.tv_ajbl1);
		tv_ajbl1more = (TextView) findViewById(R.id.tv_ajbl1more);
		tv_ajns1 = (TextView) findViewById(R.id.tv_ajns1);
		tv_ajns1more = (TextView) findViewById(R.id.tv_ajns1more);
		rl_lllx = (RelativeLayout) findViewById(R.id.rl_lllx);
		tv_lllx1 = (TextView) findViewById(R.id.tv_lllx1);
		tv_lllx1more = (TextView) findViewById(R.id.tv_lllx1more);

		tv_sydk = (TextView) findViewById(R.id.tv1);
		tv_gjjdk = (TextView) findViewById(R.id.tv2);
		tv_zhdk = (TextView) findViewById(R.id.tv3);

		rl_hkfs = (RelativeLayout) findViewById(R.id.rl_hkfs);
		ll_jsfs = (LinearLayout) findViewById(R.id.ll_jsfs);
		rl_ajbl = (RelativeLayout) findViewById(R.id.rl_ajbl);
		rl_ajns = (RelativeLayout) findViewById(R.id.rl_ajns);

		// The three tab containers are found under size-named ids in the layout, in the order
		// business, provident fund, combined.
		rl_sydk = (RelativeLayout) findViewById(R.id.rl_smallsize);
		rl_gjjdk = (RelativeLayout) findViewById(R.id.rl_normalsize);
		rl_zhdk = (RelativeLayout) findViewById(R.id.rl_bigsize);

		btn_calcul = (Button) findViewById(R.id.btn_calcul);

		ll_fwzj = (LinearLayout) findViewById(R.id.ll_fwzj);
		ll_ajbl = (LinearLayout) findViewById(R.id.ll_ajbl);
		tv_fwzj = (TextView) findViewById(R.id.tv_fwzj);
		ll_dkze = (LinearLayout) findViewById(R.id.ll_dkze);
		tv_dkze = (TextView) findViewById(R.id.tv_dkze);
		rl_ajns = (RelativeLayout) findViewById(R.id.rl_ajns);
		rl_ajbl = (RelativeLayout) findViewById(R.id.rl_ajbl);

		// 利率
		ll_sydkll = (LinearLayout) findViewById(R.id.ll_sydkll);
		tv_sydkll1 = (TextView) findViewById(R.id.tv_sydkll1);
		tv_sydkll2 = (TextView) findViewById(R.id.tv_sydkll2);
		ll_gjjdkll = (LinearLayout) findViewById(R.id.ll_gjjdkll);
		tv_gjjdkll1 = (TextView) findViewById(R.id.tv_gjjdkll1);
		tv_gjjdkll2 = (TextView) findViewById(R.id.tv_gjjdkll2);

		// 房屋总价
		et_fwzj = (EditText) findViewById(R.id.et_fwzj);
		// 贷款总额
		et_dkze = (EditText) findViewById(R.id.et_dkze);

		// 计算结果
		btn_calcul = (Button) findViewById(R.id.btn_calcul);

	}

	/**
	 * Looks up the table rate for the current term and rate type, multiplies it by rateTypeValue
	 * and writes it with a percent sign. Example: 20 years at the default multiplier 1 gives
	 * rate120706[3] = 6.55, shown as "6.55%". The combined tab shows both rates with longer
	 * labels.
	 */
	private void updateBottomRate() {
		if (currentTab == TAB_BUSINESS) {
			float v = getBussinessRate(mortgageYearsValue, rateType)
					* rateTypeValue;
			tv_sydkll2.setText("" + format.format(v) + "%");
			tv_sydkll1.setText("利        率");

			ll_sydkll.setVisibility(View.VISIBLE);
			ll_gjjdkll.setVisibility(View.GONE);

		} else if (currentTab == TAB_GONGJJ) {
			float v = getGjjRate(mortgageYearsValue, rateType) * rateTypeValue;
			tv_gjjdkll2.setText("" + format.format(v) + "%");
			tv_gjjdkll1.setText("利        率");

			ll_sydkll.setVisibility(View.GONE);
			ll_gjjdkll.setVisibility(View.VISIBLE);

		} else if (currentTab == TAB_COMBINE) {
			float v = getBussinessRate(mortgageYearsValue, rateType)
					* rateTypeValue;
			tv_sydkll2.setText("" + format.format(v) + "%");

			float v2 = getGjjRate(mortgageYearsValue, rateType) * rateTypeValue;
			tv_gjjdkll2.setText("" + format.format(v2) + "%");

			tv_sydkll1.setText("商业贷款利率");
			tv_gjjdkll1.setText("公积金贷款利率");

			ll_sydkll.setVisibility(View.VISIBLE);
			ll_gjjdkll.setVisibility(View.VISIBLE);

		}
	}

	// 获取商业贷款的基准利率
	private float getBussinessRate(int nf, String lx) {
		// The rate type is matched by its leading characters, and the term band picks the index: 1
		// year gives 0, 2-3 gives 1, 4-5 gives 2 and more than 5 gives 3.
		if (lx.startsWith("10年10月20")) {
			if (nf == 1)
				return rate101020[0];
			else if (nf > 1 && nf <= 3)
				return rate101020[1];
			else if (nf > 3 && nf <= 5)
				return rate101020[2];
			else if (nf > 5)
				return rate101020[3];
		} else if (lx.startsWith("10年12月26")) {
			if (nf == 1)
				return rate101226[0];
			else if (nf > 1 && nf <= 3)
				return rate101226[1];
			else if (nf > 3 && nf <= 5)
				return rate101226[2];
			else if (nf > 5)
				return rate101226[3];
		} else if (lx.startsWith("11年2月9")) {
			if (nf == 1)
				return rate110209[0];
			else if (nf > 1 && nf <= 3)
				return rate110209[1];
			else if (nf > 3 && nf <= 5)
				return rate110209[2];
			else if (nf > 5)
				return rate110209[3];
		} else if (lx.startsWith("11年4月5")) {
			if (nf == 1)
				return rate110405[0];
			else if (nf > 1 && nf <= 3)
				return rate110405[1];
			else if (nf > 3 && nf <= 5)
				return rate110405[2];
			else if (nf > 5)
				return rate110405[3];
		} else if (lx.startsWith("11年7月6")) {
			if (nf == 1)
				return rate110706[0];
			else if (nf > 1 && nf <= 3)
				return rate110706[1];
			else if (nf > 3 && nf <= 5)
				return rate110706[2];
			else if (nf > 5)
				return rate110706[3];
		} else if (lx.startsWith("12年6月8")) {
			if (nf == 1)
				return rate120608[0];
			else if (nf > 1 && nf <= 3)
				return rate120608[1];
			else if (nf > 3 && nf <= 5)
				return rate120608[2];
			else if (nf > 5)
				return rate120608[3];
		} else if (lx.startsWith("12年7月6")) {
			if (nf == 1)
				return rate120706[0];
			else if (nf > 1 && nf <= 3)
				return rate120706[1];
			else if (nf > 3 && nf <= 5)
				return rate120706[2];
			else if (nf > 5)
				return rate120706[3];
		} else if (lx.startsWith("14年11月22")) {
			if (nf == 1)
				return rate141122[0];
			else if (nf > 1 && nf <= 3)
				return rate141122[1];
			else if (nf > 3 && nf <= 5)
				return rate141122[2];
			else if (nf > 5)
				return rate141122[3];
		}
		// Reached for a term of zero or less or for an unknown rate-type prefix. A rate of 0 then
		// fails the avgLx > 0 guards, so no payment is computed for that loan.
		return 0f;
	}

	// 获取公积金的基准利率
	private float getGjjRate(int nf, String lx) {
		// The provident-fund rates have two bands taken from indexes 4 and 5: 1 to 5 years, and
		// over 5 years. A term below 1 falls through to 0.
		if (lx.startsWith("10年10月20")) {
			if (nf >= 1 && nf <= 5)
				return rate101020[4];
			else if (nf > 5)
				return rate101020[5];
		} else if (lx.startsWith("10年12月26")) {
			if (nf >= 1 && nf <= 5)
				return rate101226[4];
			else if (nf > 5)
				return rate101226[5];
		} else if (lx.startsWith("11年2月9")) {
			if (nf >= 1 && nf <= 5)
				return rate110209[4];
			else if (nf > 5)
				return rate110209[5];
		} else if (lx.startsWith("11年4月5")) {
			if (nf >= 1 && nf <= 5)
				return rate110405[4];
			else if (nf > 5)
				return rate110405[5];
		} else if (lx.startsWith("11年7月6")) {
			if (nf >= 1 && nf <= 5)
				return rate110706[4];
			else if (nf > 5)
				return rate110706[5];
		} else if (lx.startsWith("12年6月8")) {
			if (nf >= 1 && nf <= 5)
				return rate120608[4];
			else if (nf > 5)
				return rate120608[5];
		} else if (lx.startsWith("12年7月6")) {
			if (nf >= 1 && nf <= 5)
				return rate120706[4];
			else if (nf > 5)
				return rate120706[5];
		} else if (lx.startsWith("14年11月22")) {
			if (nf >= 1 && nf <= 5)
				return rate141122[4];
			else if (nf > 5)
				return rate141122[5];
		}
		return 0f;
	}

	/**
	 * The rate line is redrawn because a new rate type changes the table row used.
	 */
	private void updateRateType() {
		tv_lllx1.setText(rateType);
		updateBottomRate();
	}

	// 设置利率类型
	public void setLllx(String MortgageLLStyle, float value) {
		// The label is stored as given and must start with one of the getters' prefixes to yield a
		// non-zero rate.
		rateType = MortgageLLStyle;
		rateTypeValue = value;
		updateRateType();
	}

	// 检查是否输入了房屋总价或贷款总额
	private boolean check() {
		// Only emptiness after trimming is checked, and only for rows that are currently visible.
		// Text that is not a number passes here and is later read as 0 by getEditTextMoney1 or
		// getEditTextMoney2.
		boolean b = false;
		String tempfwzj = et_fwzj.getText().toString().trim();
		String tempdkze = et_dkze.getText().toString().trim();

		// The house-price row is tested first, so when both boxes are empty on the combined tab
		// only the business-loan toast appears.
		if (ll_fwzj.getVisibility() == View.VISIBLE
				&& (tempfwzj == null || tempfwzj.length() == 0)) {
			if (currentTab == TAB_COMBINE) {
				showCustomToast("请输入商业贷款总额");
			} else {
				showCustomToast("请输入房屋总价");
			}

		} else if (ll_dkze.getVisibility() == View.VISIBLE
				&& (tempdkze == null || tempdkze.length() == 0)) {
			if (currentTab == TAB_COMBINE) {
				showCustomToast("请输入公积金贷款总额");
			} else {
				showCustomToast("请输入贷款总额");
			}

		} else {
			b = true;
		}
		return b;
	}

	/**
	 * Sends one fixed monthly payment as "monthMoney". fkze is the house price or entered total,
	 * and borrowMoney is the amount actually borrowed.
	 */
	private void toResult1(double total, int calWay, int payWay,
			String rateBussiness, String rateGjj, int years, double borrowMoney,
			double monthMoney, double lixiMoney) {
		Intent intent = new Intent(FangDaiJiSuanQiActivity.this,
				JiSuanJieGuoActivity.class);
		intent.putExtra("selectedTab", currentTab);

		intent.putExtra("fkze", total);
		intent.putExtra("calWay", calWay);
		intent.putExtra("payWay", payWay);
		intent.putExtra("rateBussiness", rateBussiness);
		intent.putExtra("rateGjj", rateGjj);
		intent.putExtra("years", years);
		intent.putExtra("borrowMoney", borrowMoney);
		intent.putExtra("monthMoney", monthMoney);
		intent.putExtra("lixiMoney", lixiMoney);
		startActivity(intent);
	}

	private void toResult2(double total, int calWay, int payWay,
			String rateBussiness, String rateGjj, int years, double borrowMoney,
			List<Double> result, double allMoney, double lixiMoney) {
		Intent intent = new Intent(FangDaiJiSuanQiActivity.this,
				JiSuanJieGuoActivity.class);
		intent.putExtra("selectedTab", currentTab);

		intent.putExtra("fkze", total);
		intent.putExtra("calWay", calWay);
		intent.putExtra("payWay", payWay);
		intent.putExtra("rateBussiness", rateBussiness);
		intent.putExtra("rateGjj", rateGjj);
		intent.putExtra("years", years);
		intent.putExtra("borrowMoney", borrowMoney);
		intent.putExtra("allMoney", allMoney);
		// The list is copied into an ArrayList because Intent.putExtra takes it as a Serializable,
		// and List has no overload of its own.
		ArrayList<Double> listResult = new ArrayList<Double>(result);
		intent.putExtra("result", listResult);
		intent.putExtra("lixiMoney", lixiMoney);
		startActivity(intent);
	}

	/**
	 * Reads the loan-total box, which holds the provident-fund amount on the combined tab. Any
	 * parse failure, including empty text, gives 0 after printing the stack trace.
	 */
	private double getEditTextMoney1() {
		String temp = et_dkze.getText().toString();
		double d = 0;
		try {
			d = Double.parseDouble(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

	private double getEditTextMoney2() {
		String temp = et_fwzj.getText().toString();
		double d = 0;
		try {
			d = Double.parseDouble(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * 等额本息为 每月月供额=(贷款本金×月利率×(1＋月利率)＾还款月数)÷(( 1＋月利率)＾还款月数-1) 月利率（年利率除以12）
	 * total　总贷款额
	 */
	public void toCalC1() {
		// The input is in units of 10,000 yuan and is scaled up first. The monthly rate is the
		// annual percent divided by 1200, and the result screen is started only when rate, amount
		// and term are all positive.
		if (payWay == PAYWAY_DEBX) {
			// 等额本息

			double fkze = 0;// 总价款
			double total = 0;
			if (calWay == CALWAY_FWZJ) {// 按房屋总价
				// With the house price, fkze keeps the full price and total becomes the loan.
				// Example: input 100 gives fkze 1,000,000, and at 7 tenths the loan is 700,000.
				total = getEditTextMoney2() * 10000;
				fkze = total;
				double bl = mortgageRateValue / 10.0f;
				total = total * bl;

			} else if (calWay == CALWAY_DKZE) {// 按贷款总额
				total = getEditTextMoney1() * 10000;
				fkze = total;
			}

			int month_number = mortgageYearsValue * 12;
			double avgLx = 0;
			double rateBussiness = 0;
			double rateGjj = 0;
			if (currentTab == TAB_BUSINESS) {
				rateBussiness = getBussinessRate(mortgageYearsValue, rateType)
						* rateTypeValue;
				avgLx = getBussinessRate(mortgageYearsValue, rateType)
						* rateTypeValue / 1200.0f;

			} else if (currentTab == TAB_GONGJJ) {
				rateGjj = getGjjRate(mortgageYearsValue, rateType)
						* rateTypeValue;
				avgLx = getGjjRate(mortgageYearsValue, rateType)
						* rateTypeValue / 1200.0f;
			}
			// A zero rate or amount would make the annuity divisor 0, so this case is skipped and
			// no result screen opens.
			if (avgLx > 0 && total > 0 && month_number > 0) {
				// Annuity formula: payment = P·r·(1+r)^n / ((1+r)^n − 1). Example: P 700,000 at
				// 6.55%, so r ≈ 0.0054583, with n = 240 gives (1+r)^n ≈ 3.693 and a payment of
				// about 5,239.
				double a = total * avgLx * Math.pow((1 + avgLx), month_number);

				double b = Math.pow((1 + avgLx), month_number) - 1;
				double monthMoney = Math.abs(a / b);// 每月月供额

				// Total interest is every payment minus the principal. In the example above, 240 ×
				// 5,239 − 700,000 is about 557,400.
				double lixiMoney = month_number * monthMoney - total;// 总利息

				toResult1(fkze, calWay, payWay, "" + format.format(rateBussiness), ""
						+ format.format(rateGjj), mortgageYearsValue, total,
						monthMoney, lixiMoney);

			}
		} else if (payWay == PAYWAY_DEBJ) {
			// 等额本金,本金除以总月数，加上月利率*剩余本金

			double fkze = 0;// 总价款
			double total = 0;
			if (calWay == CALWAY_FWZJ) {// 按房屋总价
				total = getEditTextMoney2() * 10000;
				fkze = total;
				double bl = mortgageRateValue / 10.0f;
				total = total * bl;

			} else if (calWay == CALWAY_DKZE) {// 按贷款总额
				total = getEditTextMoney1() * 10000;
				fkze = total;
			}

			int month_number = mortgageYearsValue * 12;
			double avgLx = 0;
			double rateBussiness = 0;
			double rateGjj = 0;
			if (currentTab == TAB_BUSINESS) {
				rateBussiness = getBussinessRate(mortgageYearsValue, rateType)
						* rateTypeValue;
				avgLx = getBussinessRate(mortgageYearsValue, rateType)
						* rateTypeValue / 1200.0f;
			} else if (currentTab == TAB_GONGJJ) {
				rateGjj = getGjjRate(mortgageYearsValue, rateType)
						* rateTypeValue;
				avgLx = getGjjRate(mortgageYearsValue, rateType)
						* rateTypeValue / 1200.0f;
			}

			if (avgLx > 0 && total > 0 && month_number > 0) {
				// The sum of the first payment (P/n + P·r) and the last payment ((P/n)(1+r)) of an
				// equal-principal schedule. The payments fall linearly between them.
				double r2 = total / month_number + total * avgLx
						+ (total / month_number) * (1 + avgLx);

				// Average payment times n minus principal. Example: P 700,000, n 240, r ≈
				// 0.0054583 gives first ≈ 6,737.5 and last ≈ 2,932.6, so interest ≈ 9,670.1 / 2 ×
				// 240 − 700,000 ≈ 460,400.
				double lixiMoney = (r2 / 2) * month_number - total;// 总利息
				// 逐月计算还款金额
				double bx = 0;
				List<Double> dataList = new ArrayList<Double>();
				// Jsuan1.bj is called once per month with the principal, the term in years, the
				// annual rate as a percent (avgLx × 1200, for example 6.55) and the month index
				// from 0. The "yue" entry of each result becomes that month's value in the list.
				for (int i = 0; i < month_number; i++) {
					Map<String, Double> result = Jsuan1.bj(total, month_number / 12,
							avgLx * 100 * 12, i);
					bx = result.get("yue");
					dataList.add(bx);// 添加到列表
				}

				toResult2(fkze, calWay, payWay, ""
						+ format.format(rateBussiness), ""
						+ format.format(rateGjj), mortgageYearsValue, total,
						dataList, lixiMoney + total, lixiMoney);

			}

		}
	}

	/**
	 * 等额本息为 每月月供额=(贷款本金×月利率×(1＋月利率)＾还款月数)÷(( 1＋月利率)＾还款月数-1) 月利率（年利率除以12）
	 * total　总贷款额
	 */
	public void toCalC2() {
		// Both boxes are taken as loan amounts in units of 10,000 yuan: et_fwzj is the business
		// part and et_dkze the provident-fund part. calWay is fixed to CALWAY_DKZE for the result
		// screen, which hides the field.
		if (payWay == PAYWAY_DEBX) {
			// 等额本息
			// 组合贷款按贷款总额计算
			int calWay = CALWAY_DKZE;

			// 房屋总价，用商业贷款
			double sydk_fwzj = getEditTextMoney2() * 10000;
			// 贷款总额，用公积金贷款
			double gjjdk_dkze = getEditTextMoney1() * 10000;

			// Both parts share the same term and rate type, but each uses its own table column.
			// Each monthly rate is again the annual percent divided by 1200.
			int month_number = mortgageYearsValue * 12;
			double rate_sydk = getBussinessRate(mortgageYearsValue, rateType)
					* rateTypeValue;
			double avgLx_sydk = getBussinessRate(mortgageYearsValue, rateType)
					* rateTypeValue / 1200.0f;
			double rate_gjjdk = getGjjRate(mortgageYearsValue, rateType)
					* rateTypeValue;
			double avgLx_gjjdk = getGjjRate(mortgageYearsValue, rateType)
					* rateTypeValue / 1200.0f;

			double a_sydk = 0;// 商业贷款月供
			double a_gjjdk = 0;// 公积金贷款月供
			double lixiMoney_sydk = 0;// 商业贷款总利息
			double lixiMoney_gjjdk = 0;// 公积金贷款总利息

			// Each part is computed only when its rate and amount are positive; otherwise its
			// payment and interest stay 0. Unlike toCalC1, the result screen is started either
			// way.
			if (avgLx_sydk > 0 && sydk_fwzj > 0 && month_number > 0) {
				a_sydk = sydk_fwzj * avgLx_sydk
						* Math.pow(1.0 + avgLx_sydk, month_number);
				double b_sydk = Math.pow(1.0 + avgLx_sydk, month_number) - 1;
				a_sydk = Math.abs(a_sydk / b_sydk);// 每月月供额
				lixiMoney_sydk = month_number * a_sydk - sydk_fwzj;// 商业贷款总利息
			}
			if (avgLx_gjjdk > 0 && gjjdk_dkze > 0 && month_number > 0) {
				a_gjjdk = gjjdk_dkze * avgLx_gjjdk
						* Math.pow(1 + avgLx_gjjdk, month_number);
				double b_gjjdk = Math.pow(1 + avgLx_gjjdk, month_number) - 1;
				a_gjjdk = Math.abs(a_gjjdk / b_gjjdk);// 每月月供额
				lixiMoney_gjjdk = month_number * a_gjjdk - gjjdk_dkze;// 公积金贷款总利息
			}

			// The combined figures are plain sums of the two parts. For example, 400,000 and
			// 300,000 give a principal of 700,000 and a monthly payment equal to the two annuities
			// added together.
			double total_zonghe = sydk_fwzj + gjjdk_dkze;
			double monthMoney_zonghe = a_sydk + a_gjjdk;
			double lixiMoney_zonghe = lixiMoney_sydk + lixiMoney_gjjdk;

			toResult1(total_zonghe, calWay, payWay, ""
					+ format.format(rate_sydk), ""
					+ format.format(rate_gjjdk), mortgageYearsValue,
					total_zonghe, monthMoney_zonghe, lixiMoney_zonghe);

		} else if (payWay == PAYWAY_DEBJ) {
			// 等额本金
			// 组合贷款按贷款总额计算
			int calWay = CALWAY_DKZE;

			// 房屋总价，用商业贷款
			double sydk_fwzj = getEditTextMoney2() * 10000;
			// 贷款总额，用公积金贷款
			double gjjdk_dkze = getEditTextMoney1() * 10000;

			int month_number = mortgageYearsValue * 12;
			double rate_sydk = getBussinessRate(mortgageYearsValue, rateType)
					* rateTypeValue;
			double avgLx_sydk = getBussinessRate(mortgageYearsValue, rateType)
					* rateTypeValue / 1200.0f;
			double rate_gjjdk = getGjjRate(mortgageYearsValue, rateType)
					* rateTypeValue;
			double avgLx_gjjdk = getGjjRate(mortgageYearsValue, rateType)
					* rateTypeValue / 1200.0f;

			// The per-month lists for each part start empty and are filled only when that part
			// passes its guard.
			List<Double> result_zonghe = new ArrayList<Double>();
			List<Double> result_sydk = new ArrayList<Double>();
			List<Double> result_gjjdk = new ArrayList<Double>();
			double lixiMoney_sydk = 0;// 商业贷款总利息
			double lixiMoney_gjjdk = 0;// 公积金贷款总利息

			double bx = 0;

			// Same first-plus-last interest formula and Jsuan1.bj monthly loop as toCalC1, applied
			// to the business part.
			if (avgLx_sydk > 0 && sydk_fwzj > 0 && month_number > 0) {
				double r2_sydk = sydk_fwzj / month_number + sydk_fwzj
						* avgLx_sydk
						+ (sydk_fwzj / month_number) * (1 + avgLx_sydk);
				lixiMoney_sydk = (r2_sydk / 2) * month_number - sydk_fwzj;// 商业贷款总利息
				result_sydk = new ArrayList<Double>();
				for (int i = 0; i < month_number; i++) {
					Map<String, Double> result = Jsuan1.bj(sydk_fwzj,
							month_number / 12, avgLx_sydk * 100 * 12, i);
					bx = result.get("yue");

					result_sydk.add(bx);// 添加到列表
				}
			}
			if (avgLx_gjjdk > 0 && gjjdk_dkze > 0 && month_number > 0) {
				double r2_gjjdk = gjjdk_dkze / month_number + gjjdk_dkze
						* avgLx_gjjdk
						+ (gjjdk_dkze / month_number) * (1 + avgLx_gjjdk);
				lixiMoney_gjjdk = (r2_gjjdk / 2) * month_number - gjjdk_dkze;// 公积金贷款总利息
				result_gjjdk = new ArrayList<Double>();
				for (int i = 0; i < month_number; i++) {
					Map<String, Double> result = Jsuan1.bj(gjjdk_dkze,
							month_number / 12, avgLx_gjjdk * 100 * 12, i);
					bx = result.get("yue");

					result_gjjdk.add(bx);// 添加到列表
				}
			}

			// Month i of the combined schedule is the business value plus the provident-fund value
			// for the same month. The provident-fund value counts as 0 when its list is shorter.
			if (month_number > 0) {
				result_zonghe.clear();
				for (int i = 0; i < result_sydk.size(); i++) {
					bx = result_sydk.get(i)
							+ (i < result_gjjdk.size() ? result_gjjdk.get(i) : 0);
					result_zonghe.add(bx);
				}
			}

			// allMoney here holds the summed interest; toResult2 receives principal plus interest
			// as its total repayment, and the interest alone as lixiMoney.
			double totalMoney = sydk_fwzj + gjjdk_dkze;
			double allMoney = lixiMoney_sydk + lixiMoney_gjjdk;

			toResult2(totalMoney, calWay, payWay, ""
					+ format.format(rate_sydk), ""
					+ format.format(rate_gjjdk), mortgageYearsValue,
					totalMoney, result_zonghe, allMoney + totalMoney, allMoney);

		}

	}

}
