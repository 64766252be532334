/*
 * Builds the "more" settings page, whose rows open the about, version, agreement, feedback and
 * account security screens, start an update check, pick a text size, or log out. Login state is
 * the stored value "isLogin": exactly "1" shows the wddt row and the logout button, and anything
 * else hides them. This check runs in onCreate and onResume, and again through refreshPage after
 * logout. Text size is stored under "textSize" as "90", "115", "130" or "165", shown as 小, 中, 大 or
 * 特大 both when it is chosen and when the page opens. Logging out stores "0" and posts
 * LoginEvent(false) on the default EventBus so subscribers elsewhere can react.
 */
package com.orange.anhuipeople.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormetec.event.LoginEvent;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.BaseDialog;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.AboutActivity;
import com.orange.anhuipeople.activity.password.FindPwdPhoneActivity;
import com.orange.anhuipeople.adapter.SimpleListDialogAdapter;
import com.orange.anhuipeople.dialog.SimpleListDialog;
import com.orange.anhuipeople.util.UpdateManager;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class MoreActivity extends BaseActivity {
    private RelativeLayout tv_gy;
    private RelativeLayout tv_bbjs;
    private RelativeLayout tv_yhxy;
    private RelativeLayout tv_jcgx;
    private RelativeLayout tv_yhfk;
    private RelativeLayout tv_zhaq;
    private RelativeLayout tv_wdtextsize;
    private TextView tv_textsize;
    private RelativeLayout newheaderbar_leftBtn;
    private Button btn;// 退出登录
    private RelativeLayout wddt;

    private BaseDialog logoutDialog;// 退出登录对话框
    /**
     * The order of these labels defines the dialog positions read in onItemClick: index 0 is 小
     * through index 3 is 特大.
     */
    private ArrayList<String> listData = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        initView();
        // initView must run first, because wddt and btn are assigned there.
        if (getInfoSP("isLogin").equals("1")) {// 已登录
            wddt.setVisibility(View.VISIBLE);
            btn.setVisibility(View.VISIBLE);
        } else {// 未登录
            wddt.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
        }
        listData.add("小");
        listData.add("中");
        listData.add("大");
        listData.add("特大");

        tv_gy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MoreActivity.this,
                        AboutActivity.class);// 启动关于Activity
                startActivity(mIntent);
            }
        });

        tv_bbjs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MoreActivity.this,
                        BanBenGengXinActivity.class);
                startActivity(mIntent);
            }
        });
        tv_yhxy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MoreActivity.this,
                        YongHuXieYiActivity.class);
                startActivity(mIntent);
            }
        });

        tv_jcgx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new UpdateManager is made on each click.
                UpdateManager manager = new UpdateManager(MoreActivity.this);
                // 检查软件更新
                manager.checkUpdate(false);
            }
        });

        tv_yhfk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MoreActivity.this,
                        YongHuFanKuiActivity.class);// 用户反馈
                startActivity(mIntent);
            }
        });

        tv_zhaq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                // Passes the stored phone as "tel" and the type "safe" through BaseActivity's
                // startActivity(Class, Bundle).
                mBundle.putString("tel", getInfoSP("phone"));
                mBundle.putString("type", "safe");
                startActivity(FindPwdPhoneActivity.class, mBundle);


            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is rebuilt on every click before it is shown, so logoutDialog always
                // holds the latest one.
                initLogoutDialog();
                logoutDialog.show();
            }
        });

        tv_wdtextsize.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final SimpleListDialog mDialog = new SimpleListDialog(MoreActivity.this);
                mDialog.setTitle("字体大小");
                mDialog.setTitleLineVisibility(View.GONE);
                mDialog.setAdapter(new SimpleListDialogAdapter(MoreActivity.this, listData));
                mDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        // Position maps to a stored number and a label. For example, tapping 中
                        // (position 1) stores "115" and shows 中. A position outside 0–3 changes
                        // nothing, but the dialog is still dismissed.
                        if (position == 0) {
                            setInfoSP("textSize", "90");
                            tv_textsize.setText("小");
                        } else if (position == 1) {
                            setInfoSP("textSize", "115");
                            tv_textsize.setText("中");
                        } else if (position == 2) {
                            setInfoSP("textSize", "130");
                            tv_textsize.setText("大");
                        } else if (position == 3) {
                            setInfoSP("textSize", "165");
                            tv_textsize.setText("特大");
                        }

                        mDialog.dismiss();
                    }
                });
                mDialog.show();
            }
        });
    }

    /**
     * Repeats the login check on every resume, so coming back from another screen reflects a login
     * or logout made there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getInfoSP("isLogin").equals("1")) {// 已登录
            wddt.setVisibility(View.VISIBLE);
            btn.setVisibility(View.VISIBLE);
        } else {// 未登录
            wddt.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
        }
    }

    /**
     * Same check as in onCreate and onResume; the logout confirmation calls it after storing "0".
     */
    public void refreshPage() {
        if (getInfoSP("isLogin").equals("1")) {// 已登录
            wddt.setVisibility(View.VISIBLE);
            btn.setVisibility(View.VISIBLE);
        } else {// 未登录
            wddt.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Each field is bound by the id shown, and the id, not the field name, decides which row
        // opens which screen.
        tv_gy = (RelativeLayout) findViewById(R.id.tv_wdxc);
        tv_bbjs = (RelativeLayout) findViewById(R.id.tv_esf);
        tv_yhxy = (RelativeLayout) findViewById(R.id.zf);
        tv_jcgx = (RelativeLayout) findViewById(R.id.xw);
        tv_yhfk = (RelativeLayout) findViewById(R.id.fc);
        // This id is also looked up for wddt below, so both fields point to one view; the row that
        // opens account security is the one that login state shows or hides.
        tv_zhaq = (RelativeLayout) findViewById(R.id.wddt);
        tv_wdtextsize = (RelativeLayout) findViewById(R.id.tv_wdtextsize);
        tv_textsize = (TextView) findViewById(R.id.tv_textsize);
        newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);

        newheaderbar_leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must come after tv_textsize is found above, because initTextSize writes into it.
        initTextSize();
        btn = (Button) findViewById(R.id.btn_login);
        wddt = (RelativeLayout) findViewById(R.id.wddt);
        TextView tv_version = (TextView) findViewById(R.id.rl1_tv4);
        // If the package lookup throws NameNotFoundException, the version label is hidden instead
        // of showing a blank version.
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            tv_version.setText("当前版本:V" + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            tv_version.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the stored string against the same four values written in onItemClick. An unset or
     * unknown value matches none of them, so the label keeps whatever the layout gave it.
     */
    private void initTextSize() {
        String textSize = getInfoSP("textSize");
        if (textSize.equals("90")) {
            tv_textsize.setText("小");
        } else if (textSize.equals("115")) {
            tv_textsize.setText("中");
        } else if (textSize.equals("130")) {
            tv_textsize.setText("大");
        } else if (textSize.equals("165")) {
            tv_textsize.setText("特大");
        }

    }

    /**
     * 描述：退出登录
     */
    private void initLogoutDialog() {
        // The confirm path stores "0" before calling refreshPage, because refreshPage reads that
        // stored value to hide the row and button. It then posts LoginEvent(false) so other
        // subscribers learn of the logout.
        logoutDialog = BaseDialog.getDialog(MoreActivity.this, "提示",
                "退出后不会删除任何历史数据，下次登录仍然可以使用本帐号.", "退出登录",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setInfoSP("isLogin", "0");
                        refreshPage();
                        EventBus.getDefault().post(new LoginEvent(false));
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; the login state is left as it was.
                        logoutDialog.dismiss();
                    }
                });
        // The background is set on the dialog after BaseDialog.getDialog has built it.
        logoutDialog.setButton1Background(R.drawable.btn_bottombar);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }
}
