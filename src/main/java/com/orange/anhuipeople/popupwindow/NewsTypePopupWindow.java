/*
 * Edits two news category lists in a full-screen popup: the default list sits in a draggable grid
 * and the other list in a plain grid. The lists, context, listener, status and window reference
 * are static, so the static changeItem and newClear act on the most recently constructed window.
 * The order button toggles between STATUS_NORMAL and STATUS_ORDER. In normal status changeItem
 * notifies the listener and closes. In order status clickDefaultNewsType moves a tapped default
 * item to the front of the other list. Changes are serialized with Gson and saved through
 * BaseActivity.setInfoSP, so the context must be a BaseActivity.
 */
package com.orange.anhuipeople.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.BasePopupWindow;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.adapter.DragGridViewAdapter;
import com.orange.anhuipeople.entity.ArticleClass;
import com.orange.view.DragGridView;
import com.orange.view.MyGridView;
import com.orange.view.MyScrollView;

import java.util.Collections;
import java.util.List;

public class NewsTypePopupWindow extends BasePopupWindow {

	private static final String BaseActivity = null;

	public static NewsTypePopupWindow thisWindow = null;
	/**
	 * Static so that newClear can reach it. It holds the activity of the last window constructed.
	 */
	private static Context mContext;
	private Activity activity;
	private static OnMyItemChangeListerner myListerner;
	public static List<ArticleClass> list_default;
	public static List<ArticleClass> list_other;
	private LinearLayout mLayoutRoot;
	private MyGridView gridview_other_news_type;
	private DragGridView gridview_default_news_type;
	private MyScrollView scrollView_news_type;
	private RelativeLayout rl_order_news_type;
	private TextView tv_order_news_type;
	private RelativeLayout rl_moreType_close;
	private RelativeLayout rl_my_newsType;
	private TextView tv_news_type_tips;
	public static final int STATUS_NORMAL = 0;
	/**
	 * Static, and reset to STATUS_NORMAL by each constructor so a new window does not open in
	 * order status.
	 */
	public static int currentStatus = STATUS_NORMAL;
	public DragGridViewAdapter adapter_default;
	public DragGridViewAdapter adapter_other;
	public static final int CLASS_TYPE_DEFAULT = 0;
	public static final int CLASS_TYPE_OTHER = 1;
	public static final int STATUS_ORDER = 1;
	public NewsTypePopupWindow(Activity context, List<ArticleClass> list_default, List<ArticleClass> list_other) {
		super(LayoutInflater.from(context).inflate(R.layout.include_dialog_newstype, null),
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		currentStatus = STATUS_NORMAL;
		// The lists are stored by reference, so every move and reorder here also changes the
		// caller's lists.
		NewsTypePopupWindow.list_default = list_default;
		NewsTypePopupWindow.list_other = list_other;
		thisWindow = this;
		mContext = context;
		activity = context;
		initViews();
		initEvents();
	}

	private void initTestData(){
		for (int i = 0; i < 30; i++) {
			ArticleClass item = new ArticleClass();
			item.setClassname("默认"+(i+1));
			item.setClassid("id_default"+i);
			item.setClasstype("m");
			list_default.add(item);
		}
		for (int i = 0; i < 20; i++) {
			ArticleClass item = new ArticleClass();
			item.setClassname("其他"+(i+1));;
			item.setClassid("id_other"+i);
			item.setClasstype("可选");
			list_other.add(item);
		}
	}
	@Override
	public void init() {
	}
	@Override
	public void initViews() {
		mLayoutRoot = (LinearLayout) findViewById(R.id.dialog_news_type);
		scrollView_news_type = (MyScrollView) findViewById(R.id.scrollView_news_type);

		rl_my_newsType = (RelativeLayout) findViewById(R.id.rl_my_newstype);
		tv_news_type_tips = (TextView) findViewById(R.id.tv_newstype_tips);
		tv_news_type_tips.setVisibility(View.GONE);

		rl_order_news_type = (RelativeLayout) findViewById(R.id.rl_order_news_type);
		tv_order_news_type = (TextView) findViewById(R.id.tv_newstype_order);
		tv_order_news_type.setText("排序");
		rl_order_news_type.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//结束排序或者开始排序
				initRLOrderNewsType();
			}
		});

		rl_moreType_close = (RelativeLayout) findViewById(R.id.rl_moretype_close);

		gridview_default_news_type = (DragGridView) findViewById(R.id.gridview_default_news_type);
		// Passes the default grid to MyScrollView through a static field.
		MyScrollView.gridView_newsType_default = gridview_default_news_type;
		adapter_default = new DragGridViewAdapter(mContext, list_default, CLASS_TYPE_DEFAULT);
		gridview_default_news_type.setAdapter(adapter_default);
		gridview_default_news_type.setOnChangeListener(new DragGridView.OnChanageListener() {
			public void onChange(int from, int to) {
				// The dragged item is read before the swaps shift the positions.
				ArticleClass temp = list_default.get(from);
				//直接交互item
				if(from < to){
					// For [a,b,c,d] with from 1 and to 3, swapping (1,2) and then (2,3) gives
					// [a,c,d,b], and set(3, b) keeps b at position to.
					for(int i=from; i<to; i++){
						Collections.swap(list_default, i, i+1);
					}
				}else if(from > to){
					for(int i=from; i>to; i--){
						Collections.swap(list_default, i, i-1);
					}
				}
				list_default.set(to, temp);
				adapter_default.notifyDataSetChanged();

				//保存拖动或者点击后的数据
				Gson gson = new Gson();
				// A drag changes only the default list, so only that key is saved here.
				String newsType_default = gson.toJson(list_default);
				((BaseActivity)mContext).setInfoSP("key_news_type_default", newsType_default);
			}
		});

		gridview_other_news_type = (MyGridView) findViewById(R.id.gridview_other_news_type);
		adapter_other = new DragGridViewAdapter(mContext, list_other, CLASS_TYPE_OTHER);
		gridview_other_news_type.setAdapter(adapter_other);
	}

	//普通状态下点击item时通知监听者并关闭窗口
	public static void changeItem(String text) {
		// In order status taps are ignored here and the window stays open.
		if(currentStatus == STATUS_NORMAL){
			// myListerner is static and null until setMyItemChangeLsiterner runs. Calling this
			// before then throws NullPointerException.
			myListerner.changeItem(text);
			newClear();
		}
	}

	public void initRLOrderNewsType(){
		//点击排序按钮时需要切换tv旁宫格的背景色与拖动进入排序的不同样式
		if(currentStatus == STATUS_NORMAL){
			currentStatus = STATUS_ORDER;
			tv_order_news_type.setText("完成");
			adapter_default.notifyDataSetChanged();
			tv_news_type_tips.setVisibility(View.VISIBLE);
		}else if(currentStatus == STATUS_ORDER){
			currentStatus = STATUS_NORMAL;
			tv_order_news_type.setText("排序");
			adapter_default.notifyDataSetChanged();
			tv_news_type_tips.setVisibility(View.GONE);
		}
	}

	@Override
	public void initEvents() {
		// Setting even an empty listener makes the root clickable, so taps on it are consumed and
		// do nothing.
		mLayoutRoot.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		rl_moreType_close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The close path plays the closing animation on the scroll view and hides the
				// my-types section. clear runs from onAnimationEnd, so saving and dismissal wait
				// until the animation finishes.
				Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.order_news_type_close);
				scrollView_news_type.startAnimation(animation);
				rl_my_newsType.setVisibility(View.GONE);
				animation.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						clear();
					}
				});
			}
		});
	}

	/**
	 * Calls BasePopupWindow's dismiss directly, skipping this class's override. The static
	 * newClear uses it through thisWindow.
	 */
	public void newDismiss(){
		super.dismiss();
	}

	/**
	 * Static, so it saves the static lists and dismisses whichever window thisWindow last pointed
	 * to.
	 */
	public static void newClear(){
		//保存拖动或者点击后的数据
		Gson gson = new Gson();
		String newsType_default = gson.toJson(list_default);
		String newsType_other = gson.toJson(list_other);
		((BaseActivity)mContext).setInfoSP("key_news_type_default", newsType_default);
		((BaseActivity)mContext).setInfoSP("key_news_type_other", newsType_other);
		// Both lists are written before dismiss is posted, so the saved state matches what was on
		// screen.
		new Handler().post(new Runnable() {
			public void run() {
				thisWindow.newDismiss();
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public void clear() {
		//保存拖动或者点击后的数据
		Gson gson = new Gson();
		String newsType_default = gson.toJson(list_default);
		String newsType_other = gson.toJson(list_other);
		((BaseActivity)mContext).setInfoSP("key_news_type_default", newsType_default);
		((BaseActivity)mContext).setInfoSP("key_news_type_other", newsType_other);
		new Handler().post(new Runnable() {
			public void run() {
				dismiss();
			}
		});
	}

	public void setAnimation() {
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.order_news_type_open);
		scrollView_news_type.startAnimation(animation);
	}

	public void clickDefaultNewsType(int position) {
		//点击item时进行数据的交互
		if(currentStatus == STATUS_NORMAL){
		}else if(currentStatus == STATUS_ORDER){
			//默认列表的第一条不加入到多余列表里面
			if(position!=0){
				ArticleClass item = list_default.get(position);
				// Only classid, classname, classtype, isLocal and city are copied to the new item,
				// so any other field is not carried over.
				ArticleClass newItem = new ArticleClass();
				newItem.setClassid(item.getClassid());
				newItem.setClassname(item.getClassname());
				newItem.setClasstype(item.getClasstype());
				newItem.setIsLocal(item.getIsLocal());
				newItem.setCity(item.getCity());
				// remove(Object) removes the first element equal to item, and add(0, ...) places
				// the copy at the front of the other list.
				list_default.remove(item);
				list_other.add(0, newItem);
				adapter_default.notifyDataSetChanged();
				adapter_other.notifyDataSetChanged();
				Gson gson = new Gson();
				// These are the same static lists, read through the instance reference.
				String newsType_default = gson.toJson(NewsTypePopupWindow.thisWindow.list_default);
				String newsType_other = gson.toJson(NewsTypePopupWindow.thisWindow.list_other);
				((BaseActivity)mContext).setInfoSP("key_news_type_default", newsType_default);
				((BaseActivity)mContext).setInfoSP("key_news_type_other", newsType_other);
			}
		}
	}
	
	public OnMyItemChangeListerner getMyListerner() {
		return myListerner;
	}

	public void setMyItemChangeLsiterner(OnMyItemChangeListerner myListerner) {
		// Assigns the static field, so one listener is shared by all instances and each call
		// replaces it.
		this.myListerner = myListerner;
	}

	public interface OnMyItemChangeListerner{
		void changeItem(String text);
	}
}
