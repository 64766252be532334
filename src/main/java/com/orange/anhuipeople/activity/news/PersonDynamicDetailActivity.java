/*
 * Shows the detail of one comment passed in the launching Intent under the key "comment". The
 * screen has the author header, the news thumbnail and title, like and reply counters, and a list
 * of replies fetched from the server. onCreate reads the Comment, wires the views in initViews,
 * then calls getSubCommentData, whose callback fills lv_sub_comment. Replies are typed in the
 * rl_comment panel: showSubmitDialog stores a reply mode in type, and the submit click reads that
 * mode to pick addComment's arguments. After a successful post the reply count is raised and the
 * list reloaded, while liking goes through addZan after the counter is updated locally.
 */
package com.orange.anhuipeople.activity.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.adapter.AnimateFirstDisplayListener;
import com.orange.anhuipeople.adapter.SubCommentListAdapter;
import com.orange.anhuipeople.entity.Article;
import com.orange.anhuipeople.entity.Comment;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.orange.anhuipeople.customview.CircularImage;

import java.util.ArrayList;

/**
 * 我的评论详情
 */
public class PersonDynamicDetailActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * The comment on display, deserialized from the launching Intent; initViews, the click
     * handlers and the network callbacks all read it, and the like and reply callbacks change its
     * counter fields.
     */
    Comment comment;
    
    private ListView lv_sub_comment;
    
    private ImageView news_iv_img;
    
    private TextView tv_news_title;
    
    /**
     * Reply mode set by showSubmitDialog and read when submit is tapped: 1 replies to comment, 2
     * replies to subComment; the default 0 matches neither branch, so a submit before any panel
     * has been opened posts nothing.
     */
    private int type;
    
    private ImageView iv_nodata;
    
    private SubCommentListAdapter adapter;
    
    private CircularImage comment_user_header;
    
    private TextView comment_user_name;
    
    private TextView comment_collect,comment_user_content,tv_cancle_comment,tv_submit_comment,item_personal_date,
        item_personal_zan_num1,item_personal_discuss_num;
    
    private ImageView item_personal_img_discuss1, item_personal_img_zan;
    
    private EditText et_text_subcomment, et_comment;
    
    private RelativeLayout rl_comment;
    
    private RelativeLayout rl_sub_comment;
    
    private RelativeLayout newheaderbar_leftBtn;
    
    private LinearLayout ll_news_title;
    
    private TextView btn_submit;
    
    /**
     * The reply row last tapped in lv_sub_comment; it is used only in mode 2, where its mid and
     * cid become the target of addComment.
     */
    private Comment subComment;
    
    /**
     * Replaced with a new list each time getSubCommentData succeeds; the row click handler indexes
     * into it by position, so it must stay the same list the adapter shows.
     */
    private ArrayList<Comment> subcommenList;
    
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_detail);
        // Must run before initViews, which reads comment straight away to fill the header.
        comment = (Comment)getIntent().getSerializableExtra("comment");
        // Adjust-resize lets the window shrink when the keyboard opens, so the rl_comment input
        // panel stays above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initViews();
        getSubCommentData();
    }
    
    @Override
    protected void initViews()
    {
        newheaderbar_leftBtn = (RelativeLayout)findViewById(R.id.newheaderbar_leftBtn);
        newheaderbar_leftBtn.setOnClickListener(this);
        comment_collect = (TextView)findViewById(R.id.comment_collect);
        comment_user_header = (CircularImage)findViewById(R.id.comment_user_header);
        comment_user_name = (TextView)findViewById(R.id.comment_user_name);
        comment_user_name.setText(comment.getMname());
        // The avatar path is the comment's img value appended to a fixed upload directory.
        String picUrl = "http://www.news-site.example/upload/file/" + comment.getImg();
        imageLoader.displayImage(picUrl, comment_user_header, Utils.userOptions, animateFirstListener);
        comment_user_content = (TextView)findViewById(R.id.comment_user_content);
        // A content of exactly 收藏 marks a favourite entry rather than written text, so the collect
        // label is shown in place of the content view.
        if ("收藏".equals(comment.getConcent()))
        {
            comment_collect.setVisibility(View.VISIBLE);
            comment_user_content.setVisibility(View.GONE);
        }
        else
        {
            comment_user_content.setText(comment.getConcent());
        }
        rl_sub_comment = (RelativeLayout)findViewById(R.id.rl_sub_comment);
        
        et_text_subcomment = (EditText)findViewById(R.id.et_text_subcomment);
        et_text_subcomment.setOnClickListener(this);
        
        tv_news_title = (TextView)findViewById(R.id.tv_news_title);
        tv_news_title.setText(comment.getTitle());
        lv_sub_comment = (ListView)findViewById(R.id.lv_sub_comment);
        // A transparent selector removes the default pressed highlight on reply rows.
        lv_sub_comment.setSelector(new ColorDrawable(0));
        // 回复选中的评论
        lv_sub_comment.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                long id)
            {
                // position is used directly as an index into subcommenList, the same list handed
                // to the adapter, so the tapped row maps to that reply before the panel opens in
                // mode 2.
                subComment = subcommenList.get(position);
                showSubmitDialog(2);
            }
        });
        
        et_text_subcomment = (EditText)findViewById(R.id.et_text_subcomment);
        rl_comment = (RelativeLayout)findViewById(R.id.rl_comment);
        rl_comment.setOnClickListener(this);
        et_comment = (EditText)findViewById(R.id.et_comment);
        
        tv_submit_comment = (TextView)findViewById(R.id.tv_submit_comment);
        tv_submit_comment.setOnClickListener(this);
        
        tv_cancle_comment = (TextView)findViewById(R.id.tv_cancle_comment);
        tv_cancle_comment.setOnClickListener(this);
        
        item_personal_date = (TextView)findViewById(R.id.item_personal_date);
        String time = comment.getCtime();
        item_personal_date.setText(time);
        
        // The like and reply counters are stored as strings on Comment and shown as they are.
        item_personal_zan_num1 = (TextView)findViewById(R.id.tv_agree_num);
        item_personal_zan_num1.setText(comment.getActionZ());
        
        item_personal_discuss_num = (TextView)findViewById(R.id.tv_comment_num);
        item_personal_discuss_num.setText(comment.getRemark());
        
        item_personal_img_discuss1 = (ImageView)findViewById(R.id.item_personal_img_discuss1);
        item_personal_img_discuss1.setOnClickListener(this);
        
        news_iv_img = (ImageView)findViewById(R.id.news_iv_img);
        // Sltimg holds comma-separated image names and only the first one is loaded; for example
        // "a.jpg,b.jpg" splits into two names and a.jpg is shown.
        String[] imgNameList = comment.getSltimg().split(",");
        if (imgNameList != null && imgNameList.length > 0)
        {
            String userpicUrl = "http://www.news-site.example/upload/file/" + imgNameList[0];
            imageLoader.displayImage(userpicUrl, news_iv_img, Utils.newsoptions, animateFirstListener);
        }
        
        ll_news_title = (LinearLayout)findViewById(R.id.ll_news_title);
        ll_news_title.setOnClickListener(this);
        
        //判断当前用户是否点过赞，已点过赞则不让点击
        item_personal_img_zan = (ImageView)findViewById(R.id.item_personal_img_zan);

         // An Isaction of z means the current user has already liked this comment, so the icon
         // starts in the liked state and tapping only shows a toast.
         if ("z".equals(comment.getIsaction()))// 点赞
         {//已经点过赞
             item_personal_img_zan.setBackgroundResource(R.drawable.icon_zan_already);
             item_personal_img_zan.setOnClickListener(new View.OnClickListener()
                 {
                     @Override
                     public void onClick(View v)
                     {
                         showCustomToast("已赞!");
                     }
                 });
                 item_personal_zan_num1.setTextColor(Color.argb(255, 87, 107, 149));
         }
         else//没点过赞
         {
             item_personal_img_zan.setOnClickListener(new View.OnClickListener()
                 {
                     @Override
                     public void onClick(View v)
                     {
                         // Login state is read from stored preferences as a string; "0" sends the
                         // user to the login screen instead of liking.
                         if ("0".equalsIgnoreCase(getInfoSP("isLogin"))) {
                             startActivity(LoginActivity.class);
                         } else {
                             // Icon, Comment fields and counter change before the server answers;
                             // addZan's failure callback only shows a toast and does not roll
                             // these back.
                             item_personal_img_zan.setBackgroundResource(R.drawable.icon_zan_already);
                             comment.setIsaction("z");
                             // For example an ActionZ of "4" becomes 5, is stored back as "5" and
                             // displayed as " 5".
                             int number = Integer.parseInt(comment.getActionZ()) + 1;
                             comment.setActionZ("" + number);
                             item_personal_zan_num1.setText(" " + number);
                             item_personal_zan_num1.setTextColor(Color.argb(255, 87, 107, 149)); 
                             addZan(comment.getCid());
                             // Swapping the listener makes later taps show the already-liked toast
                             // instead of sending another request.
                             item_personal_img_zan.setOnClickListener(new View.OnClickListener()
                                 {
                                     @Override
                                     public void onClick(View v)
                                     {
                                         showCustomToast("已赞！");
                                     }
                                 });
                         }
                     }
                 });
         }
    }
    
    /**
    * 添加点赞
    */
    public void addZan(String cid)
    {
        // Builds the form POST for the addPraise interface; the liker's mid comes from stored
        // preferences and the liked item is identified by the cid argument.
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "addPraise");
        params.put("classes", "appinterface");
        params.put("mid", getInfoSP("mid"));
        params.put("action", "z");
        params.put("type", "p");
        params.put("id", cid);
        HttpUtil.post(params, new AsyncHttpResponseHandler()
            {
                @Override
                public void onSuccess(String content)
                {
                    showCustomToast("点赞成功！");
                    super.onSuccess(content);
                }
                
                @Override
                public void onFailure(Throwable arg0)
                {
                    showCustomToast("点赞失败！");
                    super.onFailure(arg0);
                }
            });
    }
    
    private void getSubCommentData()
    {
     RequestParams params = new RequestParams();
     params.put("method", "json");
     params.put("common", "queryCommentById ");
     params.put("classes", "appinterface");
     // Replies are looked up by passing this comment's cid as atarget.
     params.put("atarget", comment.getCid());
     HttpUtil.post(params, new AsyncHttpResponseHandler()
         {
             @Override
             public void onSuccess(String content)
             {
                 subcommenList = new ArrayList<Comment>();
                 Gson gson = new Gson();
                 TypeToken<ReturnValuePackage<Comment>> token =
                     new TypeToken<ReturnValuePackage<Comment>>()
                     {
                     };
                 // The TypeToken keeps the generic argument so Gson can build Comment items inside
                 // ReturnValuePackage.
                 ReturnValuePackage<Comment> returnValuePackage =
                     (ReturnValuePackage<Comment>)gson.fromJson(content, token.getType());
                 // The cast works because Gson builds an ArrayList for a List field by default.
                 subcommenList = (ArrayList<Comment>)returnValuePackage.getJsondata().getList();
                 // An empty result hides the list and shows the no-data image; iv_nodata is looked
                 // up only here, so it stays null until an empty response has been seen, which is
                 // why the non-empty branch checks it before hiding it.
                 if (subcommenList.size() == 0)
                 {
                     lv_sub_comment.setVisibility(View.GONE);
                     iv_nodata = (ImageView)findViewById(R.id.iv_nodata);
                     iv_nodata.setVisibility(View.VISIBLE);
                 }
                 if (subcommenList.size() > 0)
                 {
                     lv_sub_comment.setVisibility(View.VISIBLE);
                     if (iv_nodata != null)
                     {
                         iv_nodata.setVisibility(View.GONE);
                     }
                 }
                 // A new adapter is built on every load, so a reload after posting replaces the
                 // whole list rather than appending.
                 adapter =
                     new SubCommentListAdapter(getApplicationContext(),
                     subcommenList);
                 lv_sub_comment.setAdapter(adapter);
                 super.onSuccess(content);
             }
             @Override
             public void onFailure(Throwable arg0)
             {
                 super.onFailure(arg0);
             }
         });
    }
    
    @Override
    protected void initEvents()
    {
        
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.newheaderbar_leftBtn:
                finish();
                break;
            case R.id.tv_cancle_comment:
                closeCommnet();
                break;
            case R.id.tv_submit_comment:
                // The text is trimmed first, so input of only spaces counts as empty and is
                // rejected with a toast.
                String subComment = et_comment.getText().toString().trim();
                if (StringUtil.isEmpty(subComment))
                {
                    showCustomToast("评论不能为空！");
                    break;
                }
                // Mode 1 targets the shown comment's author and passes its cid as both atarget and
                // parentid with action p; mode 2 targets the tapped reply's author with action h
                // and that reply's cid as parentid, while atarget stays the shown comment's cid so
                // the reload still finds the new reply.
                if (type == 1)
                {
                    addComment(comment.getMid(), "r", "p", comment.getCid(), subComment,comment.getCid());
                }
                else if (type == 2)
                {
                    addComment(this.subComment.getMid(), "r", "h", comment.getCid(), subComment,this.subComment.getCid());
                }
                break;
            // NewsDetailActivity reads its article from the static currentDetail, so that is set
            // before starting it; nothing opens when the comment carries no article id.
            case R.id.ll_news_title:// 点击文章标题
                String articleId = comment.getId();
                Article article = new Article();
                article.setArticleid(articleId);
                if (StringUtil.isNotEmptyString(articleId))
                {
                    NewsDetailActivity.currentDetail = article;
                    Intent intent = new Intent();
                    intent.setClass(this, NewsDetailActivity.class);
                    startActivity(intent);
                }
                break;
            // The comment icon and the reply field both open the panel in mode 1 only when isLogin
            // is "1"; any other value sends the user to login.
            case R.id.item_personal_img_discuss1:// 点击评论按钮
                if ("1".equals(getInfoSP("isLogin"))){
                    showSubmitDialog(1);
                    }else {
                        startActivity(LoginActivity.class);
                    }
                    break;
            case R.id.et_text_subcomment:
                if ("1".equals(getInfoSP("isLogin"))){
                    showSubmitDialog(1);
                }else {
                    startActivity(LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 关闭评论界面
     */
    private void closeCommnet()
    {
        // peekDecorView returns null when the decor view has not been created yet, and then the
        // keyboard hide is skipped.
        View v = PersonDynamicDetailActivity.this.getWindow().peekDecorView();
        if (v != null)
        {
            InputMethodManager inputmanger =
                (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        rl_comment.setVisibility(View.GONE);
    }

    private void showSubmitDialog(int type)
    {
        // The mode is stored before the panel appears so the submit click reads the target chosen
        // by this call.
        this.type = type;
        rl_comment.setVisibility(View.VISIBLE);
        rl_comment.requestFocus();
        // Clears text left over from an earlier reply so each panel opens empty.
        et_comment.setText("");
        InputMethodManager inputMM =
            (InputMethodManager)rl_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state rather than forcing it open, so it relies on
        // the keyboard being hidden when the panel opens.
        inputMM.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Each argument becomes one request field for the commentInfoAdd interface: id, type, action,
     * atarget and concent under their own names, subCommentId as parentid, and the poster's mid
     * from stored preferences.
     */
    public void addComment(String id, String type, String action,
        String atarget, String concent,String subCommentId)
    {
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "commentInfoAdd");
        params.put("classes", "appinterface");
        params.put("mid", getInfoSP("mid"));
        params.put("id", id);
        params.put("type", type);
        params.put("action", action);
        params.put("atarget", atarget);
        params.put("concent", concent);
        params.put("parentid", subCommentId);
        HttpUtil.post(params, new AsyncHttpResponseHandler()
            {
            @Override
            public void onSuccess(String content)
            {
            showCustomToast("评论成功！");
            closeCommnet();
                // On success the panel closes and the reply count is raised from the Comment's
                // stored string, for example "7" becomes "8" in both the Comment and the counter
                // view, then the replies are fetched again so the new one appears.
                int discuss_number =Integer.parseInt(comment.getRemark());
                comment.setRemark(""+(discuss_number+1));
                item_personal_discuss_num.setText(""+(discuss_number+1));
                getSubCommentData();
            }
                @Override
                public void onFailure(Throwable arg0)
                {
                    showCustomToast("评论失败!");
                    super.onFailure(arg0);
                }
            });
    }
}
