/*
 * Lists terms from 30 down to 1, each labelled with the count and that count times 12, and hands
 * the tapped count to setAjns on FangDaiJiSuanQiActivity.instance before closing. getData builds
 * the rows in descending order and the click handler undoes that order arithmetically, so the two
 * must stay in step.
 */
package com.orange.ahhuipeople.fangdaijisuanqi;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnJieNianShuActivity extends BaseActivity {
    private RelativeLayout newheaderbar_leftBtn;
    private ListView lv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anjienianshu);
        newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
        lv = (ListView) findViewById(R.id.lv);
        newheaderbar_leftBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });
        // The "str" key of each row map is bound to the tv_n text view of the listview layout.
        SimpleAdapter adapter = new SimpleAdapter(this, getData(),
                R.layout.listview, new String[] {"str"},
                new int[] { R.id.tv_n });
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // If the static instance is null, the tap is ignored and the list stays on screen.
                if(FangDaiJiSuanQiActivity.instance!=null) {
                    // Positions start at 0 for the top row, so 30 - position recovers the count.
                    // Position 5 shows 25 with 300 and passes 25.
                    FangDaiJiSuanQiActivity.instance.setAjns(30-position);
                    finish();
                }
            }
        });

	}


    private List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Counting down puts 30 at position 0 and 1 at position 29.
        for(int i=30;i>0;i--){
            Map<String, Object> map = new HashMap<String, Object>();
            String str=i + "年(" + i*12 + "期)";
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
	
}
