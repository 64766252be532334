/*
 * A full-screen popup with a title, a second title, one text field and a submit button. Submit
 * only calls the registered listener, which gets no arguments and must read the text through
 * getContentValue; tapping the root layout empties the field and dismisses. The constructor itself
 * only sets the animation style and calls neither initViews nor initEvents, yet every setter and
 * getter here uses views that initViews looks up, so initViews must run before they are used, and
 * initEvents after initViews.
 */
package com.orange.anhuipeople.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.anhuipeople.BasePopupWindow;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.customview.HandyTextView;

public class UserNamePopupWindow extends BasePopupWindow {

    private LinearLayout mLayoutRoot;
    private HandyTextView titleTxt;
    private TextView tv_title;
    private Button submitBtn;
    private EditText editContent;

    public UserNamePopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.include_dialog_address_contect_filter, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.Popup_Animation_PushDownUp);
    }

    @Override
    public void init() {
    }

    @Override
    public void initViews() {
        mLayoutRoot = (LinearLayout) findViewById(R.id.dialog_address_contect_layout_root);
        titleTxt = (HandyTextView) findViewById(R.id.title);
        submitBtn = (Button) findViewById(R.id.submit);
        tv_title = (TextView) findViewById(R.id.tv_title);
        editContent = (EditText) findViewById(R.id.edit_content);
    }

    @Override
    public void initEvents() {
        // Needs mLayoutRoot and submitBtn to have been found by initViews.
        mLayoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, tapping submit does nothing.
                if (submitBtnListener != null) {
                    submitBtnListener.onClick();
                }
            }
        });
    }

    public void clear() {
        // The field is emptied before dismissing so the next showing starts blank.
        editContent.setText("");
        dismiss();
    }

    public void setDefaultTitle(CharSequence title) {
        // A null title keeps the current one; setTitle has no such check.
        if (title != null) {
            titleTxt.setText(title);
        }
    }

    private OnContectSubmitButtonClickListener submitBtnListener;

    public void setOnContectSubmitButtonClickListener(
            OnContectSubmitButtonClickListener listener) {
        this.submitBtnListener = listener;
    }

    public void setTitle(String title) {
        titleTxt.setText(title);
    }
    
    public String getTitle() {
        return titleTxt.getText().toString();
    }

    public void setTvTitle(String title)
    {
        // tv_title is a separate view from titleTxt, with its own setter and getter.
        tv_title.setText(title);
    }
    
    public String getTvTitle()
    {
    	return tv_title.getText().toString();
    }
    
    public void setContentHint(String content)
    {
        editContent.setHint(content);
    }
    
    public void setContentValue(String content)
    {
    	editContent.setText(content);
    }
    
    public String getContentValue()
    {
    	return editContent.getText().toString();
    }
    
    /**
     * The callback carries no data; read the entered text with getContentValue.
     */
    public interface OnContectSubmitButtonClickListener {
        public void onClick();
    }

}
