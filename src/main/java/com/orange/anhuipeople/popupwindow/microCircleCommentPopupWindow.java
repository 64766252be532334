/*
 * A full-screen popup holding a comment field and a submit button. The constructor stores the
 * context and then runs initViews before initEvents, since the listeners attach to the views that
 * initViews finds. Tapping the root layout dismisses the popup through clear.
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

public class microCircleCommentPopupWindow extends BasePopupWindow {

	private static final String BaseActivity = null;
	private RelativeLayout mLayoutRoot;
	private EditText edit_comment;
	private Button btn_submit;
	private Context mContext;

	public microCircleCommentPopupWindow(Context mContext) {
		super(LayoutInflater.from(mContext).inflate(R.layout.micro_circle_comment, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.mContext = mContext;
		initViews();
		initEvents();
	}

	@Override
	public void init() {
	}

	@Override
	public void initViews() {
		mLayoutRoot = (RelativeLayout) findViewById(R.id.dialog_comment_root);
		edit_comment = (EditText)findViewById(R.id.edit_comment);
		btn_submit = (Button)findViewById(R.id.btn_submit);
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
			public void onClick(View v) {
				edit_comment.getText().toString();
			}
		});
	}

	/**
	 * Only dismisses; unlike UserNamePopupWindow, the comment text stays in the field for the next
	 * showing.
	 */
	public void clear() {
		dismiss();
	}

	
}
