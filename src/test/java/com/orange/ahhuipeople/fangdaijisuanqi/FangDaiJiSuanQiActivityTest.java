/*
 * Drives the mortgage calculator screen as a user would and checks the figures its result screen
 * shows. Each test builds or reaches the calculator, and the helpers then open every picker with
 * the exact Intent the calculator fired, make a choice and assert that the picker finishes. After
 * the choices the calculator's labels are checked directly. Its calculate button must start the
 * result screen, which is built from that Intent and read through its text views and month list.
 * The helpers share the calc field, so every test assigns it before calling them.
 */
package com.orange.ahhuipeople.fangdaijisuanqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetec.activity.MainActivity;
import com.dormetec.fragment.HouseTabTest;
import com.orange.anhuipeople.AccountSteps;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The mortgage calculator: pickers, inputs and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class FangDaiJiSuanQiActivityTest {

	/**
	 * Set by each test before any helper runs; open and calculate read the started Intent from
	 * this activity's shadow.
	 */
	private FangDaiJiSuanQiActivity calc;

	@BeforeClass
	public static void server() {
		// Only the first test reaches the calculator through the house tab, which needs the
		// replacement server; the others build the calculator directly.
		Backend.restart();
	}

	/** The house tab's 房贷计算器 entry, then equal principal by house price: 100万 at 6成 over 20 years at the 14年11月22日 base rate (6.15%). */
	@Test
	public void equalPrincipalByPrice() {
		MainActivity main = HouseTabTest.openHouseTab();
		// The entry row only exists once the tab has loaded, so the main looper is idled until it
		// appears.
		assertTrue(Backend.waitFor(() -> main.findViewById(R.id.rl_circle_owner) != null));
		main.findViewById(R.id.rl_circle_owner).performClick();
		calc = AccountSteps.next(main, FangDaiJiSuanQiActivity.class);
		tap(open(R.id.rl_hkfs, HuanKuanFangShiActivity.class), R.id.fs2);
		tap(open(R.id.ll_jsfs, JiSuanFangShiActivity.class), R.id.fs1);
		tap(open(R.id.rl_ajbl, AnJieBiLiActivity.class), R.id.fs6);
		pickRow(open(R.id.rl_ajns, AnJieNianShuActivity.class), "20年(240期)");
		pickRow(open(R.id.rl_lllx, LlStyleActivity.class), "14年11月22日基准利率");
		// The pickers' choices must already show on the calculator here, before anything is
		// calculated.
		assertEquals("等额本金", text(calc, R.id.tv_hkfs1));
		assertEquals("6成", text(calc, R.id.tv_ajbl1));
		assertEquals("6.15%", text(calc, R.id.tv_sydkll2));

		Activity result = calculate(R.id.et_fwzj, "100");
		// Worked numbers: 6成 of 100 gives 60.00; 600000/240 = 2500 principal plus 600000 ×
		// 6.15%/12 = 3075 interest gives the first month's 5575.00.
		assertEquals("100.00", text(result, R.id.tv_fkze));
		assertEquals("60.00", text(result, R.id.tv_dkze));
		assertEquals("5575.00", text(result, R.id.tv_syhk));
		// Interest falls by a fixed step each month, so the total is 3075 × (240+1)/2 = 370537.5,
		// shown as 37.05, and 60 + 37.05 gives 97.05.
		assertEquals("37.05", text(result, R.id.tv_zfll));
		assertEquals("97.05", text(result, R.id.tv_hkze1));
		assertEquals("20年(240期)", text(result, R.id.tv_dkys));
		ListAdapter months = ((ListView) result.findViewById(R.id.mylistview)).getAdapter();
		assertEquals(240, months.getCount());
		// Position 239 is the 240th and last month: 2500 principal plus 2500 × 6.15%/12 ≈ 12.81
		// interest.
		View last = months.getView(239, null, null);
		assertEquals("第240月", text(last, R.id.tv_ys));
		assertEquals("2512.81元", text(last, R.id.tv_yhke));
	}

	/** Equal instalment by loan total on the provident-fund tab: 30万 over 20 years at 4.5%. */
	@Test
	public void equalInstalmentByLoan() {
		calc = Robolectric.buildActivity(FangDaiJiSuanQiActivity.class).setup().get();
		calc.findViewById(R.id.rl_normalsize).performClick();
		tap(open(R.id.ll_jsfs, JiSuanFangShiActivity.class), R.id.fs2);
		// After fs2 the price and ratio rows are hidden, so the amount goes into et_dkze instead.
		assertEquals(View.GONE, calc.findViewById(R.id.ll_fwzj).getVisibility());
		assertEquals(View.GONE, calc.findViewById(R.id.ll_ajbl).getVisibility());

		Activity result = calculate(R.id.et_dkze, "30");
		assertEquals("30.00", text(result, R.id.tv_dkze));
		// Equal instalments on 300000 at 0.375% a month over 240 months give 1897.95, and 240
		// payments come to 45.55, of which 15.55 is interest.
		assertEquals("1897.95", text(result, R.id.tv_yhke));
		assertEquals("15.55", text(result, R.id.tv_zfll));
		assertEquals("45.55", text(result, R.id.tv_hkze1));
		assertEquals("4.50%", text(result, R.id.tv_gjjdkll));
	}

	/** Visible amounts must be entered; the combined loan adds both parts at their own rates. */
	@Test
	public void emptyAmountsAndCombinedLoan() {
		calc = Robolectric.buildActivity(FangDaiJiSuanQiActivity.class).setup().get();
		// Nothing has been typed, so the calculator must refuse with a toast and start no screen.
		calc.findViewById(R.id.btn_calcul).performClick();
		assertEquals("请输入房屋总价", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(calc).getNextStartedActivity());

		calc.findViewById(R.id.rl_bigsize).performClick();
		((EditText) calc.findViewById(R.id.et_fwzj)).setText("30");
		calc.findViewById(R.id.btn_calcul).performClick();
		// With only the first amount typed in the combined mode, the second amount is still
		// required.
		assertEquals("请输入公积金贷款总额", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(calc).getNextStartedActivity());

		Activity result = calculate(R.id.et_dkze, "20");
		assertEquals("50.00", text(result, R.id.tv_fkze));
		// 30 at 6.55% over 240 months (≈2245.56) plus 20 at 4.50% (≈1265.30) gives 3510.86, and 30
		// + 20 gives 50.00.
		assertEquals("3510.86", text(result, R.id.tv_yhke));
		assertEquals("34.26", text(result, R.id.tv_zfll));
		assertEquals("6.55%", text(result, R.id.tv_sydkll));
		assertEquals("4.50%", text(result, R.id.tv_gjjdkll));
	}

	/** A combined equal-principal loan whose provident-fund part is 0 counts the business part alone. */
	@Test
	public void combinedEqualPrincipalWithoutProvidentFund() {
		calc = Robolectric.buildActivity(FangDaiJiSuanQiActivity.class).setup().get();
		calc.findViewById(R.id.rl_bigsize).performClick();
		tap(open(R.id.rl_hkfs, HuanKuanFangShiActivity.class), R.id.fs2);
		((EditText) calc.findViewById(R.id.et_fwzj)).setText("30");
		// The string "0" passes the empty-field check, so the result screen still opens and the
		// total is the 30 alone.
		Activity result = calculate(R.id.et_dkze, "0");
		assertEquals("30.00", text(result, R.id.tv_fkze));
	}

	/** Taps a row of the calculator and opens the picker it starts. */
	private Activity open(int row, Class<? extends Activity> picker) {
		calc.findViewById(row).performClick();
		// Reading the Intent removes it from the shadow's queue, so each open or calculate sees
		// only what its own click started.
		Intent next = shadowOf(calc).getNextStartedActivity();
		assertEquals(picker.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(picker, next).setup().get();
	}

	private static void tap(Activity picker, int row) {
		picker.findViewById(row).performClick();
		// A picker reports its choice by finishing, so a tap that leaves it open fails here.
		assertTrue(picker.isFinishing());
	}

	private static void pickRow(Activity picker, String label) {
		ListView lv = (ListView) picker.findViewById(R.id.lv);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Each row is inflated from the adapter rather than taken from the laid-out list, so
			// rows that are off screen are matched too.
			View row = lv.getAdapter().getView(i, null, lv);
			if (label.equals(text(row, R.id.tv_n))) {
				lv.performItemClick(row, i, i);
				assertTrue(picker.isFinishing());
				return;
			}
		}
		// Reached only when no row's tv_n text equals the label.
		fail("no row " + label);
	}

	private Activity calculate(int field, String amount) {
		((EditText) calc.findViewById(field)).setText(amount);
		calc.findViewById(R.id.btn_calcul).performClick();
		Intent next = shadowOf(calc).getNextStartedActivity();
		assertEquals(JiSuanJieGuoActivity.class.getName(), next.getComponent().getClassName());
		// Built with the fired Intent, so the result screen receives whatever the calculator put
		// into it.
		return Robolectric.buildActivity(JiSuanJieGuoActivity.class, next).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
