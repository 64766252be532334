/*
 * Offers two rows: fs1 passes 0 and fs2 passes 1 to setPayWay on the static
 * FangDaiJiSuanQiActivity.instance, and then the screen closes. The back button closes without
 * passing a value, and if the static instance is null neither row tap does anything.
 */
package com.orange.ahhuipeople.fangdaijisuanqi;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;

public class HuanKuanFangShiActivity extends BaseActivity {
    private RelativeLayout newheaderbar_leftBtn;
    private RelativeLayout fs1,fs2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huankuanfangshi);
        initView();
        newheaderbar_leftBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });
        fs1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Without the instance, the tap is ignored and the screen stays open.
                if(FangDaiJiSuanQiActivity.instance!=null) {
                    // Values here are zero-based, unlike the 1 to 9 range used on the setAjbl
                    // screen.
                    FangDaiJiSuanQiActivity.instance.setPayWay(0);
                    finish();
                }
            }
        });
        fs2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if(FangDaiJiSuanQiActivity.instance!=null) {
                    FangDaiJiSuanQiActivity.instance.setPayWay(1);
                    finish();
                }
            }
        });
	}

    /**
     * Must run after setContentView, since the listeners in onCreate use these fields straight
     * away.
     */
    private void initView() {
        newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
        fs1 = (RelativeLayout) findViewById(R.id.fs1);
        fs2 = (RelativeLayout) findViewById(R.id.fs2);
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initEvents() {
	}
	
}
