/*
 * Full-screen popup with a comment box and a submit button. The constructor inflates the layout,
 * then initViews finds the root, the edit box and the button, and initEvents attaches the
 * listeners. Tapping the root layout dismisses the popup through clear.
 */
package com.orange.anhuipeople.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.orange.anhuipeople.BasePopupWindow;
import com.orange.anhuipeople.R;

public class CommentPopupWindow extends BasePopupWindow{
	
	private RelativeLayout mLayoutRoot;
    private Context mContext;
    private Button btn_submit;
	private static final String BaseActivity = null;
    private EditText edit_comment;

	/**
	 * initViews has to run before initEvents, because initEvents calls methods on the fields that
	 * initViews assigns.
	 */
	public CommentPopupWindow(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.micro_circle_comment, null),
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		mContext = context;
		initViews();
		initEvents();
	}
	@Override
	public void init() {

	}
	@Override
	public void initViews() {
		mLayoutRoot = (RelativeLayout) findViewById(R.id.dialog_comment_root);
        edit_comment = (EditText) findViewById(R.id.edit_comment);
        btn_submit = (Button) findViewById(R.id.btn_submit);
	}

	@Override
	public void initEvents() {
		mLayoutRoot.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clear();
			}
		});
	
		
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                String  comment = edit_comment.getText().toString();
				
			}
		});
	}

	public void clear() {
		dismiss();
	}
}
