/*
 * Shows one special-topic post: the title and time go into text views, and the HTML body from the
 * "content" extra is wrapped in a page with fixed styles and a script, then loaded into a WebView.
 * The header back button is the only click handled, and it closes the screen.
 */
package com.orange.anhuipeople.activity.house;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;

/**
 * 专题帖子详情页
 * 
 */
public class SpecialDetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_title;
	private TextView tv_time;
	private WebView webview;
	private RelativeLayout newheaderbar_leftBtn;
	private String html;
	private String title;
	private String time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_specialdetail);
		html=getIntent().getStringExtra("content");
		title=getIntent().getStringExtra("title");
		time=getIntent().getStringExtra("time");
		initViews();
	}

	@Override
	protected void initViews() {
		newheaderbar_leftBtn=(RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		newheaderbar_leftBtn.setOnClickListener(this);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		tv_time=(TextView) findViewById(R.id.tv_time);
		tv_time.setText(time);
		webview=(WebView) findViewById(R.id.wv_webview);
		// JavaScript must be on for the embedded onload script that sets every image to full
		// width.
		webview.getSettings().setJavaScriptEnabled(true);  
        webview.getSettings().setDefaultTextEncodingName("utf-8");//默认字符编码  
		// LOAD_NO_CACHE makes the WebView load resources from the network instead of its cache.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		//禁止用户放大缩小操作，根据实际情况设置。有些图片需要放大，不然看的不全
		String myHtmlString = "<html>"
				+ "<head>"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=0, minimum-scale=1.0, maximum-scale=1.0\">"
				+ "<style type=\"text/css\"> "
				+ ".main "
				+ "{font-size:1.125rem; line-height:1.5;"
				+ "padding:10px 10px 10px;"
				+ "word-wrap:break-word; text-align:justify;}"
				+"p "
				+"{text-indent:0em;padding:0 0 10px 0;line-height:1.5;}"
				+ " a {color:#507fbd;}"
				+ "img { width:100%;}"
				+ "</style>"
				+ "<script type=\"text/javascript\">"
				+ "function s(){var\u00a0e\u00a0=\u00a0document.getElementsByTagName('img');for(var\u00a0i=0;\u00a0i<e.length;i++){e[i].style.width = 100 + '%';}}"
				+ "window.onload = s"
				+ "</script>"
				+ "<head>"
				+ "<body>"
				+ "<div class=\"main\">"
				+ html
				+ "</div>"
				+ "</body>"
				+ "</html>";
		// The wrapper's viewport meta fixes the scale at 1.0 and disables zoom; both the CSS and
		// the onload script set img width to 100% so images fit the screen width.
		html=myHtmlString;
		Log.i("html", html);
		// A base URL is given so relative links and image paths in the body resolve against the
		// site root.
		webview.loadDataWithBaseURL("http://www.house-portal.example/",html,"text/html","utf-8",null);
		
	}

	@Override
	protected void initEvents() {
		
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so other ids fall to the empty
		// default.
		switch (v.getId()) {
		case R.id.newheaderbar_leftBtn:
			finish();
			break;

		default:
			break;
		}
	}

}
