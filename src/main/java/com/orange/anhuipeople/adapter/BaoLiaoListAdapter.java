/*
 * Binds a list of Comment posts to feed rows and handles each row's actions: like, report, image
 * preview and opening a detail screen. Rows are filled only while the global
 * Constants_api.isClickMicroCircle flag is set. Otherwise getView returns the bare layout and
 * getCount reserves one extra leading row. Like and comment taps go to the BaoLiaoView given to
 * the constructor or to setBaoLiaoView. A report tap first asks the server whether this member
 * already reported the post. The list must be set with setList before the adapter is attached,
 * because getCount reads it.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.AgainstActivity;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.house.EnlargedImageActivity4;
import com.orange.anhuipeople.activity.news.BaoLiaoDetailActivity;
import com.orange.anhuipeople.activity.news.NewsDetailActivity;
import com.orange.anhuipeople.activity.news.PersonDynamicDetailActivity;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.Comment;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.orange.view.BaoLiaoView;
import com.orange.anhuipeople.customview.CircularImage;
import com.dormetec.app.Constants_api;

import java.util.ArrayList;
import java.util.List;

public class BaoLiaoListAdapter extends BaseAdapter implements OnClickListener {

	private LayoutInflater inflater;
	private List<Comment> list;
	private View view;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;
	/**
	 * Overwritten with the id of each row as it is rendered, so it holds the id of the last
	 * rendered row; onClick only checks that it is non-empty.
	 */
	private String articleId;// 资讯ID
	private Comment comment;
	public static List<Integer> list_position = new ArrayList<Integer>();
	/**
	 * Supplies the login state and member id through getInfoSP, and the toasts and activity starts
	 * used by every handler below.
	 */
	private final BaseActivity activity;
	public BaoLiaoView baoLiaoView;
	/**
	 * Feed kind passed to showComment and to the detail screen; "bl" shows the report button and
	 * "ht" hides it.
	 */
	public String type = "";

	public BaoLiaoListAdapter(BaseActivity activity, BaoLiaoView baoliaoView,
			String type) {
		this.type = type;
		this.baoLiaoView = baoliaoView;
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_default_head)
				.showImageForEmptyUri(R.drawable.ic_default_head)
				.showImageOnFail(R.drawable.ic_default_head)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(3)) // 设置图片显示为圆角
				.build();
	}

	public List<Comment> getList() {
		return list;
	}

	public void setList(List<Comment> list) {
		this.list = list;
	}

	/**
	 * In the other mode one extra slot comes before the data, so 4 comments give 5 rows and an
	 * empty list gives 1; startPersonDynamicDetailActivity subtracts that slot again.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (Constants_api.isClickMicroCircle) {
			count = list.size();
		} else {
			// 非微圈模式下多出一个头部项
			if (list.size() == 0) {
				count = 1;
			} else {
				count = list.size() + 1;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 为每一项item布局填充数据
		System.out.println("run getView in PersonalListAdapter:position = "
				+ position);
		final ViewHolder holder = new ViewHolder();
		if (Constants_api.isClickMicroCircle) {
		}
		// A new row is inflated on every call and convertView is never reused, so each row gets
		// fresh listeners bound to its own position and Comment.
		View view = inflater.inflate(R.layout.item_baoliao, null);
		holder.item_personal_img = (CircularImage) view
				.findViewById(R.id.item_personal_img);
		holder.item_personal_name = (TextView) view
				.findViewById(R.id.item_personal_name);
		holder.tv_item_person_collect = (TextView) view
				.findViewById(R.id.tv_item_person_collect);
		holder.item_personal_content = (TextView) view
				.findViewById(R.id.item_personal_content);
		holder.item_personal_date = (TextView) view
				.findViewById(R.id.item_personal_date);
		holder.item_personal_img_zan = (ImageView) view
				.findViewById(R.id.item_personal_img_zan);
		holder.item_personal_zan_num1 = (TextView) view
				.findViewById(R.id.tv_agree_num);
		holder.item_personal_img_discuss1 = (ImageView) view
				.findViewById(R.id.item_personal_img_discuss1);
		holder.dz = (LinearLayout) view.findViewById(R.id.ll_agree);
		holder.pl = (LinearLayout) view.findViewById(R.id.ll_comment);
		holder.pl.setTag(position);// 设置tag用于后续评论布局的创建
		holder.item_personal_img_discuss1.setTag(position);
		// Outside micro-circle mode the comment area goes to the shared onClick; in that mode the
		// listener set below replaces this one and calls showComment.
		holder.pl.setOnClickListener(this);
		holder.item_personal_discuss_num = (TextView) view
				.findViewById(R.id.tv_comment_num);
		holder.item_personal_zan_imgitem_personal_zan_lab = (TextView) view
				.findViewById(R.id.item_personal_zan_imgitem_personal_zan_lab);
		holder.ll_img = (LinearLayout) view.findViewById(R.id.img_baoliao);
		holder.img1 = (ImageView) view.findViewById(R.id.news_iv_img1);
		holder.img2 = (ImageView) view.findViewById(R.id.news_iv_img2);
		holder.img3 = (ImageView) view.findViewById(R.id.news_iv_img3);
		holder.ll_jubao = (LinearLayout) view.findViewById(R.id.jubao);
		view.setTag(holder);
		if (Constants_api.isClickMicroCircle) {

			// Every listener below captures this final reference, so taps change the same Comment
			// object that is held in the list.
			final Comment comment = list.get(position);
			holder.item_personal_name.setText(comment.getMname());
			final TextView tv_loaction = (TextView) view
					.findViewById(R.id.tv_location);
			tv_loaction.setText(comment.getLocation());
			// The avatar URL is the fixed upload base plus the comment's img name.
			String imgUrl = "http://www.newsportal.example/upload/file/"
					+ list.get(position).getImg();
			imageLoader.displayImage(imgUrl, holder.item_personal_img,
					Utils.userOptions, animateFirstListener);
			final TextView tv_zan = holder.item_personal_zan_num1;
			final ImageView iv_zan = holder.item_personal_img_zan;
			final LinearLayout dz = holder.dz;
			final LinearLayout pl = holder.pl;
			pl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (baoLiaoView != null) {
						// The position is read back from the tag set earlier, turned from text
						// into an int.
						baoLiaoView.showComment(Integer.valueOf(pl.getTag()
								.toString()), type);
					}
				}
			});
			// "z" marks a post this member has already liked; tapping it again only shows a toast.
			if ("z".equals(comment.getIsaction())) {
				iv_zan.setBackgroundResource(R.drawable.icon_zan_already);
				dz.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.showCustomToast("已赞！");
					}
				});
				tv_zan.setTextColor(0xff576b95);

			} else {
				dz.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A stored isLogin value of "0" sends the user to the login screen and
						// leaves the count unchanged.
						if ("0".equalsIgnoreCase(activity
								.getInfoSP("isLogin"))) {
							activity.startActivity(LoginActivity.class);
							return;
						}
						// The like is applied locally before the server call: a count of "4"
						// becomes 5 and is shown as " 5". A count that is not numeric throws
						// NumberFormatException here.
						iv_zan.setBackgroundResource(R.drawable.icon_zan_already);
						comment.setIsaction("z");
						int number = Integer.parseInt(comment.getActionZ());
						number = number + 1;
						comment.setActionZ(number + "");
						tv_zan.setText(" " + number + "");
						tv_zan.setTextColor(0xff576b95);
						// The redraw makes this row take the already-liked branch above, so a
						// second tap cannot add another like.
						notifyDataSetChanged();
						// 调用点赞（赞一个）的接口
						if (baoLiaoView != null) {
							// With no BaoLiaoView set, only the local count changes.
							baoLiaoView.addZan(comment.getCid());
						}
					}

				});
			}

			holder.ll_jubao.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 进入举报界面带举报id,type=bl
					if ("0".equalsIgnoreCase(activity.getInfoSP("isLogin"))) {
						activity.startActivity(LoginActivity.class);
						return;
					}
					// The server check decides whether the report screen opens or an
					// already-reported toast is shown.
					checkJuBao(comment.getCid());
				}
			});

			final String title = list.get(position).getMname();
			holder.item_personal_name.setText(title);
			// When the text equals this literal marker, the collect label is shown instead of the
			// content; both open the detail screen through onClick using the position tag.
			if ("收藏".equals(comment.getConcent())) {
				holder.tv_item_person_collect.setVisibility(View.VISIBLE);
				holder.tv_item_person_collect.setTag(position);
				holder.tv_item_person_collect.setOnClickListener(this);
				holder.item_personal_content.setVisibility(View.GONE);
			} else {
				holder.item_personal_content
						.setText(list.get(position).getConcent());
				holder.item_personal_content.setTag(position);
				holder.item_personal_content.setOnClickListener(this);
			}
			articleId = comment.getId();
			final String fileName = comment.getFilename();
			if (StringUtil.isNotEmptyString(fileName)) {
				holder.ll_img.setVisibility(View.VISIBLE);
				// Filename holds comma-separated image names, and at most the first three are
				// shown. Each tap sends the tapped name as "imag" and the shown names as "imags".
				// For "a.jpg,b.jpg", tapping the second image sends imag b.jpg and imags
				// a.jpg,b.jpg.
				final String[] imgA = fileName.split(",");
				if (imgA.length == 1) {
					String userpicUrl = "http://www.newsportal.example/upload/file/"
							+ imgA[0];
					imageLoader.displayImage(userpicUrl, holder.img1,
							Utils.newsoptions, animateFirstListener);
					holder.img2.setVisibility(View.GONE);
					holder.img3.setVisibility(View.GONE);

					// With a single image the other two views are hidden, and the tap passes the
					// same name as both extras.
					holder.img1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent intent = new Intent(activity,
									EnlargedImageActivity4.class);
							Bundle bun = new Bundle();
							bun.putString("imag", imgA[0]);
							bun.putString("imags", imgA[0]);

							intent.putExtras(bun);
							activity.startActivity(intent);

						}
					});

				} else if (imgA.length == 2) {
					String userpicUrl = "http://www.newsportal.example/upload/file/"
							+ imgA[0];
					imageLoader.displayImage(userpicUrl, holder.img1,
							Utils.newsoptions, animateFirstListener);
					String userpicUrl2 = "http://www.newsportal.example/upload/file/"
							+ imgA[1];
					imageLoader.displayImage(userpicUrl2, holder.img2,
							Utils.newsoptions, animateFirstListener);
					holder.img3.setVisibility(View.GONE);

					holder.img1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent intent = new Intent(activity,
									EnlargedImageActivity4.class);
							Bundle bun = new Bundle();
							bun.putString("imag", imgA[0]);
							bun.putString("imags", imgA[0] + "," + imgA[1]);

							intent.putExtras(bun);
							activity.startActivity(intent);

						}
					});

					holder.img2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent intent = new Intent(activity,
									EnlargedImageActivity4.class);
							Bundle bun = new Bundle();
							bun.putString("imag", imgA[1]);
							bun.putString("imags", imgA[0] + "," + imgA[1]);

							intent.putExtras(bun);
							activity.startActivity(intent);

						}
					});

				} else if (imgA.length >= 3) {
					String userpicUrl = "http://www.newsportal.example/upload/file/"
							+ imgA[0];
					imageLoader.displayImage(userpicUrl, holder.img1,
							Utils.newsoptions, animateFirstListener);
					String userpicUrl2 = "http://www.newsportal.example/upload/file/"
							+ imgA[1];
					imageLoader.displayImage(userpicUrl2, holder.img2,
							Utils.newsoptions, animateFirstListener);
					String userpicUrl3 = "http://www.newsportal.example/upload/file/"
							+ imgA[2];
					imageLoader.displayImage(userpicUrl3, holder.img3,
							Utils.newsoptions, animateFirstListener);

					holder.img1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent intent = new Intent(activity,
									EnlargedImageActivity4.class);
							Bundle bun = new Bundle();
							bun.putString("imag", imgA[0]);
							bun.putString("imags", imgA[0] + "," + imgA[1]
									+ "," + imgA[2]);
							intent.putExtras(bun);
							activity.startActivity(intent);

						}
					});

					holder.img2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent intent = new Intent(activity,
									EnlargedImageActivity4.class);
							Bundle bun = new Bundle();
							bun.putString("imag", imgA[1]);
							bun.putString("imags", imgA[0] + "," + imgA[1]
									+ "," + imgA[2]);
							intent.putExtras(bun);
							activity.startActivity(intent);

						}
					});

					holder.img3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent intent = new Intent(activity,
									EnlargedImageActivity4.class);
							Bundle bun = new Bundle();
							bun.putString("imag", imgA[2]);
							bun.putString("imags", imgA[0] + "," + imgA[1]
									+ "," + imgA[2]);
							intent.putExtras(bun);
							activity.startActivity(intent);

						}
					});

				}
			}
			// Any other type leaves the report button at its layout default.
			if (type.equals("bl")) {// 爆料，需要举报
				holder.ll_jubao.setVisibility(View.VISIBLE);
			} else if (type.equals("ht")) {// 回头赚不需要举报

				holder.ll_jubao.setVisibility(View.GONE);
			}

			String time = comment.getCtime();
			holder.item_personal_date.setText(time);
			holder.item_personal_zan_num1.setText(comment.getActionZ());
			holder.item_personal_discuss_num.setText(comment.getRemark());

			// remark holds the comment count as text. A value of "3" shows the label with 3 and
			// makes it open the detail screen, while an empty value or "0" leaves the label as
			// inflated. A value that is not numeric throws here.
			if (!StringUtil.isEmpty(comment.getRemark())
					&& Integer.parseInt(comment.getRemark()) > 0) {
				holder.item_personal_zan_imgitem_personal_zan_lab
						.setVisibility(View.VISIBLE);
				holder.item_personal_zan_imgitem_personal_zan_lab.setText("查看"
						+ comment.getRemark() + "条评论");
				holder.item_personal_zan_imgitem_personal_zan_lab
						.setTag(position);
				holder.item_personal_zan_imgitem_personal_zan_lab
						.setOnClickListener(this);
			}

		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// Shared handler for views tagged in getView; the first three cases carry an Integer
		// position tag.
		switch (v.getId()) {
		case R.id.tv_item_person_collect:
			startPersonDynamicDetailActivity((Integer) v.getTag());
			break;
		case R.id.item_personal_content:
			startPersonDynamicDetailActivity((Integer) v.getTag());
			break;
		case R.id.item_personal_zan_imgitem_personal_zan_lab:
			startPersonDynamicDetailActivity((Integer) v.getTag());
			break;
		// This case expects a String article id as the tag. It hands the article over through the
		// static NewsDetailActivity.currentDetail, and only when articleId from the last rendered
		// row is non-empty.
		case R.id.rl_news_title:
			Article article = new Article();
			article.setArticleid((String) v.getTag());
			if (StringUtil.isNotEmptyString(articleId)) {
				NewsDetailActivity.currentDetail = article;
				Intent intent = new Intent();
				intent.setClass(activity, NewsDetailActivity.class);
				activity.startActivity(intent);
			}
			break;

		default:
			break;

		}
	}

	/**
	 * 进入评论详情页面
	 * 
	 * @param position
	 */
	private void startPersonDynamicDetailActivity(int position) {
		// Micro-circle rows map one to one onto the list and open BaoLiaoDetailActivity with the
		// type. Otherwise position 1 maps to item 0, because getCount adds a leading slot.
		if (Constants_api.isClickMicroCircle) {
			Intent intent = new Intent();
			intent.putExtra("comment", list.get(position));
			intent.putExtra("type", type);
			intent.setClass(activity, BaoLiaoDetailActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra("comment", list.get(position - 1));
			intent.setClass(activity, PersonDynamicDetailActivity.class);
			activity.startActivity(intent);
		}

	}

	/**
	 * Holds the views of one row as found in getView, and is stored as that row's tag.
	 */
	public class ViewHolder {

		private TextView zhuce;
		public LinearLayout ll_img;
		public ImageView img1;
		public ImageView img2;
		public ImageView img3;
		public LinearLayout ll_jubao;

		private TextView denglv;

		public CircularImage item_personal_img;
		public TextView item_personal_name;

		public TextView item_personal_content;
		public TextView item_personal_date;
		public ImageView item_personal_img_zan;
		public LinearLayout dz;
		public ImageView item_personal_img_discuss1;
		public LinearLayout pl;
		public TextView item_personal_discuss_num;
		public TextView item_personal_zan_num1;
		public TextView item_personal_zan_imgitem_personal_zan_lab;
		public TextView tv_item_person_collect;

	}

	/**
	 * With null, comment taps do nothing and likes change only the local count.
	 */
	public void setBaoLiaoView(BaoLiaoView baoLiaoView) {
		this.baoLiaoView = baoLiaoView;

	}

	// 请求网络检验举报状态
	private void checkJuBao(final String cid) {

		// Asks the server whether the member stored as "mid" already reported post cid; the
		// handler below processes the answer asynchronously.
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "queryIsReport");
		params.put("classes", "appinterface");
		params.put("cid", cid);
		params.put("mid", activity.getInfoSP("mid"));

		// post方式获得网络数据
		HttpUtil.post("http://www.newsportal.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {

					/**
					 * 请求数据成功
					 * 
					 * @param content
					 */
					@Override
					public void onSuccess(String content) {
						// An empty response is ignored and no message is shown.
						if (!StringUtil.isNotEmptyString(content))
							return;
						Gson gson = new Gson();
						TypeToken<ReturnValuePackage<Comment>> token = new TypeToken<ReturnValuePackage<Comment>>() {
						};
						ReturnValuePackage<Comment> rvp = gson.fromJson(
								content, token.getType());
						// A retCode of "0000" is read as already reported. Any other or missing
						// code opens the report screen with the post id and report type "bl",
						// whatever this adapter's type is.
						String retCode = rvp.getJsondata().getRetCode();
						if (!StringUtil.isNotEmptyString(retCode)
								|| !retCode.equals("0000")) {
							// 用户可以举报,跳转到响应的
							Intent intent = new Intent();
							Bundle bun = new Bundle();
							bun.putString("id", cid);
							// type= ht 回头赚， bl 爆料
							bun.putString("rtype", "bl");
							intent.putExtras(bun);
							intent.setClass(activity, AgainstActivity.class);
							activity.startActivity(intent);
						} else {
							activity.showCustomToast("已举报");
						}

					}

					/**
					 * 请求数据失败
					 */
					@Override
					public void onFailure(Throwable arg0) {
						// A network failure only shows a toast, and nothing is retried.
						activity.showCustomToast("网络异常，请稍后重试");

					}
				});

	}
}
