/*
 * Presents nine tappable rows and a back button. A tap on row fsN passes the integer N to setAjbl
 * on the static FangDaiJiSuanQiActivity.instance and then closes the screen, so the choice travels
 * back through that shared static field rather than through an activity result. The back button
 * closes without passing anything. initView must run in onCreate before any listener is attached,
 * because it fills the view fields that the setOnClickListener calls dereference.
 */
package com.orange.ahhuipeople.fangdaijisuanqi;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;

public class AnJieBiLiActivity extends BaseActivity {
    private RelativeLayout newheaderbar_leftBtn;
    /**
     * Rows fs1 to fs9 map, in order, to the values 1 to 9 handed to setAjbl. Adding a row means
     * adding a field, a lookup in initView and a listener.
     */
    private RelativeLayout fs1,fs2,fs3,fs4,fs5,fs6,fs7,fs8,fs9;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anjiebili);
        initView();
        newheaderbar_leftBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });
        fs1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // When the instance field is null, the tap does nothing and this screen stays
                // open. The same guard repeats in every row listener below.
                if(FangDaiJiSuanQiActivity.instance!=null) {
                    // The value passed equals the row's digit. finish runs only after the call
                    // returns, so the value is handed over before this screen closes.
                    FangDaiJiSuanQiActivity.instance.setAjbl(1);
                    finish();
                }
            }
        });
        fs2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if(FangDaiJiSuanQiActivity.instance!=null) {
                    FangDaiJiSuanQiActivity.instance.setAjbl(2);
                    finish();
                }
            }
        });
        fs3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if(FangDaiJiSuanQiActivity.instance!=null) {
                    FangDaiJiSuanQiActivity.instance.setAjbl(3);
                    finish();
                }
            }
        });
        fs4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if(FangDaiJiSuanQiActivity.instance!=null) {
                    FangDaiJiSuanQiActivity.instance.setAjbl(4);
                    finish();
                }
            }
        });
        fs5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if(FangDaiJiSuanQiActivity.instance!=null) {
                    FangDaiJiSuanQiActivity.instance.setAjbl(5);
                    finish();
                }
            }
        });
        fs6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if(FangDaiJiSuanQiActivity.instance!=null) {
                    FangDaiJiSuanQiActivity.instance.setAjbl(6);
                    finish();
                }
            }
        });
        fs7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if(FangDaiJiSuanQiActivity.instance!=null) {
                    FangDaiJiSuanQiActivity.instance.setAjbl(7);
                    finish();
                }
            }
        });
        fs8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if(FangDaiJiSuanQiActivity.instance!=null) {
                    FangDaiJiSuanQiActivity.instance.setAjbl(8);
                    finish();
                }
            }
        });
        fs9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if(FangDaiJiSuanQiActivity.instance!=null) {
                    FangDaiJiSuanQiActivity.instance.setAjbl(9);
                    finish();
                }
            }
        });
	}

    /**
     * Looks up the header button and the nine rows in activity_anjiebili. setContentView must
     * already have run, or findViewById returns null and the setOnClickListener calls in onCreate
     * throw.
     */
    private void initView() {
        newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
        fs1 = (RelativeLayout) findViewById(R.id.fs1);
        fs2 = (RelativeLayout) findViewById(R.id.fs2);
        fs3 = (RelativeLayout) findViewById(R.id.fs3);
        fs4 = (RelativeLayout) findViewById(R.id.fs4);
        fs5 = (RelativeLayout) findViewById(R.id.fs5);
        fs6 = (RelativeLayout) findViewById(R.id.fs6);
        fs7 = (RelativeLayout) findViewById(R.id.fs7);
        fs8 = (RelativeLayout) findViewById(R.id.fs8);
        fs9 = (RelativeLayout) findViewById(R.id.fs9);
	}

	/**
	 * The BaseActivity hooks initViews and initEvents are left empty here. All setup happens in
	 * onCreate through the private initView.
	 */
	@Override
	protected void initViews() {
	}

	@Override
	protected void initEvents() {
	}
	
}
