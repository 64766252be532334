/*
 * Takes user feedback: a comment that is not blank is posted with an optional contact to the
 * feedback service, and the JSON reply is read with Gson into ReturnValuePackage. The server
 * address comes from the system property "feedback.url", with a fixed fallback. Return code "0000"
 * closes the screen; any other result shows a failure toast. On a failed request the network state
 * is checked again to choose between a generic failure message and the no_net text. The keyboard
 * is toggled 500 ms after the views are set up, and focus goes to the comment box.
 */
package com.orange.anhuipeople.more;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.NetWorkConnectedActivity;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;

public class YongHuFanKuiActivity extends BaseActivity {

    private RelativeLayout rl;

    private RelativeLayout rl_comment;
    private TextView tv_submit_comment;
    private EditText et_comment;
    private EditText et_phoneandemail;

    private boolean networkConnected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yonghufankui);

        initView();
        // Connectivity is read at creation and read again when a request fails, to choose the
        // failure message.
        networkConnected = NetWorkConnectedActivity.isNetworkConnected(this);
        rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_submit_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String content = et_comment.getText().toString();
                // A comment made only of spaces does not pass this check.
                if (!content.trim().isEmpty()) {
                    // The contact is trimmed and may be empty; an empty string is still sent as
                    // "fuser".
                    String ConnectMan = et_phoneandemail.getText().toString().trim();
                    // Type and remark are always sent as empty strings from this form.
                    submitFeedBack(content, "", "", ConnectMan);// 用户反馈请求
                } else {
                    Toast.makeText(YongHuFanKuiActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initView() {

        rl = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);

        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        tv_submit_comment = (TextView) findViewById(R.id.tv_submit_comment);
        et_comment = (EditText) findViewById(R.id.et_comment);
        et_phoneandemail = (EditText) findViewById(R.id.et_phoneandemail);


        // 延迟弹出软键盘
        Handler h = new Handler();
        // The handler runs this on the main thread 500 ms later. toggleSoftInput flips the
        // keyboard's current state rather than forcing it open.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 500);
        // Focus is requested right away, so the comment box already has focus when the delayed
        // toggle runs.
        et_comment.requestFocus();


    }

    /**
     * Hides the keyboard through the decor view's window token, then hides the comment panel. If
     * peekDecorView returns null, only the panel is hidden.
     */
    private void closeCommnet() {
        View decorView = getWindow().peekDecorView();
        if ((decorView != null) && (decorView != null)) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
        rl_comment.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }


    /**
     * Maps the arguments to form fields: content goes to "fconcent", type to "type", remark to
     * "remark" and connectMa to "fuser".
     */
    protected void submitFeedBack(String content, String type, String remark,
            String connectMa) {

        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "add");
        params.put("classes", "feedbackServiceImpl");
        params.put("appid", "YOUR_APP_ID");
        params.put("fconcent", content);
        params.put("type", type);
        params.put("remark", remark);
        params.put("fuser", connectMa);
        // System.getProperty returns the fallback address when "feedback.url" is not set.
        HttpUtil.post(System.getProperty("feedback.url", "http://203.0.113.10/omap/clientAction.do?"), params,
                new AsyncHttpResponseHandler() {
                    @Override

                    public void onSuccess(String content) {

                        // An empty reply shows no toast and leaves the form open.
                        if (StringUtil.isNotEmptyString(content)) {
                            Gson gson = new Gson();
                            // If the content is not valid JSON, Gson's fromJson throws instead of
                            // returning a package.
                            ReturnValuePackage pValuePackage = gson
                                    .fromJson(
                                            content,
                                            ReturnValuePackage.class);
                            // Only a return code of "0000" counts as success; any other code, or a
                            // reply without "jsondata", is shown as a failure and the form stays.
                            ReturnValue value = pValuePackage.getJsondata();
                            if (value != null && "0000".equals(value.getRetCode())) {
                                showCustomToast("提交成功");
                                finish();
                            } else {
                                showCustomToast("提交失败");
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {

                        // Refreshes the flag stored at creation, so the message reflects the
                        // network state at the moment of failure.
                        networkConnected = NetWorkConnectedActivity.isNetworkConnected(YongHuFanKuiActivity.this);
                        if (networkConnected) {
                            showCustomToast("提交失败");
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    getResources().getString(R.string.no_net),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // The library's own failure handling runs after the message is shown.
                        super.onFailure(error);
                    }

                });
    }


}
