/*
 * Shows a computed result that arrives entirely as Intent extras: onCreate copies every extra into
 * a field, then initView fills the text views from those fields. Money amounts are divided by
 * 10000 and printed through the shared two-decimal format. payWay picks between a single monthly
 * figure and a per-month list built by getData from result, and selectedTab picks which of the two
 * rate rows is visible. Nothing is recomputed here, so the figures are only as consistent as the
 * sender made them.
 */
package com.orange.ahhuipeople.fangdaijisuanqi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.customview.NoScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiSuanJieGuoActivity extends BaseActivity {
    private RelativeLayout newheaderbar_leftBtn;
    private TextView tv_fkze,tv_dkze,tv_syhk,tv_hkze1,tv_zfll,tv_dkys,tv_yhke,tv_sydkll,tv_yhke2,tv_gjjdkll;
    private LinearLayout rl_syhk,rl_yhke,rl_sydkll,rl_gjjdkll;
    private RelativeLayout rl_yhke1;
    private ListView lv;
    private NoScrollListView myListView;
    private LinearLayout ll_yhke_list;

    int years;
    Double fkze=0D;
    String rateBussiness="";
    String rateGjj="";
    int calWay=0;
    /**
     * The initializer 1 never survives onCreate, because the extra is read with a default of 0. A
     * missing payWay extra therefore takes the case 0 layout.
     */
    int payWay=1;
    double monthMoney=0;
    double borrowMoney=0;
    double allMoney=0;
    List<Double> result = new ArrayList<Double>();
    int selectedTab=0;
    double lixiMoney=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jisuanjieguo);
		Intent intent = getIntent();
        // All extras must be read before initView, which uses these fields at once. Absent numeric
        // extras become 0, and absent string extras become null, which the rate rows would print
        // as null followed by %.
        fkze=intent.getDoubleExtra("fkze",0);
        rateBussiness=intent.getStringExtra("rateBussiness");
        rateGjj=intent.getStringExtra("rateGjj");
        calWay=intent.getIntExtra("calWay",0);
        payWay=intent.getIntExtra("payWay",0);
        monthMoney=intent.getDoubleExtra("monthMoney",0);
        borrowMoney=intent.getDoubleExtra("borrowMoney",0);
        allMoney=intent.getDoubleExtra("allMoney",0);
        // Holds the per-month figures shown in the payWay 1 layout, with index 0 as the first
        // month.
        result=(ArrayList)intent.getSerializableExtra("result");
        years=intent.getIntExtra("years",0);
        selectedTab=intent.getIntExtra("selectedTab",0);
        lixiMoney=intent.getDoubleExtra("lixiMoney",0);
        initView();
	}

    private void initView() {
        newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
        newheaderbar_leftBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });
        tv_fkze = (TextView) findViewById(R.id.tv_fkze);
        tv_dkze = (TextView) findViewById(R.id.tv_dkze);
        tv_hkze1 = (TextView) findViewById(R.id.tv_hkze1);
        tv_zfll = (TextView) findViewById(R.id.tv_zfll);
        tv_dkys = (TextView) findViewById(R.id.tv_dkys);
        tv_yhke = (TextView) findViewById(R.id.tv_yhke);
        tv_sydkll = (TextView) findViewById(R.id.tv_sydkll);
        tv_yhke2 = (TextView) findViewById(R.id.tv_yhke2);
        tv_gjjdkll = (TextView) findViewById(R.id.tv_gjjdkll);
        lv=(ListView) findViewById(R.id.lv);
        // Amounts are divided by 10000 before formatting, so a fkze of 1200000 shows as 120.00.
        tv_fkze.setText(format.format(fkze/10000));
        tv_dkze.setText(format.format(borrowMoney/10000));
        
        rl_syhk = (LinearLayout) findViewById(R.id.ll_syhk);
        tv_syhk = (TextView) findViewById(R.id.tv_syhk);
        rl_yhke = (LinearLayout) findViewById(R.id.ll_yhke);
        rl_sydkll = (LinearLayout) findViewById(R.id.ll_sydkll);
        rl_gjjdkll = (LinearLayout) findViewById(R.id.ll_gjjdkll);
        rl_yhke1 = (RelativeLayout) findViewById(R.id.rl_yhke1);
        ll_yhke_list = (LinearLayout) findViewById(R.id.ll_yhke_list);
        myListView = (NoScrollListView) findViewById(R.id.mylistview);
        // Only payWay 0 and 1 are handled. Any other value leaves tv_hkze1 and the section
        // visibilities as the layout defines them.
        switch(payWay){
            case 0 :
                // The total is rebuilt from the fixed monthly figure: monthMoney 2000 over 20
                // years gives 2000 × 240 = 480000, shown as 48.00.
                tv_hkze1.setText(format.format(monthMoney*12* years /10000));
                rl_syhk.setVisibility(View.GONE);
                rl_yhke.setVisibility(View.VISIBLE);
                ll_yhke_list.setVisibility(View.GONE);
                myListView.setVisibility(View.GONE);
                tv_yhke.setText(format.format(monthMoney));
                break;
            case 1 :
                // In this mode the total comes from allMoney, and the month list starts hidden
                // until rl_yhke1 is tapped.
                tv_hkze1.setText(format.format(allMoney/10000));
                rl_syhk.setVisibility(View.VISIBLE);
                rl_yhke.setVisibility(View.GONE);
                ll_yhke_list.setVisibility(View.VISIBLE);
                myListView.setVisibility(View.GONE);
                SimpleAdapter adapter = new SimpleAdapter(this, getData(),
                        R.layout.listview_yhke, new String[] {"month","monthValue"},
                        new int[] { R.id.tv_ys,R.id.tv_yhke });
                myListView.setAdapter(adapter);
                String syhk="";
                // With an empty result, the first-month text stays blank instead of calling
                // get(0).
                if(result.size()>0) {
                    syhk += format.format(result.get(0));
                }
                tv_syhk.setText(syhk);
                // Each tap flips myListView between GONE and VISIBLE. The listener is attached
                // only in this case, so in payWay 0 the row does not react.
                rl_yhke1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View arg0) {
                        if(myListView.getVisibility()==View.GONE){
                            myListView.setVisibility(View.VISIBLE);
                        }else{
                            myListView.setVisibility(View.GONE);
                        }
                    }
                });

                break;
        }
        // lixiMoney is scaled by 10000 in the same way as the other totals.
        tv_zfll.setText(format.format(lixiMoney/10000));
        // A years value of 20 renders as 20 followed by 240 inside the literal characters of the
        // string.
        tv_dkys.setText(years + "年(" + years*12 + "期)");
        // 0 shows only the rateBussiness row, 1 only the rateGjj row, and 2 both. Any other value
        // keeps the layout's visibility.
        switch(selectedTab){
            case 0 :
                rl_sydkll.setVisibility(View.VISIBLE);
                rl_gjjdkll.setVisibility(View.GONE);
                tv_sydkll.setText(rateBussiness+"%");
                break;
            case 1 :
                rl_sydkll.setVisibility(View.GONE);
                rl_gjjdkll.setVisibility(View.VISIBLE);
                tv_gjjdkll.setText(rateGjj+"%");
                break;
            case 2 :
                rl_sydkll.setVisibility(View.VISIBLE);
                rl_gjjdkll.setVisibility(View.VISIBLE);
                tv_sydkll.setText(rateBussiness+"%");
                tv_gjjdkll.setText(rateGjj+"%");
                break;
        }
	}


	@Override
	protected void initViews() {
	}

	@Override
	protected void initEvents() {
	}
    /**
     * Field initializers run when the activity object is constructed, before onCreate, so initView
     * can use format even though it is declared below. The pattern always writes two fraction
     * digits and no forced integer digit, so 0.5 prints as .50.
     */
    private DecimalFormat format = new DecimalFormat(".00");
    /**
     * Builds one row per result entry, numbering months from 1 and appending the formatted value
     * with a suffix character. The keys month and monthValue must match the adapter's from-array.
     */
    private List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for(int i=0;i<result.size();i++){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("month", "第" + (i+1) + "月");
            map.put("monthValue", format.format(result.get(i)) + "元");
            list.add(map);
        }
        return list;
    }
}
