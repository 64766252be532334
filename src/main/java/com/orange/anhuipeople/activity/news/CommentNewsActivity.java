/*
 * Collects comment text and hands it to the screen that opened it, with no network call here. The
 * "from" extra decides which activity's static instance receives the text through submitComment.
 * This screen then closes.
 */
package com.orange.anhuipeople.activity.news;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.NewHouseDetailActivity;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.view.HeaderNewLayout;

/**
 * 
 * 评论-发送评论
 * 
 */
public class CommentNewsActivity extends BaseActivity {

	private Button btn_submit;
	private EditText  edit_comment;
	public String content_other; 
	private HeaderNewLayout mHeaderLayout;
	String mid="";
	String id="";
	String type="x";
	String action="p";
	String atarget="";
	String str="";
	public String from;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_news);
		// Without extras, from stays null, so no branch below matches.
		Bundle bun=getIntent().getExtras();
		if(bun!=null){
			from = bun.getString("from");
			if("news_detail".equals(from)){
				// The extra "content" is only read when opened from the news detail screen.
				content_other = bun.getString("content");
			}
		}
		
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		
		mHeaderLayout = (HeaderNewLayout) this.findViewById(R.id.comment_header);
		mHeaderLayout.initStyle(HeaderNewLayout.HeaderNewStyle.LEFT_TITLE_RIGHT);
		mHeaderLayout.setDefaultTitle("评论");
		mHeaderLayout.setLeftBtnText("取消");
		mHeaderLayout.setRightBtnText("发送");
		

		edit_comment = (EditText)findViewById(R.id.edit_comment);
		btn_submit = (Button)findViewById(R.id.btn_submit);
		
		mHeaderLayout.setOnLeftButtonClickListener(new HeaderNewLayout.onLeftButtonClickListener() {
			
			@Override
			public void onClick() {
				
				finish();
			}
		});
		mHeaderLayout.setOnRightButtonClickListener(new HeaderNewLayout.onRightButtonClickListener() {
			
			@Override
			public void onClick() {
				String content=edit_comment.getText().toString();
				
				// Empty input shows a toast and keeps the screen open.
				if(StringUtil.isNullString(content)){
					showCustomToast("评论内容不能为空");
				}else{
					if("news_detail".equals(from)){
						// The stored extra text is appended after the typed text; for example
						// "Nice" plus " more" is submitted as "Nice more".
						content = content+content_other;
						NewsDetailActivity.instance.submitComment(from,content);
					}else if("person_home".equals(from)){
						PersonHomeActivity.instance.submitComment(content);
					}else if("person_dynamic".equals(from)){
						PersonDynamicActivity.instance.submitComment(content);
					}else if("house_detail".equals(from)){
						NewHouseDetailActivity.instance.submitComment(content);
					}
					
					// Closing happens for any non-empty input, even when from matches none of the
					// four values, and then the text is dropped.
					finish();
				}
				
			}
		});
		
	}

	@Override
	protected void initEvents() {
		
	}
	
	
	
	
	
}
