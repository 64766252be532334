/*
 * Personal housing hub that shows the user's avatar and three rows leading to the user's
 * new-house, second-hand and rental listing screens. Every click first checks the stored login
 * flag and sends logged-out users to LoginActivity, and the toolbar's back arrow closes the
 * screen.
 */
package com.dormetec.activity.house;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.house.MyNewHouseActivity;
import com.orange.anhuipeople.activity.house.MyRentHouseActivity;
import com.orange.anhuipeople.activity.house.MySecondHouseActivity;
import com.dormetec.activity.BaseActivity;

public class MineHouseActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = MineHouseActivity.class.getSimpleName();
    private Toolbar toolbar;
    private SimpleDraweeView head;
    private RelativeLayout rl_new_house, rl_second_house, rl_rent_house;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_mine);

        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        head = (SimpleDraweeView) findViewById(R.id.head);
        rl_new_house = (RelativeLayout) findViewById(R.id.rl_new_house);
        rl_second_house = (RelativeLayout) findViewById(R.id.rl_second_house);
        rl_rent_house = (RelativeLayout) findViewById(R.id.rl_rent_house);
    }

    @Override
    protected void initEvent() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is hidden, so the action bar itself shows only the up arrow.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The avatar address is a fixed upload path followed by the file name stored under "img"
        // in preferences.
        String img = "http://www.files.example/upload/file/" + _spfHelper.getData("img");
        head.setImageURI(Uri.parse(img));

        head.setOnClickListener(this);
        rl_new_house.setOnClickListener(this);
        rl_second_house.setOnClickListener(this);
        rl_rent_house.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Any registered view, the avatar included, leads to login unless the stored "isLogin"
        // value is exactly "1".
        if (!_spfHelper.getData("isLogin").equals("1")) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        // When the user is logged in, tapping the avatar matches no case and does nothing.
        switch (v.getId()) {
            case R.id.rl_new_house:
                Intent intentNewsHouse = new Intent(this, MyNewHouseActivity.class);
                startActivity(intentNewsHouse);
                break;
            case R.id.rl_second_house:
                Intent intentSecondHouse = new Intent(this, MySecondHouseActivity.class);
                startActivity(intentSecondHouse);
                break;
            case R.id.rl_rent_house:
                Intent intentRentHouse = new Intent(this, MyRentHouseActivity.class);
                startActivity(intentRentHouse);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id belongs to the up arrow enabled in initEvent, and the item is still passed
        // to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
