/*
 * Reuses AddReplyActivity's screen and handlers and overrides only the header's right button. That
 * button rejects empty text and posts the text. Every other click goes to the parent's handler.
 */
package com.orange.anhuipeople.activity.house;

import android.view.View;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.util.StringUtil;

/**
 * 发布爆料/话题：与回复页面相同的文字和图片输入，发送时作为新帖子（action p）提交，
 * 类型取自intent的"type"（bl 爆料，ht 话题）
 */
public class AddBaoLiaoActivity extends AddReplyActivity {

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.newheaderbar_rightBtn) {
			content = edit_content.getText().toString();
			if (StringUtil.isNullString(content)) {
				showCustomToast("内容不能为空!");
				return;
			}
			addComment2(getInfoSP("mid"), content, getIntent().getStringExtra("type"), "p", "", "", "");
		} else {
			super.onClick(v);
		}
	}
}
