/*
 * Runs a two-page live broadcast screen: a ViewPager holds a live feed view and a user-comment
 * view, both built in initViews for the article id taken from the intent extras. onCreate also
 * sends a POST that records a view of that article. A sliding indicator under the two tabs follows
 * the pager through the listener's scroll, state and selection callbacks, which share
 * beginPosition, endPosition, isEnd and currentFragmentIndex. The comment box opens only when the
 * stored login flag is "1", and otherwise the login screen starts. Posting sends either a reply to
 * a stored Comment or a top-level comment, then reloads the comment list.
 */
package com.orange.anhuipeople.activity.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.adapter.LivePagerAdapter;
import com.orange.anhuipeople.entity.Comment;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.view.live.LiveView;
import com.orange.view.live.PeopleTalkView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播界面
 */
public class LiveActivity extends BaseActivity implements OnClickListener {

    private RelativeLayout newheaderbar_leftBtn;// 返回键
    LinearLayout ll_tab_live1, ll_tab_live2;
    private LinearLayout ll_live_1, ll_live_2;// 导航
    private LinearLayout ll_newsNavImg1;// 导航图标
    private ViewPager liveContainer;// 页卡容器
    private ImageView newsNavImg1;
    private ImageView iv_tab_live, iv_tab_talk;
    private TextView tv_tab_live, tv_tab_talk;
    private TextView tv_submit_comment, tv_cancle_comment;// 发表/取消 评论
    private RelativeLayout include_comment;
    private EditText et_comment;
    private TextView tv_comment;// 跟贴

    LiveView liveView;// 正在直播
    private PeopleTalkView talkView;// 网友说

    private LivePagerAdapter livePagerAdapter;
    private List<View> viewList;// 页卡视图集合
    private int currentFragmentIndex = 0;// 当前页

    private PopupWindow pWindow;

    /**
     * Set to false when the pager starts a drag (state 1) and to true when it starts settling
     * (state 2); while it is true, onPageScrolled stops moving the indicator.
     */
    private boolean isEnd;
    /**
     * X offset where the next indicator animation starts; it is updated after every frame so each
     * new animation continues from the last one.
     */
    private float beginPosition;// 滑动透明条关联
    /**
     * X offset the indicator was last animated to; page selection and snapping start from here.
     */
    private float endPosition;// 移动 条 tab 距离左侧间距
    /**
     * Half the screen width, which is the width of one tab and the distance the indicator moves
     * for one page.
     */
    private int item_width;
    private String articleId;// 直播文章ID
    private String content;// 评论内容
    /**
     * Reply target; null means a post goes to the article itself rather than to another comment.
     */
    private Comment comment;
    /**
     * Static handle to the most recently created screen, so other classes can reach it; onDestroy
     * clears it.
     */
    public static LiveActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_live);
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            articleId = bd.getString("articleId");
        }
        // Must be set before initViews, which sizes the indicator from it.
        item_width = mScreenWidth / 2;
        initViews();
        // The window resizes when the keyboard shows, so the comment box at the bottom stays
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs after initViews; articleId is still null here if the intent carried no extras.
        getFWL();
    }

    @Override
    protected void initViews() {
        newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
        newheaderbar_leftBtn.setOnClickListener(this);

        ll_live_1 = (LinearLayout) findViewById(R.id.ll_live_1);
        ll_live_1.setOnClickListener(this);
        ll_live_2 = (LinearLayout) findViewById(R.id.ll_live_2);
        ll_live_2.setOnClickListener(this);
        ll_newsNavImg1 = (LinearLayout) findViewById(R.id.ll_newsNavImg1);
        // The indicator is exactly one tab wide, so moving it by item_width * page lines it up
        // under that tab.
        ll_newsNavImg1.getLayoutParams().width = item_width;
        ll_tab_live1 = (LinearLayout) findViewById(R.id.ll_tab_live1);
        ll_tab_live2 = (LinearLayout) findViewById(R.id.ll_tab_live2);
        newsNavImg1 = (ImageView) findViewById(R.id.newsNavImg1);
        liveContainer = (ViewPager) findViewById(R.id.liveContainer);
        iv_tab_live = (ImageView) findViewById(R.id.iv_tab_live);
        tv_tab_live = (TextView) findViewById(R.id.tv_tab_live);
        iv_tab_talk = (ImageView) findViewById(R.id.iv_tab_talk);
        tv_tab_talk = (TextView) findViewById(R.id.tv_tab_talk);

        include_comment = (RelativeLayout) findViewById(R.id.include_comment);
        tv_cancle_comment = (TextView) include_comment.findViewById(R.id.tv_cancle_comment);
        tv_cancle_comment.setOnClickListener(this);
        tv_submit_comment = (TextView) include_comment.findViewById(R.id.tv_submit_comment);
        tv_submit_comment.setOnClickListener(this);
        et_comment = (EditText) include_comment.findViewById(R.id.et_comment);

        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_comment.setOnClickListener(this);
        livePagerAdapter = new LivePagerAdapter();
        viewList = new ArrayList<View>();
        // The order of viewList fixes the page indexes: 0 is the live view and 1 is the talk view,
        // matching ll_live_1/ll_live_2 and the index checks in onPageSelected.
        liveView = new LiveView(this, articleId);
        viewList.add(liveView.getView());
        talkView = new PeopleTalkView(this, articleId);
        viewList.add(talkView.getView());
        livePagerAdapter.setViewList(viewList);
        liveContainer.setAdapter(livePagerAdapter);
        liveContainer.setOnPageChangeListener(new MyOnPagerChangeListener());
    }

    @Override
    protected void initEvents() {

    }

    // 增加浏览量
    private void getFWL() {
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "addViews");
        params.put("classes", "appinterface");
        params.put("articleid", articleId);
        // The response body is not read; only success or failure matters.
        HttpUtil.post("http://www.news.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // On failure the dialog is not dismissed here; only the toast is shown.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable error) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newheaderbar_leftBtn:
                finish();
                break;
            case R.id.tv_cancle_comment:
                closeCommnet();
                break;
            case R.id.tv_submit_comment:
                // The text is trimmed before the check, so input made only of spaces reaches it as
                // an empty string.
                content = et_comment.getText().toString().trim();
                if (StringUtil.isEmpty(content)) {
                    showCustomToast("评论不能为空");
                    return;
                }
                // A reply sends the comment's mid as the id, action "h", and the comment's cid as
                // both atarget and parentid; a top-level post sends articleId, action "p" and
                // empty targets.
                if (comment != null) {// 网友说--评论--回复别人
                    addComment(comment.getMid(), "zb", "h", comment.getCid(), content, comment.getCid());
                } else {// 跟贴
                    addComment(articleId, "zb", "p", "", content, "");
                }
                break;
            case R.id.tv_comment:// 跟贴
                // Clears any reply target left from an earlier reply, so the footer button always
                // starts a top-level comment.
                comment = null;
                if ("1".equals(getInfoSP("isLogin")))
                    showComment();
                else
                    startActivity(LoginActivity.class);
                break;
            case R.id.ll_live_1:
                liveContainer.setCurrentItem(0);
                break;
            case R.id.ll_live_2:
                liveContainer.setCurrentItem(1);
                break;
        }
    }

    /**
     * Called with the comment being replied to. It stays stored until a successful post or a tap
     * on the footer comment button clears it, so cancelling keeps the reply target.
     */
    public void displayComment(Comment comm) {
        this.comment = comm;
        if ("1".equals(getInfoSP("isLogin")))
            showComment();
        else
            startActivity(LoginActivity.class);
    }

    /**
     * 手动弹出评论框
     */
    private void showComment() {
        include_comment.setVisibility(View.VISIBLE);
        et_comment.requestFocus();
        // Asks the input method to toggle the keyboard after focusing et_comment, so typed text
        // goes into the comment field.
        InputMethodManager imm = (InputMethodManager) include_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 关闭软键盘
     */
    private void closeCommnet() {
        // peekDecorView returns null if the window decor has not been created yet; in that case
        // only the box is hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        include_comment.setVisibility(View.GONE);
        // Only the text is cleared; the reply target in comment survives a cancel.
        et_comment.setText("");
    }

    /**
     * Posts a comment using the member id stored in shared preferences. Action "h" marks a reply
     * to another comment and "p" a comment on the article; atarget and parentid are empty for "p".
     */
    public void addComment(String id, String type, String action, String atarget, final String concent, String subCommentId) {
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "commentInfoAdd");
        params.put("classes", "appinterface");
        params.put("mid", getInfoSP("mid"));
        params.put("id", id);// 稿件id
        params.put("type", type);// 稿件类型
        params.put("action", action);// 评论类型 h针对评论回复 p针对稿件评论
        params.put("atarget", atarget);// 被评论cid（可选）
        params.put("concent", concent);// 评论内容
        params.put("parentid", subCommentId);// 给谁进行回复（可选，和atarget同时存在）
        HttpUtil.post(params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                showCustomToast("评论成功！");
                // Reloads the talk view's comments for this article, so the new comment can show
                // up.
                talkView.getCommentData(articleId, "up", "10", "0");
                // Clearing the reply target before closing means the next footer tap or reply
                // starts fresh.
                comment = null;
                closeCommnet();
            }

            @Override
            public void onFailure(Throwable error) {
                // The box stays open with its text, so the user can try again.
                showCustomToast("评论失败!");
                super.onFailure(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (liveView != null)
            liveView.setIsStop(true);
        // Clears the static handle only if it still points to this screen, so a newer screen's
        // handle is left alone.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }

    /**
     * Builds a new full-screen popup on every call and keeps it in pWindow; a tap anywhere on its
     * content dismisses it.
     */
    public void showDetail(String content) {
        View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_quanwen, null);
        TextView tv_title = (TextView) v.findViewById(R.id.newheaderbar__title);
        tv_title.setText("全文");
        TextView tv_qwnr = (TextView) v.findViewById(R.id.tv_qwnr);
        tv_qwnr.setText(content);
        pWindow = new PopupWindow(v, mScreenWidth, mScreenHeight);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pWindow.dismiss();
            }
        });
        pWindow.showAtLocation(getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, 0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press first closes an open full-text popup and is consumed (returns true);
        // otherwise back and every other key go to the default handling.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (pWindow != null && pWindow.isShowing()) {
                pWindow.dismiss();
                flag = true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * 页卡切换监听
     */
    private class MyOnPagerChangeListener implements OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Animates from the last indicator position to the selected tab's slot. For example,
            // with a 1080-pixel screen, item_width is 540, so selecting page 1 ends at x = 540.
            Animation animation = new TranslateAnimation(endPosition, item_width * position, 0, 0);
            beginPosition = item_width * position;
            currentFragmentIndex = position;
            if (animation != null) {
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(200);
                ll_newsNavImg1.startAnimation(animation);
            }
            // The selected tab gets the pressed icon and red text; the other tab gets the normal
            // icon and grey text.
            if (currentFragmentIndex == 0) {
                iv_tab_live.setBackgroundResource(R.drawable.live_bar_icon_press);
                tv_tab_live.setTextColor(0xFFF33737);
                iv_tab_talk.setBackgroundResource(R.drawable.live_bar_icon_talking);
                tv_tab_talk.setTextColor(0xFF999999);
            }
            if (currentFragmentIndex == 1) {
                iv_tab_live.setBackgroundResource(R.drawable.live_bar_icon_living);
                tv_tab_live.setTextColor(0xFF999999);
                iv_tab_talk.setBackgroundResource(R.drawable.live_bar_icon_talkpress);
                tv_tab_talk.setTextColor(0xFFF33737);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.i("onPageScrolled+position", position + "");
            Log.i("positionOffset", positionOffset + "");
            Log.i("positionOffsetPixels", positionOffsetPixels + "");
            // While a drag is active, the indicator tracks the finger. On page 0 with offset 0.5
            // and item_width 540, endPosition is 0 + 270 = 270. Back on page 1 with position 0 and
            // offset 0.75, it is 540 - (int)(540 * 0.25) = 405.
            if (!isEnd) {
                if (currentFragmentIndex == position) {
                    endPosition = item_width * currentFragmentIndex + (int) (item_width * positionOffset);
                }
                if (currentFragmentIndex == position + 1) {
                    endPosition = item_width * currentFragmentIndex - (int) (item_width * (1 - positionOffset));
                }
                // Each frame runs a short fill-after animation from beginPosition to the new
                // endPosition, then makes that end the next start.
                Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
                mAnimation.setFillAfter(true);// True:图片停在动画结束位置
                mAnimation.setDuration(180);
                ll_newsNavImg1.startAnimation(mAnimation);
                beginPosition = endPosition;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 1 is dragging, 2 is settling and 0 is idle, matching ViewPager's scroll-state
            // values.
            if (state == 1) {
                isEnd = false;
            } else if (state == 2) {
                isEnd = true;
                beginPosition = currentFragmentIndex * item_width;
                // If the pager is settling back to the page it started on, the indicator is
                // snapped from where the drag left it back to that tab's slot over 200 ms.
                if (liveContainer.getCurrentItem() == currentFragmentIndex) {
                    ll_newsNavImg1.clearAnimation();
                    Animation animation = new TranslateAnimation(endPosition, currentFragmentIndex * item_width, 0, 0);
                    animation.setFillAfter(true);// True:图片停在动画结束位置
                    animation.setDuration(200);
                    ll_newsNavImg1.startAnimation(animation);
                }
            } else if (state == 0) {
                // Once idle, endPosition is reset to the current tab's slot, so the next selection
                // animation starts from there.
                endPosition = currentFragmentIndex * item_width;
            }
        }

    }
}
