/*
 * Shows one owner-circle topic with its replies and lets the user post a short reply from an
 * inline comment box. onCreate reads the topic id from the launching intent, binds the views and
 * fetches page 1 through getReplyData. That method's success handler parses the JSON package and
 * takes the first Invitation as the topic. It then swaps replyList for that topic's replies, fills
 * the topic header through initMainTopic and installs a fresh ReplyListAdapter. Pull-to-refresh
 * and load-more change the shared page counter and fetch again, while tapping a reply row or
 * header controls opens AddReplyActivity with extras naming the thread and parent reply.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.orange.anhuipeople.entity.Invitationreply;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.orange.anhuipeople.customview.CircularImage;
import com.orange.view.xlist.XListView;
import com.orange.view.xlist.XListView.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 业主圈主帖Activity
 */
public class OwnerGroupActivity extends BaseActivity implements IXListViewListener,OnClickListener,android.widget.AdapterView.OnItemClickListener{
    private String cname;
    /**
     * Topic id from the launch intent; it is sent with every fetch and reply and passed on to
     * AddReplyActivity. getStringExtra yields null when the extra is absent, replacing the ""
     * default.
     */
    private String tid = "";//帖子id
    public boolean isSearch = false;
    /**
     * Shared page counter: onRefresh and a successful reply reset it to 1, and onLoadMore
     * increments it. getReplyData's success handler scrolls to (page-1)*10, so page 3 selects row
     * 20.
     */
    private int page = 1;//第几页数据 起始页
    private XListView lv_replylist;
    private Invitation topicContent;
    private String TAG = OwnerGroupActivity.class.getSimpleName();
    /**
     * Makes getReplyData show the loading dialog only on the first fetch after onCreate. It is
     * cleared before the request is sent, so refresh, load-more and post-reply fetches run without
     * the dialog.
     */
    public boolean isFirst = true;
    /**
     * Display options for post and reply picture thumbnails. One placeholder drawable covers
     * loading, empty and failed loads, and results are cached in memory and on disk. A corner
     * radius of 0 leaves the bitmaps unrounded.
     */
    private DisplayImageOptions options =new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.default_news_single)
    .showImageForEmptyUri(R.drawable.default_news_single)
    .showImageOnFail(R.drawable.default_news_single)
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .considerExifParams(true) 
    .displayer(new RoundedBitmapDisplayer(0)) 
    .build();
    private ImageLoadingListener animateFirstListener =new AnimateFirstDisplayListener();
    /**
     * Created in the same success handler that registers this activity as the list's listener, so
     * it exists before onRefresh or onLoadMore can be called.
     */
    private Handler mHandler_house;
    /**
     * Backing list read directly by ReplyListAdapter. Each successful fetch replaces it with the
     * topic's reply list rather than appending to it.
     */
    private List<Invitationreply> replyList = new ArrayList<Invitationreply>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private ReplyListAdapter reply_adapter;	
    private int page_house = 1;//业主圈 起始页
    /**
     * Trimmed comment text; onClick sets it after validation and sendTopicReply reads it.
     */
    private String content;
    private RelativeLayout rl_comment;//评论
    private EditText et_comment;//评论内容
    private TextView tv_cancle_comment;//取消评论
    private TextView tv_submit_comment;//提交评论
    private RelativeLayout newheaderbar_leftBtn;//返回键
    private CircularImage comment_user_header;//主贴主用户头像
    private TextView comment_user_name;//主贴主用户名称
    private TextView comment_user_content;//主贴主用户内容
    private TextView tv_title;//主贴主题标题
    private TextView item_owner_date;//主贴时间
    private TextView item_owner_discuss_num;//回复人数
    private ImageView item_personal_img_discuss1;//回复人头像
    private TextView tv_reply;//底部回复按钮
    private LinearLayout ll_news_title;
    private ImageView news_iv_img1;
    private ImageView news_iv_img2;
    private ImageView news_iv_img3;
    private ImageView iv;	
    /**
     * The intent extras are read before initViews and the first fetch, so the first request
     * already carries the topic id.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirst = true;
        setContentView(R.layout.activity_ownergroup);
        tid = this.getIntent().getStringExtra("tid");
        cname = this.getIntent().getStringExtra("cname");
        initViews();
        // Fetches page 1 directly; the page field is also 1 at this point, so the later
        // setSelection goes to row 0.
        getReplyData("1");
        //android 顶起键盘模式 为窗口调整容纳键盘的大小显示 
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Binds the header, comment box and list views. Submit, cancel, the discuss-count text and the
     * reply avatar all go through this activity's onClick switch, while back and the right header
     * button use inline listeners.
     */
    @Override
    protected void initViews() {
        lv_replylist = (XListView) this.findViewById(R.id.lv_replylist);
        lv_replylist.setOnItemClickListener(this);
        iv = (ImageView) findViewById(R.id.ivll);
        newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        et_comment = (EditText) findViewById(R.id.et_comment);
        tv_cancle_comment = (TextView) findViewById(R.id.tv_cancle_comment);
        tv_cancle_comment.setOnClickListener(this);
        tv_submit_comment = (TextView) findViewById(R.id.tv_submit_comment);
        tv_submit_comment.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        //主贴相关
        comment_user_name = (TextView) findViewById(R.id.comment_user_name);
        comment_user_content = (TextView) findViewById(R.id.comment_user_content);
        comment_user_header = (CircularImage) findViewById(R.id.comment_user_header);
        item_owner_date = (TextView) findViewById(R.id.item_owner_date);
		
        item_owner_discuss_num = (TextView) findViewById(R.id.item_owner_discuss_num);
        item_owner_discuss_num.setOnClickListener(this);
		
        item_personal_img_discuss1 = (ImageView) findViewById(R.id.item_personal_img_discuss1);
        item_personal_img_discuss1.setOnClickListener(this);
        ll_news_title = (LinearLayout) findViewById(R.id.ll_news_title);
        news_iv_img1 = (ImageView) findViewById(R.id.news_iv_img1);
        news_iv_img2 = (ImageView) findViewById(R.id.news_iv_img2);
        news_iv_img3 = (ImageView) findViewById(R.id.news_iv_img3);
        newheaderbar_leftBtn.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();//返回键 退出当前页面	
            }
            
        });
        // The right header button opens the separate reply screen rather than the inline comment
        // box.
        TextView newheaderbar_rightBtn = (TextView)findViewById(R.id.newheaderbar_rightBtn);
        newheaderbar_rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startAddReply();
            }
        });
        
    }
	
    /**
     * Opens AddReplyActivity for a top-level reply to this topic with method "quan". onItemClick
     * instead sends "yezhu" together with a parent reply id.
     */
    private void startAddReply() {
        Intent intent = new Intent();
        intent.putExtra("tid", tid);
        intent.putExtra("method", "quan");
        intent.setClass(OwnerGroupActivity.this, AddReplyActivity.class);
        startActivity(intent);//跳转到回复页面 并且携带参数	
    }
	
    /**
     * 回复主贴
     * @param tid
     */
    private void sendTopicReply(String tid) {
        // Posts the validated content field together with the member id read from stored
        // preferences. The common value selects the server action, as it does in getReplyData.
        RequestParams params = new RequestParams();
        params.put("method","json");
        params.put("common","addexp");
        params.put("classes","appinterface");
        params.put("content", content);
        params.put("mid", getInfoSP("mid")); 
        Log.i(TAG, "mid="+getInfoSP("mid"));
        params.put("tid", tid);
        HttpUtil.post(params, new AsyncHttpResponseHandler(){

            // After a successful post, the box is closed and cleared before page 1 is reloaded, so
            // the list shows the refreshed first page.
            @Override
            public void onSuccess(String arg0) {
                showCustomToast("回复成功");
                // The list returns to the first page and only that page is fetched.
                page = 1;
                closeCommnet();
                getReplyData(""+page);
            }

            @Override
            public void onFailure(Throwable arg0) {
                showCustomToast("回复失败");
                // On failure the box is still closed and its text cleared, so the typed reply is
                // not kept.
                closeCommnet();
                super.onFailure(arg0);
            }
			
        });
    }
	
    /**
     * 关闭评论
     */
    private void closeCommnet(){
        // peekDecorView returns null before the window has a decor view. The keyboard is hidden
        // only when one exists, but the box is hidden and emptied either way.
        View v = this.getWindow().peekDecorView();
        if(v!= null){
            InputMethodManager inputmanger =(InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        rl_comment.setVisibility(View.GONE);
        et_comment.setText("");
    }
    @Override
    protected void initEvents() {

    }
    /**
     * Requests one page of the topic with its replies, sending tid, the page string as given (e.g.
     * "1") and headFootFlg alongside the common interface fields.
     */
    private void getReplyData(String pagers) {
        RequestParams params = new RequestParams();
        params.put("method","json");
        params.put("common","queryinvinfo");
        params.put("classes","appinterface");
        params.put("tid",tid);
        params.put("page",pagers);
        params.put("headFootFlg","1");
        lv_replylist.setItemsCanFocus(false);
        if(isFirst){
            isFirst = false;
            showLoadingDialog("正在加载数据");
        }
        HttpUtil.post(params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                // topicContent starts as an empty Invitation, so it is non-null even when the
                // server list is empty; the reads below then use that empty object.
                topicContent = new Invitation();
                Gson gson = new Gson();
                TypeToken<ReturnValuePackage<Invitation>> token = new TypeToken<ReturnValuePackage<Invitation>>() {};
                ReturnValuePackage<Invitation> returnValuePackage = gson.fromJson(content,token.getType());
                ReturnValue<Invitation> jsonData = returnValuePackage.getJsondata();
                // Only the first entry of the returned list is used as the topic.
                if (jsonData.getList().size() > 0) {
                    topicContent = jsonData.getList().get(0);
                } else {
                    showCustomToast("");
                }
                // The list is replaced, not extended, so the adapter shows only what this response
                // returned. An empty list hides the ListView and shows the placeholder image iv
                // instead.
                replyList = topicContent.getListi();
                if(replyList.size() == 0){
                    lv_replylist.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                }else {
                    lv_replylist.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.GONE);
                }
                initMainTopic();
                // Load-more and the listener are set on every success. Pull gestures therefore
                // take effect only once a first fetch has succeeded.
                lv_replylist.setPullLoadEnable(true);
                lv_replylist.setXListViewListener(OwnerGroupActivity.this);
                mHandler_house = new Handler();
                // A new adapter is built on each fetch; it reads replyList itself, so it shows the
                // list just assigned.
                reply_adapter = new ReplyListAdapter();
                lv_replylist.setAdapter(reply_adapter);
                // Assumes ten rows per page: page 1 selects row 0 and page 2 selects row 10.
                lv_replylist.setSelection((page-1)*10);
            }
			
            @Override
            public void onFailure(Throwable arg0) {
                // Failure only dismisses the dialog; the topic header and list shown before stay
                // on screen.
                dismissLoadingDialog();
                super.onFailure(arg0);
            }
        });
    }
	
    /**
     * Fills the topic header from topicContent. The discuss count shows the size of the reply list
     * just loaded, so seven replies show "7".
     */
    private void initMainTopic() {
        comment_user_name.setText(topicContent.getMid());
        comment_user_content.setText(topicContent.getContent());
        tv_title.setText(topicContent.getTitle());
        // The avatar URL is the upload file base path followed by the topic's image file name.
        imageLoader.displayImage("http://www.housing-portal.example/upload/file/"+topicContent.getImg(), comment_user_header, Utils.userOptions, animateFirstListener);
        // Shows only the first 16 characters of the publish time; the string must have at least
        // that many, or substring throws.
        item_owner_date.setText(topicContent.getPublishtime().substring(0,16));
        item_owner_discuss_num.setText(replyList.size()+"");
		
        // Up to three picture slots are filled in order. One name hides slots 2 and 3, and two
        // names hide slot 3. More than three makes the row visible but matches no branch, so
        // nothing is loaded, and zero names leave the row at its layout visibility.
        String[] imgName = topicContent.getListimg();
        if(imgName.length > 0){
            ll_news_title.setVisibility(View.VISIBLE);
            if(imgName.length==1){
                String userpicUrl = "http://www.housing-portal.example/upload/file/" + imgName[0];
                imageLoader.displayImage(userpicUrl, news_iv_img1, options, animateFirstListener);
                news_iv_img2.setVisibility(View.GONE);
                news_iv_img3.setVisibility(View.GONE);
            }else if(imgName.length==2){
                String userpicUrl = "http://www.housing-portal.example/upload/file/" + imgName[0];
                imageLoader.displayImage(userpicUrl, news_iv_img1, options, animateFirstListener);
                String userpicUrl2 = "http://www.housing-portal.example/upload/file/"+imgName[1];
                imageLoader.displayImage(userpicUrl2, news_iv_img2, options, animateFirstListener);
                news_iv_img3.setVisibility(View.GONE);
            }else if(imgName.length==3){
                String userpicUrl1 = "http://www.housing-portal.example/upload/file/" + imgName[0];
                imageLoader.displayImage(userpicUrl1, news_iv_img1, options, animateFirstListener);
                String userpicUrl2 = "http://www.housing-portal.example/upload/file/"+imgName[1];
                imageLoader.displayImage(userpicUrl2, news_iv_img2, options, animateFirstListener);
                String userpicUrl3 = "http://www.housing-portal.example/upload/file/"+imgName[2];
                imageLoader.displayImage(userpicUrl3, news_iv_img3, options, animateFirstListener);
            }
        }
    }
    /**
     * 下拉 刷新
     */
    @Override
    public void onRefresh() {
        // Resets to page 1 and fetches. The list's refresh indicators are stopped after a fixed
        // 2000 ms, whether or not the request has finished by then.
        page=1;//初始化起始页   
        // Empties the adapter's current list at once; the fetch then replaces it when it succeeds.
        replyList.clear();
        getReplyData(""+page);
        mHandler_house.postDelayed(new Runnable() {
			
            @Override
            public void run() {
                onLoad();
            }
        },2000);
    }
    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Incremented before the fetch, so both the request and the later setSelection see the new
        // page.
        page++;//加载页数+1
        getReplyData(""+page);
        mHandler_house.postDelayed(new Runnable() {
			
            @Override
            public void run() {
                onLoad();
            }
        },2000);	
    }
    /**
     * Stops both list indicators and stamps the refresh time with the current local time,
     * formatted as yyyy-MM-dd HH:mm:ss.
     */
    private void onLoad(){
        lv_replylist.stopRefresh();
        lv_replylist.stopLoadMore();
        SimpleDateFormat formatter   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm:ss");     
        Date   curDate   =  new Date(System.currentTimeMillis());//获取当前时间     
        String str   =   formatter.format(curDate);
        lv_replylist.setRefreshTime(str);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_cancle_comment:
            closeCommnet();
            rl_comment.setVisibility(View.GONE);
            break;
        case R.id.tv_submit_comment:
            // The text is trimmed first, so whitespace-only input counts as empty. The limit
            // applies to the trimmed length in chars: 150 passes and 151 is rejected.
            content = et_comment.getText().toString().trim();
            if (StringUtil.isEmpty(content)) {
                showCustomToast("帖子不能为空");
                return;
            }
            if(content.length()> 150){
                showCustomToast("帖子不能多于150个字");
                return;
            }
            sendTopicReply(tid);
            break;
        case R.id.item_personal_img_discuss1:
            startAddReply();
            break;
        case R.id.item_owner_discuss_num:
            startAddReply();
            break;
            
        case R.id.tv_reply :
            showComment();
            break;
        default :
            break;
        }	
    }   
    /**
     * 显示评论框
     */
    public void showComment(){

        // A stored isLogin of "0" or an empty string sends the user to LoginActivity instead of
        // opening the comment box.
        if ("0".equalsIgnoreCase(getInfoSP("isLogin")) || getInfoSP("isLogin").equals("")) {
            startActivity(LoginActivity.class);
        }else{
            et_comment.setText("");
            // The box is cleared and made visible before the keyboard is toggled, so the keyboard
            // opens over the shown input.
            rl_comment.requestFocus();
            rl_comment.setVisibility(View.VISIBLE);
            InputMethodManager inputManager =
            (InputMethodManager)rl_comment.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//显示软键盘
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch(parent.getId()){
        case R.id.lv_replylist:
            // Subtracting 1 assumes one header row before the replies, so position 1 maps to
            // replyList index 0.
            Invitationreply item = replyList.get(position-1);
            Intent intent = new Intent();
            // The extras carry the reply's member id, topic id and its rid as parentid, with
            // action "hh". That is the same action value ReplyListAdapter checks to draw a
            // reply-to prefix.
            intent.putExtra("method", "yezhu");
            intent.putExtra("id", item.getMid());
            intent.putExtra("tid", item.getTid());
            intent.putExtra("parentid", item.getRid());
            intent.putExtra("action", "hh");//回复
            intent.setClass(OwnerGroupActivity.this, AddReplyActivity.class);
            startActivity(intent);
            break;
        }
		
    }

    /**
     * Renders replyList rows, reading the outer field directly so each replacement made by
     * getReplyData shows up; item ids are just positions.
     */
    private class ReplyListAdapter extends BaseAdapter {
		
        @Override
        public int getCount() {
            return replyList.size();
        }

        @Override
        public Object getItem(int position) {
            return replyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row view is inflated only when none is recycled, and its holder caches the text
            // and avatar views.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(OwnerGroupActivity.this, R.layout.item_ownergroup, null);
                holder.owner_item_time = (TextView) convertView.findViewById(R.id.owner_item_time);
                holder.owner_item_header = (CircularImage) convertView.findViewById(R.id.owner_item_header);
                holder.owner_item_username = (TextView) convertView.findViewById(R.id.owner_item_username);
                holder.owner_item_identify = (TextView) convertView.findViewById(R.id.owner_item_identify);
                holder.owner_item_content = (TextView) convertView.findViewById(R.id.owner_item_content);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            Invitationreply item = replyList.get(position);
            // The picture views are looked up on every call rather than taken from the holder.
            LinearLayout ll_news_title = (LinearLayout) convertView.findViewById(R.id.ll_news_title);
            ImageView news_iv_img1 = (ImageView)convertView.findViewById(R.id.news_iv_img1);
            ImageView news_iv_img2 = (ImageView)convertView.findViewById(R.id.news_iv_img2);
            ImageView news_iv_img3 = (ImageView)convertView.findViewById(R.id.news_iv_img3);
			
            List<String> imgList = item.getImgreply();
            // The image views come from the recycled row, not from the holder, so their visibility
            // is reset before this item's images are applied.
            ll_news_title.setVisibility(View.GONE);
            news_iv_img1.setVisibility(View.VISIBLE);
            news_iv_img2.setVisibility(View.VISIBLE);
            news_iv_img3.setVisibility(View.VISIBLE);
            if(imgList != null){
                String[] imgName = imgList.toArray(new String[imgList.size()]);
                if(imgName.length > 0){
                    ll_news_title.setVisibility(View.VISIBLE);
                    if(imgName.length==1){
                        String userpicUrl = "http://www.housing-portal.example/upload/file/"+imgName[0];
                        imageLoader.displayImage(userpicUrl, news_iv_img1, options, animateFirstListener);
                        news_iv_img2.setVisibility(View.GONE);

                        news_iv_img3.setVisibility(View.GONE);
                    }else if(imgName.length==2){
                        String userpicUrl = "http://www.housing-portal.example/upload/file/"+imgName[0];
                        imageLoader.displayImage(userpicUrl, news_iv_img1, options, animateFirstListener);
                        String userpicUrl2 = "http://www.housing-portal.example/upload/file/"+imgName[1];
                        imageLoader.displayImage(userpicUrl2, news_iv_img2, options, animateFirstListener);
                        news_iv_img3.setVisibility(View.GONE);
                    }else if(imgName.length==3){
                        String userpicUrl1 = "http://www.housing-portal.example/upload/file/"+imgName[0];
                        imageLoader.displayImage(userpicUrl1, news_iv_img1, options, animateFirstListener);
                        String userpicUrl2 = "http://www.housing-portal.example/upload/file/"+imgName[1];
                        imageLoader.displayImage(userpicUrl2, news_iv_img2, options, animateFirstListener);
                        String userpicUrl3 = "http://www.housing-portal.example/upload/file/"+imgName[2];
                        imageLoader.displayImage(userpicUrl3, news_iv_img3, options, animateFirstListener);
                    }
                }
            }
			
			
			
            // For "hh" replies the text becomes 回复 + name2 + ":" + content. The name is coloured
            // from index 2, just after the two-character prefix, up to name2.length()+2 exclusive,
            // so name2 "Li" colours indices 2 and 3.
            if("hh".equals(item.getAction())){
                String name2 = item.getName2();
                SpannableStringBuilder fontStyleBuilder = new SpannableStringBuilder("回复"+name2+":"+item.getContent());
                fontStyleBuilder.setSpan(new  ForegroundColorSpan(Color.argb(0xff, 0x57, 0x6b, 0x95)),2,name2.length()+2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.owner_item_content.setText(fontStyleBuilder);
            }else{
                holder.owner_item_content.setText(item.getContent());
            }
			
            // Floor numbers are 1-based: position 0 shows 1楼 and position 4 shows 5楼.
            holder.owner_item_identify.setText((position+1)+"楼");
            // Same 16-character publish-time prefix as the topic header; shorter strings make
            // substring throw.
            String time = item.getPublishtime().substring(0, 16);
            holder.owner_item_time.setText(time);
            String imgN = item.getImg();
            String picUrl = "http://www.housing-portal.example/upload/file/"+imgN;
            imageLoader.displayImage(picUrl, holder.owner_item_header, Utils.userOptions, animateFirstListener);
            holder.owner_item_username.setText(item.getName1());
            return convertView;
        }

        /**
         * Holds the per-row views found when a row is first inflated; getView fills the username,
         * floor, content, avatar and time views from it.
         */
        class ViewHolder{
            private LinearLayout ll_news_title;
            private ImageView news_iv_img1;
            private ImageView news_iv_img2;
            private ImageView news_iv_img3;
            private TextView owner_item_username;
            private TextView owner_item_identify;
            private TextView owner_item_content;
            private CircularImage owner_item_header;
            private TextView owner_item_time;
        }
    }

}
