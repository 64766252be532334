/*
 * First registration step: the user picks an area code from a list dialog and types a number, and
 * a live preview shows the digits in groups. The header's right button validates the area code
 * plus number, then shows a confirmation dialog; confirming posts the number to the server. A
 * reply status of 1 saves the returned verification code and opens RegisterVerifyActivity; any
 * other status, or an unreadable or failed reply, shows a toast. mAreaCode and mPhone are shared
 * by validate, the confirmation text and writeVerifyCode, so validate must succeed before the
 * dialog is built.
 */
package com.orange.anhuipeople.activity.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.BaseDialog;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.SimpleListDialogAdapter;
import com.orange.anhuipeople.dialog.SimpleListDialog;
import com.orange.anhuipeople.dialog.WebDialog;
import com.orange.anhuipeople.entity.UserData;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.TextUtils;
import com.orange.anhuipeople.customview.HandyTextView;
import com.orange.view.HeaderNewLayout;

public class RegisterPhoneActivity extends BaseActivity implements View.OnClickListener, TextWatcher,
        SimpleListDialog.onSimpleListItemClickListener,WebDialog.OnWebDialogErrorListener {
    private HeaderNewLayout mHeaderLayout;
    private HandyTextView mHtvAreaCode;
    private HandyTextView mHtvNotice;
    private HandyTextView mHtvNote;
    private EditText mEtPhone;
    private String mPhone;//手机号码
    /**
     * Replaced whenever an entry is picked in onItemClick.
     */
    private String mAreaCode = "+86";//国家号码区号
    private BaseDialog mBackDialog;
    private BaseDialog mVerifyCodeDialog;
    private SimpleListDialog mSimpleListDialog;
    private WebDialog mWebDialog;
    private String[] mCountryCodes;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        initViews();
        initEvents();
        // The back dialog is built once; the confirmation dialog is rebuilt in next() because its
        // text embeds the current area code and number.
        initBackDialog();
    }

    @Override
    protected void initViews() {
        mHeaderLayout = (HeaderNewLayout) findViewById(R.id.reg_header);// 头部标题栏
        mHeaderLayout.initStyle(HeaderNewLayout.HeaderNewStyle.LEFT_TITLE_RIGHT);
        mHeaderLayout.setDefaultTitle("注册新账号1/5");
        mHeaderLayout.setLeftBtnText(getResources().getString(R.string.back));
        mHeaderLayout.setRightBtnText(getResources().getString(R.string.next));
        mHeaderLayout.setOnLeftButtonClickListener(new LeftBtnOnClickListener());
        mHeaderLayout.setOnRightButtonClickListener(new RightBtnOnClickListener());
        mHtvAreaCode = (HandyTextView) findViewById(R.id.reg_phone_htv_areacode);// 按钮
        mEtPhone = (EditText) findViewById(R.id.reg_phone_et_phone);
        mHtvNotice = (HandyTextView) findViewById(R.id.reg_phone_htv_notice);
        mHtvNote = (HandyTextView) findViewById(R.id.reg_phone_htv_note);
        TextUtils.addHyperlinks(mHtvNote, 8, 16, RegisterPhoneActivity.this);
    }

    @Override
    protected void initEvents() {
        mHtvAreaCode.setOnClickListener(this);
        mEtPhone.addTextChangedListener(this);
    }

    public boolean validate() {
        // Cleared first so a failed check never leaves an older number behind for the dialog or
        // the request.
        mPhone = null;
        if (StringUtil.isNull(mEtPhone)) {
            showCustomToast("请填写手机号码");
            mEtPhone.requestFocus();
            return false;
        }
        
        String phone = mEtPhone.getText().toString().trim();	//得到手机号码
        // The area code is prepended only for the check, for example "+86" with "13800000000";
        // mPhone keeps the number without the code.
        if (!StringUtil.matchPhone(mAreaCode + phone)) {
            showCustomToast("手机号码格式不正确");
            mEtPhone.requestFocus();
            return false;
        }
        
        mPhone = phone;
        return true;
    }
    
    /**
     * 手机号码验证成功：下一步，
     */
    public void next() {
        if (validate()) {
            initVerifyCodeDialog();//获得验证码对话框
            mVerifyCodeDialog.show();
        }
    }
    
    /**
     * 初始化返回对话框
     */
    private void initBackDialog() {
        // 取消，返回键 Dialog
        mBackDialog = BaseDialog.getDialog(this, "提示", "确认要放弃注册么?", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mBackDialog.setButton1Background(R.drawable.btn_bottombar);
    }
    
    /**
     * 初始化验证码对话框
     */
    private void initVerifyCodeDialog() {
        //确认，下一步 Dialog
        mVerifyCodeDialog = BaseDialog.getDialog(this, "确认手机号码", "我们将发送验证码短信到这个号码\r\n"
                + mAreaCode + " " + mPhone, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                writeVerifyCode();//请求发送验证码（需要进行网络请求）
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mVerifyCodeDialog.setButton1Background(R.drawable.btn_bottombar);
    }
    
    /**
     * 请求服务器发送验证码，并保存返回的验证码（需要进行网络请求）
     */
    @SuppressWarnings("unused")
	private UserData userData;
    public void writeVerifyCode(){
		setInfoSP("tel", mPhone);//保存手机号码
		RequestParams params = new RequestParams();
		params.put("method", "writeVerification");
		// Only the local number is sent; the chosen area code is not part of the request.
		params.put("tel",mPhone);
		showLoadingDialog("正在加载，请稍等...");
		String url = "http://www.app-server.example/appAction.do";
		HttpUtil.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String arg0) {
				dismissLoadingDialog();
				Gson gson = new Gson();
				try {
					// A reply Gson cannot parse becomes null here and ends in the server-error
					// toast.
					userData = gson.fromJson(arg0, UserData.class);
				} catch (JsonParseException e) {
					userData = null;
				}
				if(userData != null){
					// The status is turned into a string by concatenation, so a status that prints
					// as 1 continues to the verify screen and any other value means the number is
					// taken.
					String _status = "" + userData.getStatus();
					if("1".equals(_status)){//保存所获取的验证码,并可以进入注册步骤
						String _verification = userData.getVerification();
						setInfoSP("verification", _verification);
						startActivity(new Intent(RegisterPhoneActivity.this, RegisterVerifyActivity.class));
					}else{//当前手机号码已被注册
						showCustomToast("该手机号码已经被注册");
					}
				}else{
					showCustomToast(getResources().getString(R.string.server_error));
				}
			}
			
			@Override
			public void onFailure(Throwable arg0) {
				dismissLoadingDialog();
				showCustomToast(getResources().getString(R.string.server_error));
			}
		});
	}
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg_phone_htv_areacode:
                // The list and dialog are rebuilt on each tap; mCountryCodes is kept so
                // onItemClick can index the same array.
                mCountryCodes = getResources().getStringArray(R.array.china_area_codes);// 初始化国家及其区号
                mSimpleListDialog = new SimpleListDialog(this);
                mSimpleListDialog.setTitle("选择国家/地区编码");
                mSimpleListDialog.setTitleLineVisibility(View.GONE);
                mSimpleListDialog.setAdapter(new SimpleListDialogAdapter(this, mCountryCodes));
                mSimpleListDialog.setOnSimpleListItemClickListener(this);
                mSimpleListDialog.show();
                break;
            default:
				// Only mHtvAreaCode is registered directly in this file; any other click reaching
				// here, including those wired through addHyperlinks with this activity, opens the
				// agreement page.
				mWebDialog = new WebDialog(this);
				mWebDialog.init("用户协议", "确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mWebDialog.dismiss();
					}
				});
				mWebDialog.setOnWebDialogErrorListener(this);
				String url = "http://www.app-server.example/clientAction.do?html/info.html";
				mWebDialog.loadUrl(url);
				mWebDialog.show();
				break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The picked entry and the current code go to TextUtils.getCountryCodeBracketsInfo; its
        // result replaces both the field and the label.
        mAreaCode = TextUtils.getCountryCodeBracketsInfo(mCountryCodes[position], mAreaCode);
        mHtvAreaCode.setText(mAreaCode);
    }

    @Override
    public void urlError() {
        showCustomToast("网页地址错误,请检查");
    }

    @Override
    public void networkError() {
        showCustomToast("当前网络不可用,请检查");
    }

    public class RightBtnOnClickListener implements HeaderNewLayout.onRightButtonClickListener {

        @Override
        public void onClick() {
            // Delegates to next(), so validation and the confirmation dialog run from the header's
            // right button.
            next();
        }
    }

    public class LeftBtnOnClickListener implements HeaderNewLayout.onLeftButtonClickListener {

        @Override
        public void onClick() {
            // The back dialog was built in onCreate, so it exists before any header click.
            mBackDialog.show();
        }
    }

    /**
     * Empty, but TextWatcher requires these callbacks; all work happens in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Two spaces follow each character whose index mod 4 is 2, giving 3-4-4 grouping:
        // "13800000000" shows as "138  0000  0000  " with trailing spaces. Empty text hides the
        // preview.
        if (s.toString().length() > 0) {
            mHtvNotice.setVisibility(View.VISIBLE);
            char[] chars = s.toString().toCharArray();
            StringBuffer b = new StringBuffer();
            for (int i = 0; i < chars.length; i++) {
                if (i % 4 == 2) {
                    b.append(chars[i] + "  ");
                } else {
                    b.append(chars[i]);
                }
            }
            mHtvNotice.setText(b.toString());
        } else {
            mHtvNotice.setVisibility(View.GONE);
        }
    }
}
