/*
 * Feeds a list screen in NewPersonDynamicActivity with rows built from Comment objects, each
 * showing an author, text, a linked article thumbnail and title, a like count and a comment count.
 * The static flag Constants_api.isClickMicroCircle picks the mode: when true, adapter positions
 * map straight onto the list; when false, position 0 is a header row and each later position maps
 * to list index position minus one. The header shows the signed-in user's avatar, name and phone,
 * or login and register links. getView binds each row and attaches click handlers that either call
 * back into the activity (showComment, addZan, showDialog) or reach onClick, which opens a detail
 * screen from the position or article id stored in the clicked view's tag. setList must be called
 * before the list view asks for a count, because getCount reads the list size.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.news.NewPersonDynamicActivity;
import com.orange.anhuipeople.activity.news.NewsDetailActivity;
import com.orange.anhuipeople.activity.news.PersonDynamicDetailActivity;
import com.orange.anhuipeople.activity.news.PersonInfoActivity;
import com.orange.anhuipeople.activity.register.RegisterActivity;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.Comment;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.orange.anhuipeople.customview.CircularImage;
import com.dormetec.app.Constants_api;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the shared click listener for the collect label, content text, comment-count label and
 * article bar; each of those views carries its row position or article id in its tag, so one
 * onClick serves every row.
 */
public class PersonalListAdapter extends BaseAdapter implements
		OnClickListener {
	public static List<Integer> list_position = new ArrayList<Integer>();
	private final NewPersonDynamicActivity activity;
	private LayoutInflater inflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Holds the header row most recently inflated for position 0; it is rebuilt on every such
	 * call.
	 */
	private View view;
	private List<Comment> list;

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public List<Comment> getList() {
		return list;
	}

	public void setList(List<Comment> list) {
		this.list = list;
	}

	private Comment comment;

	/**
	 * The activity serves as the Context for inflation and as the target of the showComment,
	 * addZan, showDialog, getInfoSP and startActivity calls made from row handlers.
	 */
	public PersonalListAdapter(NewPersonDynamicActivity activity) {
		this.activity = activity;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher) // 图片加载中显示的图片
				.showImageForEmptyUri(R.drawable.ic_launcher) // 图片为空的时候显示的图片
				.showImageOnFail(R.drawable.ic_launcher) // 图片加载失败显示的图片
				.cacheInMemory(true) // 是否将图片缓存到内存
				.cacheOnDisk(true) // 是否将图片缓存到硬盘
				.considerExifParams(true) // 考虑图片的EXIF参数
				.displayer(new RoundedBitmapDisplayer(3)) // 设置圆角半径
				.build(); // 创建配置过的DisplayImageOption对象
	}

	/**
	 * In header mode one extra row is added for the header, so 3 comments give 4 rows and an empty
	 * list still gives 1 row showing only the header.
	 */
	public int getCount() {
		if (Constants_api.isClickMicroCircle) {
			return list.size();
		} else {
			if (list.size() == 0) {
				return 1;
			} else {
				return list.size() + 1;
			}
		}
	}

	/**
	 * Indexes the list directly by the given value, without the one-row header offset that getView
	 * and startPersonDynamicDetailActivity apply themselves.
	 */
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Returns either the header row (position 0 in header mode) or a comment row bound to the
	 * matching list entry.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out
				.println("run getView in PersonalListAdapter:position = " + position);
		ViewHolder holder = new ViewHolder();
		// Views are reused only in micro-circle mode; in header mode the header row returned for
		// position 0 has no ViewHolder tag, so every call inflates a fresh row.
		boolean isNeedCreate = true;
		if (Constants_api.isClickMicroCircle) {
			if (convertView == null) {
				isNeedCreate = true;
			} else {
				isNeedCreate = false;
			}
		} else {
			isNeedCreate = true;
		}
		if (isNeedCreate) {
			convertView = inflater.inflate(R.layout.item_personal, null);
			holder.item_personal_img = (CircularImage) convertView
					.findViewById(R.id.item_personal_img);
			holder.item_personal_name = (TextView) convertView
					.findViewById(R.id.item_personal_name);
			holder.tv_item_person_collect = (TextView) convertView
					.findViewById(R.id.tv_item_person_collect);
			holder.item_personal_content = (TextView) convertView
					.findViewById(R.id.item_personal_content);
			holder.item_personal_img_discuss = (ImageView) convertView
					.findViewById(R.id.item_personal_img_discuss);
			holder.item_personal_text_discuss = (TextView) convertView
					.findViewById(R.id.item_personal_text_discuss);
			holder.item_personal_date = (TextView) convertView
					.findViewById(R.id.item_personal_date);
			holder.item_personal_img_zan = (ImageView) convertView
					.findViewById(R.id.item_personal_img_zan);
			holder.item_personal_zan_num1 = (TextView) convertView
					.findViewById(R.id.tv_agree_num);
			// Keeps the layout's default like icon background and count colors so a reused row can
			// be reset after showing a liked comment.
			holder.zanBg = holder.item_personal_img_zan.getBackground();
			holder.zanColor = holder.item_personal_zan_num1.getTextColors();
			holder.item_personal_img_discuss1 = (ImageView) convertView
					.findViewById(R.id.item_personal_img_discuss1);
			holder.dz = (LinearLayout) convertView.findViewById(R.id.ll_agree);
			holder.pl = (LinearLayout) convertView.findViewById(R.id.ll_comment);
			// Click handlers read the row position from these tags rather than capturing it, so
			// the tags must match the current position.
			holder.pl.setTag(position);
			holder.item_personal_img_discuss1.setTag(position);
			holder.pl.setOnClickListener(this);
			holder.item_personal_discuss_num = (TextView) convertView
					.findViewById(R.id.tv_comment_num);
			holder.item_personal_zan_imgitem_personal_zan_lab = (TextView) convertView
					.findViewById(R.id.item_personal_zan_imgitem_personal_zan_lab);
			holder.rl_news_title = (RelativeLayout) convertView.findViewById(R.id.rl_news_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A reused row keeps the tags of the position it last showed, so they are reset here
			// before binding.
			holder.pl.setTag(position);
			holder.item_personal_img_discuss1.setTag(position);
		}
		if (position == 0 && !Constants_api.isClickMicroCircle) {
			//判断是否登录
			String infoSP = BaseActivity.instance.getInfoSP("isLogin");
			// Only the stored value "1" (any letter case) counts as logged in for the header;
			// anything else, including a missing value, shows the login and register links.
			if ("1".equalsIgnoreCase(infoSP)) {
				view = inflater.inflate(R.layout.item_persondynamic, null);
			} else {
				view = inflater.inflate(R.layout.item_persondynamic1, null);
				TextView denglv = (TextView) view.findViewById(R.id.denglv);
				TextView zhuce = (TextView) view.findViewById(R.id.zhuce);
				denglv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Stores where login was started in the shared Constants_api field before
						// opening the login flow.
						Constants_api.currentRegistPos="动态页面评论时";
						Utils.showLogin(activity, "person_dynamic1");
					}
				});
				zhuce.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(activity,
								RegisterActivity.class);
						activity.startActivity(intent);
					}
				});
			}
			if ("1".equalsIgnoreCase(infoSP)) {
				// 显示用户头像
				CircularImage iv_userheader = (CircularImage) view
						.findViewById(R.id.user_avatar);
				// The avatar URL is the fixed upload path plus the image name saved in the
				// activity's stored user info.
				String imgUrl = "http://img.host.example/upload/file/"
						+ activity.getInfoSP("img");
				imageLoader.displayImage(imgUrl, iv_userheader, Utils.userOptions,
						animateFirstListener);
				// 显示用户名称
				TextView tv_username = (TextView) view
						.findViewById(R.id.user_name);
				String namString = activity.getInfoSP("name");
				tv_username.setText(namString);
				// 显示用户电话
				TextView user_tel = (TextView) view.findViewById(R.id.user_tel);
				String phone = activity.getInfoSP("phone");
				// The phone is shown through Utils.getEncryptPhone rather than as stored.
				user_tel.setText(Utils.getEncryptPhone(phone));
				iv_userheader.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent6 = new Intent(activity,
								PersonInfoActivity.class);
						Bundle bunble = new Bundle();
						bunble.putInt("biao", 4);
						intent6.putExtras(bunble);
						activity.startActivity(intent6);
					}
				});
			}
			// The header layout replaces the row built above, so the ViewHolder just filled is not
			// used for this position.
			convertView = view;
		} else {
			if(Constants_api.isClickMicroCircle){
				// No header in this mode, so the adapter position is the list index.
				final Comment comment = list.get(position);
				holder.item_personal_name.setText(comment.getMname());
				String imgUrl = "http://img.host.example/upload/file/"
						+ list.get(position).getImg();
				imageLoader.displayImage(imgUrl, holder.item_personal_img,
						Utils.userOptions, animateFirstListener);
				// 赞
				final ImageView iv_zan = holder.item_personal_img_zan;
				final TextView tv_zan = holder.item_personal_zan_num1;
				//添加的点赞讨论功能
				final LinearLayout dz = holder.dz;
				final LinearLayout pl = holder.pl;
				// Replaces the adapter-wide listener attached when the row was inflated; it passes
				// the row's adapter position, read from the tag, to showComment.
				pl.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						activity.showComment((Integer) pl.getTag());
					}
				});
				// The action value "z" marks a comment the user has already liked; tapping again
				// only shows a dialog.
				if ("z".equals(comment.getIsaction())) {
					iv_zan.setBackgroundResource(R.drawable.icon_zan_already);
					dz.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							activity.showDialog("已赞！");
						}
					});
					tv_zan.setTextColor(0xff576b95);
				} else {
					// Restores the default icon and color saved at inflation, since a reused row
					// may still show the liked style of another comment.
					iv_zan.setBackgroundDrawable(holder.zanBg);
					tv_zan.setTextColor(holder.zanColor);
					dz.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only a stored value of exactly "0" (any case) sends the user to
							// login; any other value, null included, goes on to record the like.
							if("0".equalsIgnoreCase(activity.getInfoSP("isLogin"))) {
								activity.startActivity(LoginActivity.class);
							}else {
								iv_zan.setBackgroundResource(R.drawable.icon_zan_already);
								comment.setIsaction("z");
								// The like count is stored as a decimal string and must parse as
								// an int; for example "5" becomes 6, is saved back as "6" and
								// shown as " 6".
								int number = Integer.parseInt(comment.getActionZ()) + 1;
								comment.setActionZ("" + number);
								tv_zan.setText(" " + number);
								tv_zan.setTextColor(0xff576b95);
								// Rebinding through notifyDataSetChanged sets the count text again
								// from actionZ, so the row then shows "6" without the leading
								// space.
								PersonalListAdapter.this.notifyDataSetChanged();
								// The like is sent through the activity after the local comment
								// and row have already been updated.
								activity.addZan(comment.getCid());
							}
						}
					});
				}
				// 设置用户名称
				holder.item_personal_name.setText(comment.getMname());
				// A comment whose content equals the collect marker shows the collect label
				// instead of its text; both views open the same detail screen.
				if ("收藏".equals(comment.getConcent())) {
					holder.tv_item_person_collect.setVisibility(View.VISIBLE);
					holder.tv_item_person_collect.setTag(position);
					holder.tv_item_person_collect.setOnClickListener(this);
					holder.item_personal_content.setVisibility(View.GONE);
				} else {
					holder.tv_item_person_collect.setVisibility(View.GONE);
					holder.item_personal_content.setVisibility(View.VISIBLE);
					holder.item_personal_content.setText(comment.getConcent());
					holder.item_personal_content.setTag(position);
					holder.item_personal_content.setOnClickListener(this);
				}

				// articleId is a single field that is overwritten for each bound row. onClick
				// checks and opens the article id taken from the
				// view's tag.
				articleId = comment.getId();
				// 点击新闻栏打开新闻详情
				holder.rl_news_title.setTag(articleId);
				holder.rl_news_title.setOnClickListener(this);

				String imgName = comment.getSltimg();
				// Only the first comma-separated name is used as the thumbnail, so "a.jpg,b.jpg"
				// loads a.jpg; getSltimg must not return null.
				String[] imgNameList = imgName.split(",");
				if (imgNameList != null && imgNameList.length > 0) {
					String picUrl = "http://img.host.example/upload/file/"+ imgNameList[0];
					imageLoader.displayImage(picUrl, holder.item_personal_img_discuss,Utils.newsoptions, animateFirstListener);
				}
				holder.item_personal_text_discuss.setText(comment.getTitle());
				String time = comment.getCtime();
				holder.item_personal_date.setText(time);
				holder.item_personal_zan_num1.setText(comment.getActionZ());
				holder.item_personal_discuss_num.setText(comment.getRemark());
				// The comment-count label appears only for a non-empty remark above zero, for
				// example "3" shows it with 3 in its text; a non-numeric remark makes parseInt
				// throw.
				if(!StringUtil.isEmpty(comment.getRemark()) && Integer.parseInt(comment.getRemark())>0){
					holder.item_personal_zan_imgitem_personal_zan_lab.setVisibility(View.VISIBLE);
					holder.item_personal_zan_imgitem_personal_zan_lab.setText("查看"+comment.getRemark()+"条评论");
					holder.item_personal_zan_imgitem_personal_zan_lab.setTag(position);
					holder.item_personal_zan_imgitem_personal_zan_lab.setOnClickListener(this);
				} else {
					// Hides the label on a reused row that last showed a comment with comments.
					holder.item_personal_zan_imgitem_personal_zan_lab.setVisibility(View.GONE);
				}
			}else{
				// Position 0 is the header, so position 1 binds list index 0, position 2 binds
				// index 1, and so on.
				final Comment comment = list.get(position - 1);
				holder.item_personal_name.setText(comment.getMname());
				String imgUrl = "http://img.host.example/upload/file/"
						+ list.get(position - 1).getImg();
				imageLoader.displayImage(imgUrl, holder.item_personal_img,
						Utils.userOptions, animateFirstListener);
				// 赞
				final ImageView iv_zan = holder.item_personal_img_zan;
				final TextView tv_zan = holder.item_personal_zan_num1;
				//添加的点赞讨论功能
				final LinearLayout dz = holder.dz;
				final LinearLayout pl = holder.pl;
				pl.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						activity.showComment((Integer) pl.getTag());
					}
				});
				if ("z".equals(comment.getIsaction())) {
					iv_zan.setBackgroundResource(R.drawable.icon_zan_already);
					dz.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							activity.showDialog("已赞！");
						}
					});
					tv_zan.setTextColor(0xff576b95);
				} else {
					// Unlike micro-circle mode, the saved default look is not restored here, since
					// rows in this mode are always freshly inflated.
					dz.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if("0".equalsIgnoreCase(activity.getInfoSP("isLogin"))) {
								activity.startActivity(LoginActivity.class);
							}else {
								iv_zan.setBackgroundResource(R.drawable.icon_zan_already);
								comment.setIsaction("z");
								int number = Integer.parseInt(comment.getActionZ()) + 1;
								comment.setActionZ("" + number);
								tv_zan.setText(" " + number);
								tv_zan.setTextColor(0xff576b95);
								PersonalListAdapter.this.notifyDataSetChanged();
								activity.addZan(comment.getCid());
							}
						}
					});
				}
				// 设置用户名称
				holder.item_personal_name.setText(comment.getMname());
				if ("收藏".equals(comment.getConcent())) {
					holder.tv_item_person_collect.setVisibility(View.VISIBLE);
					holder.tv_item_person_collect.setTag(position);
					holder.tv_item_person_collect.setOnClickListener(this);
					holder.item_personal_content.setVisibility(View.GONE);
				} else {
					holder.item_personal_content.setText(comment.getConcent());
					holder.item_personal_content.setTag(position);
					holder.item_personal_content.setOnClickListener(this);
				}

				articleId = comment.getId();
				// 点击新闻栏打开新闻详情
				holder.rl_news_title.setTag(articleId);
				holder.rl_news_title.setOnClickListener(this);

				String imgName = comment.getSltimg();
				String[] imgNameList = imgName.split(",");
				if (imgNameList != null && imgNameList.length > 0) {
					String picUrl = "http://img.host.example/upload/file/"+ imgNameList[0];
					imageLoader.displayImage(picUrl, holder.item_personal_img_discuss,Utils.newsoptions, animateFirstListener);
				}
				holder.item_personal_text_discuss.setText(comment.getTitle());
				String time = comment.getCtime();
				holder.item_personal_date.setText(time);
				holder.item_personal_zan_num1.setText(comment.getActionZ());
				holder.item_personal_discuss_num.setText(comment.getRemark());
				if(!StringUtil.isEmpty(comment.getRemark()) && Integer.parseInt(comment.getRemark())>0){
					holder.item_personal_zan_imgitem_personal_zan_lab.setVisibility(View.VISIBLE);
					holder.item_personal_zan_imgitem_personal_zan_lab.setText("查看"+comment.getRemark()+"条评论");
					holder.item_personal_zan_imgitem_personal_zan_lab.setTag(position);
					holder.item_personal_zan_imgitem_personal_zan_lab.setOnClickListener(this);
				}
			}
			}
		return convertView;
	}

	private String articleId;

	public class ViewHolder {
		public LinearLayout dz;
		public  CircularImage item_personal_img;
		public  TextView item_personal_name;
		public  TextView item_personal_content;
		public  ImageView item_personal_img_discuss;
		public  TextView item_personal_text_discuss;
		public  TextView item_personal_date;
		public  ImageView item_personal_img_zan;
		public  TextView item_personal_zan_num1;
		public  ImageView item_personal_img_discuss1;
		public  TextView item_personal_discuss_num;
		public  TextView item_personal_zan_imgitem_personal_zan_lab;
		public LinearLayout pl;
		private TextView denglv;
		private TextView zhuce;
		public TextView tv_item_person_collect;
		public RelativeLayout rl_news_title;
		public Drawable zanBg;
		public ColorStateList zanColor;
	}

	/**
	 * Dispatches on the clicked view's id: the collect label, content text and comment-count label
	 * open the comment detail from a position tag, and the article bar opens the article from an
	 * id tag.
	 */
	public void onClick(View v) {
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
			case R.id.rl_news_title:
				Article article = new Article();
				// The article bar's tag holds the article id string set during binding, not a
				// position.
				article.setArticleid((String) v.getTag());
				if (StringUtil.isNotEmptyString((String) v.getTag())) {
					// The article is handed to the detail screen through its static currentDetail
					// field rather than the intent, and only when the id is non-empty.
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
	 * Converts an adapter position to a list index, subtracting one in header mode (position 1
	 * opens list index 0), and opens the detail screen for that comment.
	 */
	private void startPersonDynamicDetailActivity(int position) {
		if(Constants_api.isClickMicroCircle){
			Intent intent = new Intent();
			// Passing a Comment as an intent extra requires Comment to be Serializable or
			// Parcelable.
			intent.putExtra("comment", list.get(position));
			intent.setClass(activity, PersonDynamicDetailActivity.class);
			activity.startActivity(intent);
		}else{
			Intent intent = new Intent();
			intent.putExtra("comment", list.get(position - 1));
			intent.setClass(activity, PersonDynamicDetailActivity.class);
			activity.startActivity(intent);
		}
	}
}
