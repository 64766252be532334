/*
 * Lets the user start publishing a second-hand house listing, gated by network and login state.
 * The back button closes the screen. The add button checks connectivity again and then reads login
 * values from shared preferences. Logged-in users go to PublishSecondHouseActivity, but a
 * third-party login ("Thrid" equal to "1") with no stored phone is sent to SetPhoneNumberActivity
 * first. Users who are not logged in get the login screen, with the entry point recorded in
 * Constants_api.currentRegistPos, and an offline device only gets a toast.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.NetWorkConnectedActivity;
import com.orange.anhuipeople.activity.register.SetPhoneNumberActivity;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.dormetec.app.Constants_api;

public class ExPublishSecondHouse extends BaseActivity {

    /**
     * This is checked at creation and checked again each time the add button is pressed.
     */
    private boolean networkConnected;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expublishsecondhouse);
        initViews();
        networkConnected = NetWorkConnectedActivity.isNetworkConnected(this);
        initEvents();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
        rl_back.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                finish();
            }
        });
        ImageView img_add = (ImageView) findViewById(R.id.tv_addnew);
        img_add.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                // Connectivity may have changed since onCreate, so the value read there is
                // replaced before it is used.
                networkConnected = NetWorkConnectedActivity.isNetworkConnected(ExPublishSecondHouse.this);
                if(networkConnected == true){
                    String isLogin = getInfoSP("isLogin");
                    String Thrid = getInfoSP("Thrid");
                    String phone = getInfoSP("phone");
                    // Only the exact value "1" counts as logged in; any other value leads to the
                    // login branch.
                    if(isLogin.equals("1")){
                        // The constant-first comparison treats a missing "Thrid" value as a normal
                        // account rather than throwing.
                        if("1".equals(Thrid)){
                            if (!StringUtil.isEmpty(phone)) {
                                Intent intent = new Intent();
                                intent.setClass(ExPublishSecondHouse.this,
                                        PublishSecondHouseActivity.class);
                                startActivity(intent);
                            }else{
                                startActivity(SetPhoneNumberActivity.class);
                            }
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(ExPublishSecondHouse.this,
                                    PublishSecondHouseActivity.class);
                            startActivity(intent);
                        }
                    }else{
                        // Set before showLogin so the login and registration flow can tell which
                        // entry point started it.
                        Constants_api.currentRegistPos = "点击二手房列表页底部的发布按钮";
                        Utils.showLogin(ExPublishSecondHouse.this, "");
                    }
                }else{
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_net),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
