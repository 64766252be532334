/*
 * Shows one disclosure ("bl") or topic ("ht") comment passed in through the launching Intent: its
 * author, text, date, like and reply counts, up to three images, and the list of second-level
 * replies fetched from the server. onCreate reads the Comment and the type string before
 * initViews, because nearly every view setup in initViews reads one of them. onResume fetches the
 * replies again each time the screen returns, so replies posted from AddReplyActivity show up on
 * return. Liking, replying and reporting go out as HttpUtil.post requests built from
 * method/common/classes params, or through AddReplyActivity, and they update the shared comment
 * object in place.
 */
package com.orange.anhuipeople.activity.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.AgainstActivity;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.house.AddReplyActivity;
import com.orange.anhuipeople.adapter.AnimateFirstDisplayListener;
import com.orange.anhuipeople.adapter.SubBaoLiaoCommentListAdapter;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.Comment;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.orange.anhuipeople.customview.CircularImage;

import java.util.ArrayList;

public class BaoLiaoDetailActivity extends BaseActivity implements OnClickListener{
	private SubBaoLiaoCommentListAdapter adapter;
	private ImageView iv_nodata;
    private TextView btn_submit;
    private TextView item_personal_zan_num1;
    private TextView item_personal_discuss_num;
    private TextView item_personal_date;
	LinearLayout ll_jubao;// 举报
	String type_type;

	/**
	 * Main comment from the "comment" extra; initViews dereferences it at once, so the extra must
	 * be present.
	 */
	Comment comment;
	private Comment subComment;
	/**
	 * Reply last tapped in the list; set in the item click handler and read by
	 * showSubmitDialog(2), so type 2 needs a prior tap.
	 */
	private Comment c;
	private TextView tv_cancle_comment;
	private TextView tv_submit_comment;
	private RelativeLayout newheaderbar_leftBtn;
	private EditText et_text_subcomment;
	private EditText et_comment;
	private RelativeLayout rl_comment;
	private ListView lv_sub_comment;// 评论列表
	private RelativeLayout rl_sub_comment;
	private CircularImage comment_user_header;
	private ImageView item_personal_img_discuss1, item_personal_img_zan;
	private TextView comment_user_name, comment_user_content,comment_collect;
	/**
	 * Set by showSubmitDialog and read by the submit branch of onClick to choose between replying
	 * to the main comment (1) and to a reply (2).
	 */
	private int type;// 1 回复评论，2 回复回复
	public LinearLayout ll_img;
	public ImageView img1, img2,img3;// 评论图片
	/**
	 * Replaced as a whole on each successful reply fetch and stays null until the first response
	 * arrives.
	 */
	private ArrayList<Comment> subcommenList;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baoliao_detail);
		// type_type is later compared with equals and sent as the "type" param of every request,
		// so it is expected to be present.
		comment = (Comment) getIntent().getSerializableExtra("comment");
		type_type=getIntent().getStringExtra("type");
		// ADJUST_RESIZE shrinks the layout when the keyboard opens, so the comment box stays above
		// it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initViews();
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume, not only the first, so the reply list and its empty state are
		// refreshed after returning from a reply screen.
		getSubCommentData();
		super.onResume();
	}

	
	@Override
	protected void initViews() {
		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		newheaderbar_leftBtn.setOnClickListener(this);
		// 展示主评
		comment_collect = (TextView)findViewById(R.id.comment_collect);//收藏图标
		comment_user_header = (CircularImage) findViewById(R.id.comment_user_header);
		comment_user_name = (TextView) findViewById(R.id.comment_user_name);
		comment_user_name.setText(comment.getMname());
		// The avatar URL is the upload folder path with the comment's img file name appended.
		String picUrl = "http://www.news-site.example/upload/file/" + comment.getImg();
		imageLoader.displayImage(picUrl, comment_user_header, Utils.userOptions,
				animateFirstListener);
		comment_user_content = (TextView) findViewById(R.id.comment_user_content);
		// The content value "收藏" works as a marker: the collect icon is shown and the text view is
		// hidden instead of printing that word.
		if("收藏".equals(comment.getConcent())){
			comment_collect.setVisibility(View.VISIBLE);
			comment_user_content.setVisibility(View.GONE);
		}else{
		    comment_user_content.setText(comment.getConcent());
		}

		// 二级评论列表
		rl_sub_comment = (RelativeLayout) findViewById(R.id.rl_sub_comment);
		et_text_subcomment = (EditText) findViewById(R.id.et_text_subcomment);
		et_text_subcomment.setOnClickListener(this);
		lv_sub_comment = (ListView) findViewById(R.id.lv_sub_comment);
		lv_sub_comment.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Tapping a reply opens AddReplyActivity in reply-to-reply mode ("hh"): atarget is the
		// main comment's cid, id is the tapped reply author's mid, and parentid is the tapped
		// reply's cid.
		lv_sub_comment.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				c = subcommenList.get(position);
				Intent intent = new Intent();
				intent.putExtra("mid", getInfoSP("mid"));
				intent.putExtra("type", type_type);
				intent.putExtra("action", "hh");// h:回复评论,hh:回复回复
				intent.putExtra("atarget", comment.getCid() );
				intent.putExtra("id", c.getMid());// 被回复人id
				intent.putExtra("parentid", c.getCid()); // 回复评论的id
				intent.putExtra("method", "quan2");
				intent.setClass(BaoLiaoDetailActivity.this, AddReplyActivity.class);
				startActivity(intent);
			}
		});
		et_text_subcomment = (EditText) findViewById(R.id.et_text_subcomment);

		rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
		rl_comment.setOnClickListener(this);
		// 评论框
		et_comment = (EditText) findViewById(R.id.et_comment);
		tv_submit_comment = (TextView) findViewById(R.id.tv_submit_comment);
		tv_submit_comment.setOnClickListener(this);
		tv_cancle_comment = (TextView) findViewById(R.id.tv_cancle_comment);
		tv_cancle_comment.setOnClickListener(this);

		// 创建时间
		item_personal_date = (TextView) findViewById(R.id.item_personal_date);
		String time = comment.getCtime();
		item_personal_date.setText(time);
		// 赞
		item_personal_zan_num1 = (TextView) findViewById(R.id.tv_agree_num);
		item_personal_zan_num1.setText(comment.getActionZ());
		// 评论数
		item_personal_discuss_num = (TextView) findViewById(R.id.tv_comment_num);
		item_personal_discuss_num.setText(comment.getRemark());
		// 详情页一级评论页面的评论icon
		item_personal_img_discuss1 = (ImageView) findViewById(R.id.item_personal_img_discuss1);
		item_personal_img_discuss1.setOnClickListener(this);
		// 赞的icon
		item_personal_img_zan = (ImageView) findViewById(R.id.item_personal_img_zan);
		// isaction "z" means the current user has already liked this comment, so the icon starts
		// filled and a tap only shows a toast.
		if ("z".equals(comment.getIsaction())) {
			item_personal_img_zan.setBackgroundResource(R.drawable.icon_zan_already);
			item_personal_img_zan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showCustomToast("已赞!");
				}
			});
			item_personal_zan_num1.setTextColor(Color.argb(255, 87, 107, 149));
		} else {
			item_personal_img_zan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A stored isLogin of "0" sends the user to login; every other value is
					// treated as logged in here.
					if ("0".equalsIgnoreCase(getInfoSP("isLogin"))) {
						startActivity(LoginActivity.class);
					} else {
						// The screen updates before the request is sent: the icon, the stored flag
						// and the count change at once, and addZan only reports the outcome by
						// toast. For example, actionZ "4" becomes "5" and the label shows " 5". A
						// count that is not numeric makes parseInt throw NumberFormatException.
						item_personal_img_zan.setBackgroundResource(R.drawable.icon_zan_already);
						comment.setIsaction("z");// 已赞
						final int number = Integer.parseInt(comment.getActionZ()) + 1;
						comment.setActionZ(number + "");
						// 赞
						item_personal_zan_num1.setText(" " + number);
						item_personal_zan_num1.setTextColor(Color.argb(255, 87,	107, 149));
						addZan(comment.getCid());
						// The listener is replaced after the first like so that further taps only
						// toast and no second request is sent.
						item_personal_img_zan.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								showCustomToast("已赞！");
							}
						});
					}
				}
			});
		}
		// 图片
		ll_jubao=(LinearLayout)findViewById(R.id.jubao);
		ll_img = (LinearLayout) findViewById(R.id.img_baoliao);
		img1 = (ImageView) findViewById(R.id.news_iv_img1);
		img2 = (ImageView) findViewById(R.id.news_iv_img2);
		img3 = (ImageView) findViewById(R.id.news_iv_img3);
		// filename holds comma-separated file names mapped onto the three image views in order.
		// "a.jpg,b.jpg" fills img1 and img2 and hides img3, and names after the third are ignored.
		// When the value is empty, the image row is left as the layout defines it.
		String fileName = comment.getFilename();
		if (StringUtil.isNotEmptyString(fileName)) {
			ll_img.setVisibility(View.VISIBLE);
			String[] imgA = fileName.split(",");
			if (imgA.length == 1) {
				String userpicUrl = "http://www.news-site.example/upload/file/" + imgA[0];
				imageLoader.displayImage(userpicUrl, img1, Utils.newsoptions,animateFirstListener);
				img2.setVisibility(View.GONE);
				img3.setVisibility(View.GONE);
			} else if (imgA.length == 2) {
				String userpicUrl = "http://www.news-site.example/upload/file/" + imgA[0];
				imageLoader.displayImage(userpicUrl, img1, Utils.newsoptions,animateFirstListener);
				String userpicUrl2 = "http://www.news-site.example/upload/file/" + imgA[1];
				imageLoader.displayImage(userpicUrl2, img2, Utils.newsoptions,animateFirstListener);
				img3.setVisibility(View.GONE);
			} else if (imgA.length >= 3) {
				String userpicUrl = "http://www.news-site.example/upload/file/" + imgA[0];
				imageLoader.displayImage(userpicUrl, img1, Utils.newsoptions,animateFirstListener);
				String userpicUrl2 = "http://www.news-site.example/upload/file/" + imgA[1];
				imageLoader.displayImage(userpicUrl2, img2, Utils.newsoptions,animateFirstListener);
				String userpicUrl3 = "http://www.news-site.example/upload/file/" + imgA[2];
				imageLoader.displayImage(userpicUrl3, img3, Utils.newsoptions,animateFirstListener);
			}
		}

		// The report button is shown only for "bl" and hidden for "ht". Any other type leaves it
		// as the layout defines it.
		if(type_type.equals("bl")){
			ll_jubao.setVisibility(View.VISIBLE);
			// 举报功能
			ll_jubao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if("0".equalsIgnoreCase(getInfoSP("isLogin"))){
						startActivity(LoginActivity.class);
					}else{
						checkJuBao(comment.getCid());
					}
				}
			});
		}else if(type_type.equals("ht")){
			ll_jubao.setVisibility(View.GONE);
		}

	}
	//赞connect
	public void addZan(String cid){
		// Posts addPraise with action "z" for the given comment id. The count and icon were
		// already changed by the caller, so the result only changes which toast appears.
		RequestParams params =new RequestParams();
		params.put("method", "json");
		params.put("common", "addPraise");
		params.put("classes", "appinterface");
		params.put("mid", getInfoSP("mid"));
		params.put("action", "z");
		params.put("type", type_type);
		params.put("id", cid);
		HttpUtil.post(params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				showCustomToast("点赞成功！");
				super.onSuccess(content);
			}
			@Override
			public void onFailure(Throwable error) {
				showCustomToast("点赞失败！");
				super.onFailure(error);
			}
		});
	}

	/**
	 * 根据主评获取二级评论列表
	 */
	private void getSubCommentData() {
		// Posts queryDiscloseTwo with the comment type and the main comment's cid. The response is
		// parsed with Gson into ReturnValuePackage<Comment>, and the list is taken from
		// getJsondata().getList().
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common",
				"queryDiscloseTwo ");// 调用接口方法，根据评论编号和评论类型获取二级评论信息
		params.put("classes", "appinterface");
		params.put("type", type_type);// 评论类型
		params.put("cid", comment.getCid());
		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				subcommenList = new ArrayList<Comment>();
				Gson gson = new Gson();
				TypeToken<ReturnValuePackage<Comment>> token = new TypeToken<ReturnValuePackage<Comment>>() {
				};
				ReturnValuePackage<Comment> returnValuePackage = gson.fromJson(
						content, token.getType());
				subcommenList = (ArrayList<Comment>) returnValuePackage
						.getJsondata().getList();
				// An empty result hides the list and shows the no-data image. iv_nodata is only
				// looked up in this branch, which is why the non-empty branch checks it for null.
				if (subcommenList.size() == 0) {
					lv_sub_comment.setVisibility(View.GONE);
					iv_nodata = (ImageView) findViewById(R.id.iv_nodata);
					iv_nodata.setVisibility(View.VISIBLE);
				}
				if (subcommenList.size() > 0) {
					lv_sub_comment.setVisibility(View.VISIBLE);
					if (iv_nodata != null)
						iv_nodata.setVisibility(View.GONE);
				}
				// A new adapter is built on each response instead of updating the old one, so the
				// list always matches the latest fetch.
				adapter = new SubBaoLiaoCommentListAdapter(getApplicationContext(), subcommenList);
				lv_sub_comment.setAdapter(adapter);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	@Override
	protected void initEvents() {
		
	}
	@Override
	public void onClick(View v) {
		// One handler serves the back button, the comment box buttons, the reply icon and the
		// reply input field, told apart by view id.
		switch (v.getId()) {
		case R.id.newheaderbar_leftBtn:
			finish();
			break;
		case R.id.tv_cancle_comment:
			closeCommnet();// 关闭评论框
			break;
		case R.id.tv_submit_comment:
			// The text is trimmed first, so input made only of spaces counts as empty and is
			// rejected with a toast.
			String subComment = et_comment.getText().toString().trim();
			if (StringUtil.isEmpty(subComment)) {
				showCustomToast("评论不能为空！");
				return;
			}
			// For type 1, AddReplyActivity gets the main comment's cid as both cid1 and cid2,
			// because there is no separate reply target.
			if (type == 1) {
				Intent intent = new Intent();
				intent.putExtra("mid", comment.getMid());// 发表人id
				intent.putExtra("type_type", type_type);
				intent.putExtra("h", "h");// h:回复评论,hh:回复回复
				intent.putExtra("cid1", comment.getCid());
				intent.putExtra("cid2", comment.getCid());
				intent.putExtra("method", "addcomment");
				intent.setClass(BaoLiaoDetailActivity.this, AddReplyActivity.class);
				startActivity(intent);
			} else if (type == 2) {
				// For type 2, the reply is posted directly through addComment and the reply screen
				// is opened as well.
				addComment(this.subComment.getMid(), type_type, "h", comment.getCid(),
						subComment, this.subComment.getCid());// 被回复人的id
				Intent intent = new Intent();
				intent.putExtra("mid", this.subComment.getMid());
				intent.putExtra("type_type", type_type);
				intent.putExtra("h", "h");// h:回复评论,hh:回复回复
				intent.putExtra("cid1", comment.getCid());
				intent.putExtra("cid2", comment.getCid());
				intent.putExtra("method", "addcomment");
				intent.setClass(BaoLiaoDetailActivity.this, AddReplyActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_news_title:// 点击进入新闻详情页
			// The article is handed over through the static NewsDetailActivity.currentDetail field
			// rather than an Intent extra, and only when the comment carries a non-empty article
			// id.
			String articleId = comment.getId();
			Article article = new Article();
			article.setArticleid(articleId);
			if (StringUtil.isNotEmptyString(articleId)) {
				NewsDetailActivity.currentDetail = article;
				Intent intent = new Intent();
				intent.setClass(BaoLiaoDetailActivity.this, NewsDetailActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.item_personal_img_discuss1:// 一级评论的评论icon，点击弹出写评论dialog
			// These two cases require isLogin to equal "1"; any other value, including a missing
			// one, leads to the login screen.
			if ("1".equals(getInfoSP("isLogin"))) {
				showSubmitDialog(1);
			} else {
				startActivity(LoginActivity.class);
			}
			break;
		case R.id.et_text_subcomment:// 点击弹出写评论dialog
			if ("1".equals(getInfoSP("isLogin"))) {
				showSubmitDialog(1);
			} else {
				startActivity(LoginActivity.class);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 评论关闭
	 */
	private void closeCommnet() {
		// peekDecorView returns null when the window has no decor view yet, so the keyboard is
		// hidden only when there is a window token to use. The comment box is hidden in either
		// case.
		View v = getWindow().peekDecorView();
		if (v != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		    inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		rl_comment.setVisibility(View.GONE);

	}

	/**
	 * @param type
	 *            1 写评论 2写回复
	 */
	private void showSubmitDialog(int type) {
		// The type is stored in the field so that a later submit in onClick follows the same
		// branch.
		this.type = type;
		/**
		 * 评论跳转
		 */
		if (type == 1) {
			Intent intent = new Intent();
			intent.putExtra("mid", getInfoSP("mid"));
			intent.putExtra("type", type_type);
			intent.putExtra("action", "h");// h:回复评论,hh:回复回复
			intent.putExtra("atarget", comment.getCid());
			intent.putExtra("id", "");
			intent.putExtra("parentid", "");
			intent.putExtra("method", "quan2");
			intent.setClass(BaoLiaoDetailActivity.this, AddReplyActivity.class);
			startActivity(intent);
			/**
			 * 回复跳转
			 */
		} else if (type == 2) {
			Intent intent = new Intent();
			intent.putExtra("mid", getInfoSP("mid"));
			intent.putExtra("type", type_type);
			intent.putExtra("action", "hh");// h:回复评论,hh:回复回复
			intent.putExtra("atarget", comment.getCid());
			intent.putExtra("id", c.getMid());
			intent.putExtra("parentid", c.getCid());// 回复评论的id
			intent.putExtra("method", "quan2");
			intent.setClass(BaoLiaoDetailActivity.this, AddReplyActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 添加评论
	 * 
	 * @param id
	 *            被评论人编号
	 * @param type
	 *            评论类型
	 * @param action
	 *            h:回复评论,hh:回复回复
	 * @param atarget
	 *            评论目标 如果是回复，则为一级评论的编号
	 * @param concent
	 *            评论内容
	 * @param subCommentId
	 *            如果回复，则二级评论的编号
	 */
	public void addComment(String id, String type, String action,
			String atarget, String concent, String subCommentId) {
		// Posts commentInfoAdd with the logged-in user's mid, the replied-to author id, the type,
		// the action, the main comment cid as atarget, the text, and the replied-to reply's cid as
		// parentid.
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "commentInfoAdd");
		params.put("classes", "appinterface");
		params.put("mid", getInfoSP("mid"));// 当前登录人
		params.put("id", id);// 被评论人的id
		params.put("type", type);
		params.put("action", action);
		params.put("atarget", atarget);
		params.put("concent", concent);
		params.put("parentid", subCommentId);
		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				showCustomToast("评论成功！");
				// On success the comment box closes, the stored reply count goes up by one ("7"
				// becomes "8") in both the comment and its label, and the reply list is fetched
				// again so the new reply appears.
				closeCommnet();
				final int discuss_number = Integer.parseInt(comment
						.getRemark());// 评论数
				comment.setRemark(discuss_number + 1 + "");
				item_personal_discuss_num.setText(discuss_number + 1 + "");
				getSubCommentData();
			}

			@Override
			public void onFailure(Throwable error) {
				showCustomToast("评论失败!");
				super.onFailure(error);
			}
		});
	}

	private void checkJuBao(String cid) {
		// Asks queryIsReport whether the current user (mid) has already reported this comment
		// (cid) before opening the report screen.
		RequestParams params = new RequestParams();
		params.put("method","json");
		params.put("common","queryIsReport");
		params.put("classes","appinterface");
		params.put("cid",cid);
		params.put("mid",getInfoSP("mid"));
		// This is the only request here that passes an explicit URL to HttpUtil.post; failures
		// show a toast.
		HttpUtil.post("http://www.news-site.example/clientAction.do?",params,new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error) {
				showCustomToast("举报失败！");
				super.onFailure(error);
			}

			@Override
			public void onSuccess(String content) {
				//根据返回码判断是否举报过
				if(StringUtil.isNotEmptyString(content)){
					Gson gson=new Gson();
					TypeToken<ReturnValuePackage<Comment>> token = new TypeToken<ReturnValuePackage<Comment>>(){};
					ReturnValuePackage<Comment> returnValuePackage = gson.fromJson(content, token.getType());
					String returnCode = returnValuePackage.getJsondata().getRetCode();
					// Return code "0000" only shows the "已举报" toast. Any other or missing code
					// opens AgainstActivity, passing the comment cid under "id" in a Bundle.
					if(StringUtil.isNotEmptyString(returnCode)&&returnCode.equals("0000")){
						showCustomToast("已举报");
					}else{
						//执行举报功能
						Intent intent = new Intent();
						Bundle bun=new Bundle();
						bun.putString("id",cid);
						intent.putExtras(bun);
						intent.setClass(BaoLiaoDetailActivity.this, AgainstActivity.class);
						startActivity(intent);
					}
				}
			}
		});
	}
}
