/*
 * Shows a list of cities, with the device's current city as a header row above it, and hands the
 * chosen name back to the screen that opened it. The "from" extra picks the route. TYPE_NEWS posts
 * a ChooseCityEvent on the default EventBus, and any other value returns the name as the "city"
 * extra with RESULT_OK; either way the activity then finishes. The location callback fills in the
 * header text and selectedCity, and the list rows come from the city string array resource.
 */
package com.dormetec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.orange.anhuipeople.R;
import com.dormetec.customview.IndexBar;
import com.dormetec.event.ChooseCityEvent;
import com.dormetec.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class ChooseCityActivity extends BaseLocationActivity {

    static final String TAG = ChooseCityActivity.class.getSimpleName();
    public static final int TYPE_HOUSE = 1;
    public static final int TYPE_NEWS = 2;

    private ListView list_city;
    private TextView tv_currentCity;
    private String[] citys;
    private CityAdapter adapter;
    private IndexBar indexBar;
    private Toolbar toolbar;
    /**
     * Stays TYPE_HOUSE when the intent has no extras or no "from" value.
     */
    private int type = TYPE_HOUSE;
    /**
     * The header tap sends this value; it keeps its initial value until a location with a city
     * name arrives.
     */
    private String selectedCity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        if (getIntent().getExtras() != null) {
            type = getIntent().getIntExtra("from", TYPE_HOUSE);
        }
        initView();
        initEvent();
        // Location starts after initView because onReceiveLoaction writes into tv_currentCity,
        // which initView creates.
        _startLoaction();
    }

    @Override
    protected void onReceiveLoaction(BDLocation bdLocation) {
        // A null fix, or one without a city, shows a toast and leaves the header and selectedCity
        // unchanged.
        if (bdLocation == null || TextUtils.isEmpty(bdLocation.getCity())) {
            ToastUtil.showShort(_mApplication, R.string.no_location);
        } else {
            //当前城市
            selectedCity = bdLocation.getCity();
            if (!TextUtils.isEmpty(selectedCity))
                tv_currentCity.setText(selectedCity);
        }
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        list_city = (ListView) findViewById(R.id.list_city);
        indexBar = (IndexBar) findViewById(R.id.indexBar);

        View child = LayoutInflater.from(this).inflate(R.layout.activity_choose_city_header, null);
        tv_currentCity = (TextView) child.findViewById(R.id.tv_currentCity);
        tv_currentCity.setOnClickListener(v -> {
            if (type == TYPE_NEWS) {
                EventBus.getDefault().post(new ChooseCityEvent(selectedCity));
            } else {
                Intent intent = new Intent();
                intent.putExtra("city", selectedCity);
                setResult(RESULT_OK, intent);
            }
            finish();
        });
        // The header takes list position 0, which is why the item listener below ignores position
        // 0 and shifts the rest by one.
        list_city.addHeaderView(child);

        citys = getResources().getStringArray(R.array.city);
        adapter = new CityAdapter();
        list_city.setAdapter(adapter);

        list_city.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the header, which has its own click listener; for example, a tap on
            // position 3 picks citys[2].
            if (position > 0) {
                //获取城市
                if (type == TYPE_NEWS) {
                    EventBus.getDefault().post(new ChooseCityEvent(citys[position - 1]));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("city", citys[position - 1]);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("选择城市");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Serves citys straight from the activity field; the ListView adds the header itself, so
     * getCount covers only the cities.
     */
    class CityAdapter extends BaseAdapter {

        ViewHolder holder;

        @Override
        public int getCount() {
            return citys.length;
        }

        @Override
        public Object getItem(int position) {
            return citys[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled view; recycled rows carry their
            // ViewHolder in the tag, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChooseCityActivity.this).inflate(R.layout.item_city, parent, false);
                holder = new ViewHolder();
                holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_city.setText(citys[position]);
            return convertView;
        }

        class ViewHolder {
            TextView tv_city;
        }
    }

}
