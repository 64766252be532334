/*
 * Shows a paged, pull-to-refresh list of topics (Invitation objects) for the group id passed in
 * the nid extra, and lets a logged-in user reply to a topic or open its detail. getTopicList posts
 * a query and, in its success callback, rebuilds listInvitation from pageStart onward, installs a
 * fresh adapter and restores the scroll position. onRefresh, onLoadMore and later onResume calls
 * drive it with different page numbers and flags. The from extra picks the adapter: when empty,
 * OutTopicListAdapter puts a house-detail row first and shifts topics down by one; otherwise
 * TopicListAdapter shows the topics alone. Reply state is shared through tid and positionIndex,
 * which row click handlers set before showComment and sendTopicReply read them.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.adapter.AnimateFirstDisplayListener;
import com.orange.anhuipeople.entity.Invitation;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.LogUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.customview.CircularImage;
import com.orange.view.xlist.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 话题列表Actvity
 */
public class InnerTopicListActivity extends BaseActivity implements OnClickListener, OnItemClickListener,
        XListView.IXListViewListener {

    /**
     * Set in onCreate to the most recently created instance; onDestroy clears it only while it
     * still refers to this object, so destroying an older instance does not drop a newer one.
     */
    public static InnerTopicListActivity instance;

    private TextView newheaderbar_title;
    private RelativeLayout newheaderbar_leftBtn;
    private TextView newheaderbar_rightBtn;
    private XListView lv_replylist;
    private LinearLayout ll_owner_list;

    private EditText et_comment;
    private RelativeLayout rl_comment;

    private TextView tv_cancle_comment;
    private TextView tv_submit_comment;
    private String content;
    /**
     * Created in getTopicList's success callback, the same callback that registers this activity
     * as the list listener; onRefresh and onLoadMore post their delayed onLoad through it, so they
     * rely on that callback having run.
     */
    private Handler mHandler_house;
    /**
     * Group id sent with every query and post; the default value is replaced in onCreate by the
     * intent's nid extra.
     */
    public String nid = "TopicListActivity";
    /**
     * Set by row click handlers just before a reply starts; startAddReply and sendTopicReply send
     * it as the topic id.
     */
    private String tid;// 话题ID
    /**
     * Pages are appended in order; each successful query replaces everything from pageStart onward
     * with the rows it returns.
     */
    private List<Invitation> listInvitation = new ArrayList<Invitation>();// 话题列表
    /**
     * Example: with 10 topics per page, once page 2 is loaded it holds 10, so reloading page 2
     * clears index 10 and up before appending. A query with flag 0 resets it to 0.
     */
    private int pageStart;// 当前页之前各页的话题数
    /**
     * An index into listInvitation rather than an adapter position: the outer adapter stores
     * position - 1 to skip its header row. sendTopicReply raises the reply count of the item at
     * this index.
     */
    private int positionIndex;// 用来存放当前所点击对象的位置用来更新回复的数量
    private String TAG = "TopicListActivity";
    /**
     * Only one of the two adapters is in use, chosen by whether from is empty; a new one is
     * created on each successful load, and sendTopicReply notifies whichever one matches.
     */
    private OutTopicListAdapter outTopicListAdapter;
    private TopicListAdapter topicListAdapter;
    
    
    /**
     * Shared Universal Image Loader instance used for both avatars and house pictures.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Avatar display options: the no-login avatar drawable shows while loading, for an empty URI
     * and on failure; bitmaps are cached in memory and on disk, and the displayer gets a corner
     * radius of 0.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading( R.drawable.avatar_nologin ) // resource or drawable
                .showImageForEmptyUri( R.drawable.avatar_nologin ) // resource or drawable
                .showImageOnFail( R.drawable.avatar_nologin ) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer( new RoundedBitmapDisplayer( 0 ) ) // 设置成圆角图片
                .build();

    
    /**
     * Same settings as the avatar options, with the default house drawable as the placeholder for
     * house pictures.
     */
    private DisplayImageOptions options_house = new DisplayImageOptions.Builder()
    .showImageOnLoading( R.drawable.default_house_yezhuquan ) // resource or drawable 
    .showImageForEmptyUri( R.drawable.default_house_yezhuquan ) // resource or drawable 
    .showImageOnFail( R.drawable.default_house_yezhuquan ) // resource or drawable 
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .considerExifParams(true)
    .displayer( new RoundedBitmapDisplayer( 0 ) ) // 设置成圆角图片
    .build();
    
        
    /**
     * Passed to every displayImage call made by both adapters.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    
    /**
     * Title shown in the header bar by initViews.
     */
    private  String name;
    /**
     * When StringUtil.isEmpty(from) holds, the outer adapter with its house-detail header is used
     * and click positions shift by one more; otherwise the plain adapter is used.
     */
    private String from;
    /**
     * Passed on to OwnerGroupActivity when a topic row is tapped.
     */
    private String cname;
    /**
     * House shown in the outer adapter's first row; its fields fill the bundle sent to
     * NewHouseDetailActivity.
     */
    private Invitation inv;

    /**
     * isFirst stops onResume from reloading right after onCreate, which has already requested page
     * 1 through initViews; isFirstLoading limits the loading dialog to the first request.
     */
    public boolean isFirst = true;
    public boolean isFirstLoading = true;
    /**
     * First visible list position, captured before each request and restored once the new adapter
     * is set, so the list does not jump back to the top.
     */
    public int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        currentPosition = 0;
        isFirst = true;//是否第一次进入，第一次不在onResume中刷新
        isFirstLoading = true;//是否第一次加载
        nid = getIntent().getStringExtra("nid");
        name = getIntent().getStringExtra("name");
        from = getIntent().getStringExtra("from");
        inv = (Invitation) getIntent().getSerializableExtra("inv");
        Log.i(TAG, "nid="+nid);
        cname = getIntent().getStringExtra("cname");
        setContentView(R.layout.activity_ownertopiclist);
        initViews();
        // A non-empty nid shows the header's post button; an empty one hides it but keeps its
        // space (INVISIBLE, not GONE). nid must be present, since isEmpty is called on it
        // directly.
        if (!nid.isEmpty()){//有nid时显示发帖按钮
            newheaderbar_rightBtn.setVisibility(View.VISIBLE);//发消息
        }else if(nid.isEmpty()){
            Log.i(TAG, "88888888888");
            newheaderbar_rightBtn.setVisibility(View.INVISIBLE);
            Log.i(TAG, "000000000000000000");
        }
        // ADJUST_RESIZE shrinks the window above the soft keyboard, so the comment panel opened by
        // showComment stays in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if(isFirst){
        	isFirst = false;
        	LogUtil.info("ttt");
        }else{
        	getTopicList(""+page,"1");
        	LogUtil.info("sss");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
    

    @Override
    protected void initViews() {
        newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
        newheaderbar_leftBtn.setOnClickListener(this);
        
        tv_cancle_comment = (TextView) findViewById(R.id.tv_cancle_comment);
        tv_cancle_comment.setOnClickListener(this);
        tv_submit_comment = (TextView) findViewById(R.id.tv_submit_comment);
        tv_submit_comment.setOnClickListener(this);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        et_comment = (EditText) findViewById(R.id.et_comment);
        
        lv_replylist = (XListView) findViewById(R.id.lv_topiclist);
        
        newheaderbar_title = (TextView) findViewById(R.id.newheaderbar_title);

        newheaderbar_title.setText(name);
        
        newheaderbar_rightBtn = (TextView) findViewById(R.id.newheaderbar_rightBtn);
        newheaderbar_rightBtn.setOnClickListener(this);

        lv_replylist.setDivider(null);

        lv_replylist.setOnItemClickListener(this);

        ll_owner_list = (LinearLayout) findViewById(R.id.ll_owner_list);
        // 第一页数据
        getTopicList(""+page, "0");
    }

    /**
     * Posts a topic query for nid and the given page. A headFootFlg of 0 replaces the whole list
     * (first page or refresh); any other value keeps the rows before pageStart and replaces the
     * rest, which serves both load-more and reload-on-resume.
     */
    private void getTopicList(String _page,String headFootFlg) {
        // Captured before the request and restored with setSelection after the adapter is
        // replaced, because a freshly set adapter starts at the top.
        currentPosition = lv_replylist.getFirstVisiblePosition();//当前点进去返回要到当前位置的地方

        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "queryinv");
        params.put("classes", "appinterface");
        params.put("nid", nid);
        params.put("page", _page);
        params.put("headFootFlg", headFootFlg);
        // Only the first request shows the loading dialog, yet both callbacks dismiss it on every
        // response.
        if(isFirstLoading){
        	isFirstLoading = false;
        	   showLoadingDialog("正在加载数据");
        }
     // 发送一个post请求
        HttpUtil.post(params, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                Gson gson = new Gson();
                if ("0".equals(headFootFlg)) {// 第一页或下拉刷新：换掉整个列表
                    listInvitation = new ArrayList<Invitation>();
                    pageStart = 0;
                }
                TypeToken<ReturnValuePackage<Invitation>> token = new TypeToken<ReturnValuePackage<Invitation>>() {
                };
                // The TypeToken keeps the Invitation type argument, so Gson builds a
                // ReturnValuePackage of Invitation objects from the response body.
                ReturnValuePackage<Invitation> returnValuePackage = gson.fromJson(content, token.getType());
                // 获取到jsondata里面的数据
                ReturnValue<Invitation> jsonData = returnValuePackage.getJsondata();
                // 加载更多（或回到本页时重载当前页）：保留之前各页的话题，只换当前页的
                listInvitation.subList(pageStart, listInvitation.size()).clear();
                // Example: with 20 rows, a pageStart of 10 and 8 rows returned for page 2, indices
                // 10 to 19 are cleared and the 8 are appended, leaving 18. With flag 0 the list is
                // new and pageStart is 0, so the clear removes nothing.
                listInvitation.addAll(jsonData.getList());
                // Load-more and the listener are set on every response, so no pull can start
                // before the first page has arrived.
                lv_replylist.setPullLoadEnable(true);
                lv_replylist.setXListViewListener(InnerTopicListActivity.this);
                mHandler_house = new Handler();
                // A new adapter is set on each response instead of notifying the old one; the
                // field assigned here is the one sendTopicReply later notifies.
                if (StringUtil.isEmpty(from)){
                        outTopicListAdapter = new OutTopicListAdapter();
                        lv_replylist.setAdapter(outTopicListAdapter);
                }else {
                        topicListAdapter = new TopicListAdapter();
                        lv_replylist.setAdapter(topicListAdapter);
                }
                // The empty-state image is added next to the list only while the container has
                // fewer than two children, so repeated empty responses add it once.
                if (listInvitation.size() == 0) {
                    lv_replylist.setVisibility(View.GONE);
                    if (ll_owner_list.getChildCount() < 2) {
                    ImageView iv_nodata = new ImageView(InnerTopicListActivity.this);
                    iv_nodata.setBackgroundResource(R.drawable.nodata);
                    iv_nodata.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    ll_owner_list.addView(iv_nodata);
                    }
                }
                // Once topics exist again, the second child, which the empty-state branch added,
                // is removed and the list is shown.
                if (listInvitation.size() > 0 && ll_owner_list.getChildCount() == 2) {
                	ll_owner_list.removeViewAt(1);
                	lv_replylist.setVisibility( View.VISIBLE);
                }

                lv_replylist.setSelection(currentPosition);
            }

            @Override
            public void onFailure(Throwable arg0) {
                dismissLoadingDialog();
                super.onFailure(arg0);
            }

        });
    }

    @Override
    protected void initEvents() {
    }

    /**
     * Treats an isLogin value of 0 or empty as logged out and opens LoginActivity; otherwise opens
     * AddReplyActivity with the topic id and method quan.
     */
    private void startAddReply(String tid) {
        if ("0".equalsIgnoreCase(getInfoSP("isLogin")) || getInfoSP("isLogin").equals("")) {// 未登录
            // 添加回复时，未登录
            startActivity(LoginActivity.class);
            return;
        } else {// 已经登录
            // 添加回复时，已经登录
            Intent intent = new Intent();
            intent.putExtra("tid", tid);
            intent.putExtra("method", "quan");
            intent.setClass(this, AddReplyActivity.class);
            startActivity(intent);
        }
    }
    /**
     * 评论item回复
     */
    public void showComment() {
        // Same login test as startAddReply. When logged in, it clears the previous text, shows the
        // panel and toggles the soft keyboard on; tid and positionIndex must already point at the
        // target topic.
        if ("0".equalsIgnoreCase(getInfoSP("isLogin")) || getInfoSP("isLogin").equals("")) {// 未登录
            // 添加回复时，未登录
            startActivity(LoginActivity.class);
            return;
        } else {// 已经登录
            et_comment.setText("");
            rl_comment.requestFocus();
            rl_comment.setVisibility(View.VISIBLE);
            ((InputMethodManager) rl_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 关闭评论界面
     */
    private void closeCommnet() {
        // peekDecorView returns null when the window has no decor yet, and then there is no
        // keyboard to hide; the panel is hidden either way.
        View v = getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        rl_comment.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newheaderbar_leftBtn:
                this.finish();
                break;
            case R.id.newheaderbar_rightBtn:
                // Posting requires isLogin to be exactly 1. nid is handed over through
                // AddTopicActivity's static field rather than an intent extra, so it has to be set
                // before the activity starts.
                if ("1".equals(getInfoSP("isLogin"))) {
                    AddTopicActivity.nid = nid;
                    startActivity(AddTopicActivity.class);
                }else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_cancle_comment:
                closeCommnet();
                rl_comment.setVisibility(View.GONE);
                break;
            case R.id.tv_submit_comment:
                // The trimmed text is stored in the content field, which sendTopicReply reads;
                // empty text or text longer than 150 characters shows a toast and sends nothing.
                content = et_comment.getText().toString().trim();
                if (StringUtil.isEmpty(content)) {
                    showCustomToast("帖子不能为空");
                    return;
                } else if (content.length() > 150) {
                    showCustomToast("帖子不能多于1000个字");
                    return;
                }
                // 提交评论
                sendTopicReply(tid);
                break;
        }
    }

    /**
     * Posts the reply for tid with the member id from preferences. On success it raises the stored
     * reply count of the item at positionIndex instead of reloading the list.
     */
    private void sendTopicReply(String tid) {
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "addexp");
        params.put("classes", "appinterface");
        params.put("content", content);
        params.put("mid", getInfoSP("mid"));
        Log.i(TAG, "mid="+ getInfoSP("mid"));
        params.put("tid", tid);

     // 发送一个post请求
        HttpUtil.post(params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String arg0) {
                Invitation invitation = listInvitation.get(positionIndex);
                String num = invitation.getNum();
                // num must be a decimal integer string, or Integer.parseInt throws; example: 3
                // becomes 4 and is stored back as text.
                int numj = Integer.parseInt(num);
                numj++;
                listInvitation.get(positionIndex).setNum(numj + "");
                showCustomToast("回复成功");
                closeCommnet();// 关闭评论窗
                // The same from test that picked the adapter picks which one to refresh.
                if (StringUtil.isEmpty(from)){
                    outTopicListAdapter.notifyDataSetChanged();
                }else {
                    topicListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable arg0) {
                // On failure the panel still closes and no count changes.
                showCustomToast("回复失败");
                closeCommnet();
                super.onFailure(arg0);
            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv_topiclist:
            	if(StringUtil.isEmpty(from)){
            		if(position==1 )
            			;
            		else{
            			// 跳到OwnerGroupActivity
            			Intent intent = new Intent();
            			 if(StringUtil.isEmpty(from)){
            				intent.putExtra( "tid", listInvitation.get(position - 2).getTid() );
            			 }else{
            				intent.putExtra( "tid", listInvitation.get(position - 1).getTid() );
            			 }
                         intent.putExtra("cname", cname);
                         intent.setClass( this, OwnerGroupActivity.class );
                         startActivity( intent );
                        break;
            		}
            	}else{
            		// 跳到OwnerGroupActivity
            		
            		
            		Intent intent = new Intent();
                   	 if(StringUtil.isEmpty(from)){
                   		intent.putExtra( "tid", listInvitation.get(position - 2).getTid() );
                   	 }else{
                   		intent.putExtra( "tid", listInvitation.get(position - 1).getTid() );
                   	 }
                    intent.putExtra("cname", cname);
                    intent.setClass( this, OwnerGroupActivity.class );
                    startActivity( intent );
            	}
            	
            
                break;
        }
    }
    /**
     * Posts content as a new topic under nid to an explicit address. On success it closes the
     * panel and reloads page 1 with flag 0 so the new topic appears.
     */
    public void pushTopic() {
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "addInvitation");
        params.put("classes", "appinterface");
        params.put("mid", getInfoSP("mid"));
        params.put("content", content);
        params.put("nid", nid);

        // 发送一个post请求
        HttpUtil.post("http://www.topic-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                showCustomToast("发帖成功");
                closeCommnet();// 关闭评论窗
                getTopicList("1", "0");
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable arg0) {
                showCustomToast("发帖失败");
                closeCommnet();// 关闭评论窗
                super.onFailure(arg0);
            }

        });
    }
    /***
     * 页号
     */
    private int page = 1;// 当前页号
    @Override
    public void onRefresh() {//下来刷新
        page = 1;
        getTopicList("" + page, "0");
        mHandler_house.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {//上拉加载
        pageStart = listInvitation.size();
        page++;
        getTopicList("" + page, "1");
        mHandler_house.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 2000);
    }

    /**
     * Stops both the refresh and the load-more indicators and stamps the header with the current
     * time in yyyy-MM-dd HH:mm:ss form.
     */
    private void onLoad() {
        lv_replylist.stopRefresh();
        lv_replylist.stopLoadMore();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        lv_replylist.setRefreshTime(str);
    }

    /**
     * Used when from is empty: row 0 is a house-detail header built from inv, and row k shows
     * listInvitation[k - 1]. Each getView call inflates a new view without reusing convertView.
     */
    private class OutTopicListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row more than there are topics, for the header: 0 topics give 1 row and 5 give
            // 6.
            return listInvitation.size() == 0? 1 :listInvitation.size()+1;
        }

        @Override
        public Object getItem(int position) {
            return listInvitation.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;

            // Header row: its detail link opens NewHouseDetailActivity for the house passed in
            // with the intent.
            if (position == 0){
                view = View.inflate(getApplicationContext(), R.layout.item_housedetail, null);

                TextView tv_housedetail = (TextView) view.findViewById(R.id.tv_housedetail);
                tv_housedetail.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 点击查看楼盘详细信息
                        Bundle bun = new Bundle();
                        // Type 0 plus the house fields of inv are passed as extras; eid carries
                        // the house's nid.
                        bun.putInt("type", 0);//类型
                        bun.putString("houseId", inv.getHomebaseid());//楼盘id
                        bun.putString("title", inv.getHomename());//标题

                        bun.putString("img", inv.getFilename());//楼盘图片
                        bun.putString("eid", inv.getNid());//eid
                        bun.putString("houseName", inv.getHomename());//楼盘名称
                        Intent intent = new Intent();
                        intent.putExtras(bun);
                        intent.setClass( InnerTopicListActivity.this, NewHouseDetailActivity.class );
                        startActivity( intent );
                    }
                });

            }else{
                view = View.inflate(getBaseContext(), R.layout.item_topiclist, null);

                ViewHolder holder = new ViewHolder();

                holder.title = (TextView) view.findViewById(R.id.item_topictitle);
                holder.time = (TextView) view.findViewById(R.id.item_topictime);
                holder.iv_discuss = (RelativeLayout) view.findViewById(R.id.iv_discuss);
                holder.replynum = (TextView) view.findViewById(R.id.item_replynum);
                holder.iv20 = (CircularImage) view.findViewById(R.id.iv_20);
                holder.tv_xn = (TextView) view.findViewById(R.id.tv_xn);
                holder.img_house = (ImageView) view.findViewById(R.id.img_house);
                holder.tv_house_name = (TextView) view.findViewById(R.id.tv_house_name);
                holder.ll_house_name = (LinearLayout) view.findViewById(R.id.ll_house_name);

                // Topic for this row, one index below the adapter position because of the header.
                final Invitation item = listInvitation.get(position-1);
                holder.title.setText(item.getContent());
                Log.i(TAG, "listInvitation.get(position).getContent()="+ item.getContent());
                // Keeps the first 16 characters, so a yyyy-MM-dd HH:mm:ss value shows as
                // yyyy-MM-dd HH:mm; a shorter string makes substring throw.
                holder.time.setText(item.getPublishtime().substring(0,16));
                holder.replynum.setText(item.getNum());
                holder.tv_xn.setText(item.getMid());
                String img = item.getImg();
                holder.iv_discuss.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the topic and its index, then opens the reply screen, or the
                        // login screen when logged out.
                        tid = item.getTid();
                        positionIndex = position - 1;
                        startAddReply(tid);
                    }
                });
                Log.i(TAG, "list="+String.valueOf(listInvitation));
                // The avatar URL is the upload folder path with the item's image name appended;
                // the avatar options cover a missing or failed image.
                String picUrl = "http://www.topic-portal.example/upload/file/" + img;
				imageLoader.displayImage(picUrl, holder.iv20, options,
						animateFirstListener);
                String houseName = listInvitation.get(position-1).getHomename();
                String houseImg = listInvitation.get(position-1).getFilename();
                holder.tv_house_name.setText(houseName);
                // The house label is hidden when StringUtil.isNullString reports no name, so there
                // is nothing to tap.
                if (StringUtil.isNullString(houseName)){
                    holder.tv_house_name.setVisibility(View.GONE);
                }else{
                    holder.tv_house_name.setVisibility(View.VISIBLE);
                }
                holder.tv_house_name.setOnClickListener(new OnClickListener() {//物业圈点击进楼盘
                    @Override
                    public void onClick(View arg0) {
                        //点击查看楼盘详细信息

                        Invitation item = listInvitation.get(position-1);
                        Bundle bun = new Bundle();
                        bun.putInt("type", 0);//类型
                        bun.putString("houseId", item.getHomebaseid());//楼盘id
                        bun.putString("title", item.getHomename());//标题

                        bun.putString("img", item.getFilename());//楼盘图片
                        bun.putString("eid", item.getNid());//eid
                        bun.putString("houseName", item.getHomename());//楼盘名称
                        Intent intent = new Intent();
                        intent.putExtras(bun);
                        intent.setClass( InnerTopicListActivity.this, NewHouseDetailActivity.class );
                        startActivity( intent );

                    }
                });

                //弹出评论框
                holder.replynum.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the topic and its list index so that a submitted comment raises
                        // that item's count, then opens the inline comment panel.
                        tid = listInvitation.get(position-1).getTid();
                        positionIndex = position - 1;
                        showComment();
                    }
                });

				    /* 加载楼盘图片 */
                String[] imgList = listInvitation.get(position-1).getListimg();
                // The house picture loads only when the item's image list is non-empty, and its
                // URL is built from the item's file name; a row without images shows what its
                // freshly inflated layout holds.
                if(imgList.length > 0){
                    String picUrl_house = "http://www.topic-portal.example/upload/file/" + houseImg;

                    imageLoader.displayImage(picUrl_house, holder.img_house, options_house,
                            animateFirstListener);
                }
                System.out.println("业主圈信息：position = "+(position-1)+",houseName = "+houseName+",houseImg="+houseImg);
            }

            return view;
        }

        /**
         * Holds one row's views for a single getView call; it is not stored as a tag.
         */
        class ViewHolder {

            private TextView title;
            private TextView time;
            private RelativeLayout iv_discuss;
            private TextView replynum;
            private CircularImage iv20;
            private TextView tv_xn;
            private ImageView img_house;
            private TextView tv_house_name;
            private LinearLayout ll_house_name;

        }
    }

    /**
     * Used when from is set: one row per topic at the same index, reusing convertView through its
     * ViewHolder tag.
     */
    private class TopicListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listInvitation.size();
        }

        @Override
        public Object getItem(final int position) {
            return listInvitation.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Views are looked up once per inflated row and cached in the tag; recycled rows take
            // them from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getBaseContext(), R.layout.item_topiclist, null);
                
                holder.title = (TextView) convertView.findViewById(R.id.item_topictitle);
                holder.time = (TextView) convertView.findViewById(R.id.item_topictime);
                holder.iv_discuss = (RelativeLayout) convertView.findViewById(R.id.iv_discuss);
                holder.replynum = (TextView) convertView.findViewById(R.id.item_replynum);
                holder.iv20 = (CircularImage) convertView.findViewById(R.id.iv_20);
                holder.tv_xn = (TextView) convertView.findViewById(R.id.tv_xn);
                holder.img_house = (ImageView) convertView.findViewById(R.id.img_house);
                holder.tv_house_name = (TextView) convertView.findViewById(R.id.tv_house_name);
                holder.ll_house_name = (LinearLayout) convertView.findViewById(R.id.ll_house_name);
                
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Shows the topic's title here, where the outer adapter shows its content.
            holder.title.setText(listInvitation.get(position).getTitle());
            Log.i(TAG, "listInvitation.get(position).getContent()="+listInvitation.get(position).getContent());
            holder.time.setText(listInvitation.get(position).getPublishtime().substring(0,16));
            holder.replynum.setText(listInvitation.get(position).getNum());
            holder.tv_xn.setText(listInvitation.get(position).getMid());
            String img = listInvitation.get(position).getImg();
            holder.iv_discuss.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the inline comment panel for this topic; positionIndex equals position
                    // because this adapter has no header row.
                    tid = listInvitation.get(position).getTid();
                    positionIndex = position;
                    showComment();
                }
            });
            Log.i(TAG, "list="+String.valueOf(listInvitation));
            String picUrl = "http://www.topic-portal.example/upload/file/" + img;
			imageLoader.displayImage(picUrl, holder.iv20, options,
					animateFirstListener);
            String houseName = listInvitation.get(position).getHomename();
            String houseImg = listInvitation.get(position).getFilename();
            holder.tv_house_name.setText(houseName);
            if (StringUtil.isNullString(houseName)){
                holder.tv_house_name.setVisibility(View.GONE);
            }else{
                holder.tv_house_name.setVisibility(View.VISIBLE);
            }
            holder.tv_house_name.setOnClickListener(new OnClickListener() {//物业圈点击进楼盘
                @Override
                public void onClick(View arg0) {
                    //点击查看楼盘详细信息

                    Invitation item = listInvitation.get(position);
                    Bundle bun = new Bundle();
                    bun.putInt("type", 0);//类型
                    bun.putString("houseId", item.getHomebaseid());//楼盘id
                    bun.putString("title", item.getHomename());//标题

                    bun.putString("img", item.getFilename());//楼盘图片
                    bun.putString("eid", item.getNid());//eid
                    bun.putString("houseName", item.getHomename());//楼盘名称
                    Intent intent = new Intent();
                    intent.putExtras(bun);
                    intent.setClass( InnerTopicListActivity.this, NewHouseDetailActivity.class );
                    startActivity( intent );

                }
            });

            //跳转
            holder.replynum.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In this adapter the reply count opens AddReplyActivity, while the discuss
                    // area opens the inline panel.
                    tid = listInvitation.get(position).getTid();
                    startAddReply(tid);//回复
                }
            });
            
				    /* 加载楼盘图片 */
            String[] imgList = listInvitation.get(position).getListimg();
            // A recycled row may still have a load running or an earlier topic's picture, so when
            // there are no images the pending display into this view is cancelled and the view is
            // cleared.
            if(imgList.length > 0){
                String picUrl_house = "http://www.topic-portal.example/upload/file/" + houseImg;

                imageLoader.displayImage(picUrl_house, holder.img_house, options_house,
                        animateFirstListener);
            } else {
                imageLoader.cancelDisplayTask(holder.img_house);
                holder.img_house.setImageDrawable(null);
            }
            System.out.println("业主圈信息：position = "+position+",houseName = "+houseName+",houseImg="+houseImg);

            return convertView;
        }

        /**
         * Stored as the row view's tag so recycled rows skip the findViewById calls.
         */
        class ViewHolder {

            private TextView title;
            private TextView time;
            private RelativeLayout iv_discuss;
            private TextView replynum;
            private CircularImage iv20;
            private TextView tv_xn;
            private ImageView img_house;
            private TextView tv_house_name;
            private LinearLayout ll_house_name;

        }
    }

}
