/*
 * Personal centre for the house features: shows the stored avatar, name and phone, and links to
 * the profile or login, team management, favorites, second-hand houses and rental houses. All
 * profile data comes from values saved in shared settings through getInfoSP. The avatar file name
 * is appended to a fixed upload path and loaded by the shared ImageLoader. The fill runs once in
 * initViews and again on each onResume, so edits made on other screens show on return. The statics
 * flag2 and instance expose whether the screen exists and which object it is.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.news.PersonInfoActivity;
import com.orange.anhuipeople.adapter.AnimateFirstDisplayListener;
import com.orange.anhuipeople.util.Utils;
import com.orange.anhuipeople.customview.CircularImage;
import com.dormetec.app.Constants_api;

public class MyNewHouseActivity extends BaseActivity {
    /**
     * True from onCreate until onDestroy; other classes can read it to see whether this screen is
     * alive.
     */
    public static Boolean flag2 = true;
    CircularImage img_avatar;
    TextView tv_userName;
    TextView tv_tel;
    public static MyNewHouseActivity instance = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_house);
        instance = this;
        // Options must exist before initViews, which already calls displayImage with them;
        // avatar_nologin shows while loading, for an empty URI and on failure, and loaded images
        // are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_nologin)
                .showImageForEmptyUri(R.drawable.avatar_nologin)
                .showImageOnFail(R.drawable.avatar_nologin).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0)).build();
        initViews();
        initEvents();
        flag2 = true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        flag2 = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored profile so a new avatar or name set on another screen shows when
        // this screen returns to the front.
        String avatar = getInfoSP("img");//得到头像
        String picUrl = "http://www.houseportal.example/upload/file/" + avatar;
        imageLoader.displayImage(picUrl, img_avatar, options, animateFirstListener);
        String name = getInfoSP("name");
        tv_userName.setText(name);
        String tel = getInfoSP("phone");
        // The stored phone is passed through Utils.getEncryptPhone before display.
        tv_tel.setText(Utils.getEncryptPhone(tel));
    };




    @Override
    protected void initViews() {
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
        rl_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                MyNewHouseActivity.this.finish();
            }
        });
        // 头像加载
        img_avatar = (CircularImage) findViewById(R.id.user_avatar);
        tv_userName = (TextView) findViewById(R.id.user_name);
        tv_tel = (TextView) findViewById(R.id.user_tel);
        String avatar = getInfoSP("img");
        String picUrl = "http://www.houseportal.example/upload/file/" + avatar;
        imageLoader.displayImage(picUrl, img_avatar, options, animateFirstListener);
        String name = getInfoSP("name");
        tv_userName.setText(name);
        String tel = getInfoSP("phone");
        tv_tel.setText(Utils.getEncryptPhone(tel));

        img_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only a stored isLogin of "1" opens the profile screen with biao = 1; any other
                // value sends the user to LoginActivity.
                if (getInfoSP("isLogin").equals("1")) {
                    Intent intent = new Intent(MyNewHouseActivity.this, PersonInfoActivity.class);
                    Bundle bunble = new Bundle();
                    bunble.putInt("biao", 1);
                    intent.putExtras(bunble);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(MyNewHouseActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        RelativeLayout rl_manager_rent = (RelativeLayout) findViewById(R.id.rl_manage);
        rl_manager_rent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(MyNewHouseActivity.this, HouseTeamActivity.class);
                Bundle bundle = new Bundle();
                // type = 1 is passed as an extra for HouseTeamActivity to read.
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        RelativeLayout rl_my_favorite = (RelativeLayout) findViewById(R.id.rl_my_favorite);
        rl_my_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The shared static is set before launch so the favorites screen can read it once
                // it starts.
                Constants_api.currentShowFavorite = 1;
                Intent intent = new Intent();
                intent.setClass(MyNewHouseActivity.this, FavoriteMyNewHouseActivity.class);
                startActivity(intent);
            }
        });
        RelativeLayout rl_my_second_house = (RelativeLayout) findViewById(R.id.rl_my_second_house);
        rl_my_second_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(MyNewHouseActivity.this, MySecondHouseActivity.class);
                startActivity(intent);
            }
        });
        RelativeLayout rl_my_rent_house = (RelativeLayout) findViewById(R.id.rl_my_rent_house);
        rl_my_rent_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(MyNewHouseActivity.this, MyRentHouseActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initEvents() {

    }

    /**
     * 显示图片的配置
     */
    private DisplayImageOptions options;
    /**
     * Shared singleton loader; animateFirstListener is handed to both displayImage calls in this
     * class.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
}
