/*
 * Shows a feedback form with a content field, a contact field and a 提交 action in the toolbar. On
 * start, the content field takes focus and the soft keyboard is toggled half a second later. The
 * action requires non-empty content. It then passes the content and the trimmed contact to
 * submitFeedback, which shows a success toast and closes the screen.
 */
package com.orange.anhuipeople.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.BaseActivity;
import com.orange.anhuipeople.util.NetworkUtil;
import com.dormetec.util.ToastUtil;

/**
 * 用户反馈Activity
 */
public class YongHuFanKuiActivity extends BaseActivity {
    // 界面控件
    private Toolbar toolbar;
    private RelativeLayout rootLayout;
    private EditText contentInput;
    private EditText contactInput;

    private boolean hasNetwork;

    @Override
    protected void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);

        contentInput = (EditText) findViewById(R.id.content_input);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        contactInput = (EditText) findViewById(R.id.contact_input);

        // The toggle is posted with a 500 ms delay rather than run directly. It therefore runs
        // after onCreate has returned and after the content input has requested focus.
        Handler handler = new Handler();
        Runnable runnable = () -> toggleSoftInput();
        handler.postDelayed(runnable, 500);

        contentInput.requestFocus();

        toolbar.setTitle("用户反馈");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initData() {
    }

    // 切换软键盘的显示状态
    final void toggleSoftInput() {
        // toggleSoftInput flips the keyboard state, showing it if hidden and hiding it if shown.
        // Calling it while the keyboard is already up closes the keyboard.
        InputMethodManager inputMethodManager= (InputMethodManager) this.getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setSkipStatusBar(false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_feedback);
        initViews();
        hasNetwork = NetworkUtil.isNetworkAvailable(this);

    }

    /**
     * The title that the menu resource gives action_save is replaced by 提交 before the menu is
     * returned.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        //修改默认的ActionBar显示
         menu.findItem(R.id.action_save).setTitle("提交");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_save:

                String content = contentInput.getText().toString();

                // The content is checked untrimmed, so text made only of spaces passes, while the
                // contact is trimmed before use. clientType and reason are passed as empty
                // strings.
                if(!content.isEmpty()){
                    submitFeedback(content,"", "", contactInput.getText().toString().trim());
                }else{
                    Toast.makeText(this,"内容不能为空",Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
        // The item is passed on to the base class whether or not action_save was handled.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows 提交成功 and closes the screen.
     */
    protected void submitFeedback(String content, String clientType, String reason, String remark){
        ToastUtil.show(this,"提交成功");
        finish();
    }


}
