/*
 * Shows a swipeable pager of images described by an intent extra, with a caption that follows the
 * current page, above a paged comment list fetched from a server. In onCreate, the comma-separated
 * "imags" extra is split into entries and each entry into backtick-separated fields: a file id, a
 * key added to the static set, and a description. One ImageView is built per entry, and the pager
 * starts at the entry whose id matches the first field of "imag". showList posts the page and type
 * fields together with NewHouseDetailActivity.eid and fills the static list2 that CustomAdapter
 * reads. Pull-to-refresh, load-more and a successful comment post all drive the list through
 * showList.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.orange.anhuipeople.entity.ImageInfo;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.orange.anhuipeople.customview.CircularImage;
import com.orange.view.xlist.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class EnlargedImageActivity2 extends BaseActivity implements XListView.IXListViewListener{
    private ViewPager mvp;
    private List<ImageView> list;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Writes the decoded bitmap straight onto the target view once loading completes; the pager
     * images and the comment avatars both use this listener.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener() {

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            ((ImageView) view).setImageBitmap(loadedImage);
        }
    };
    private RelativeLayout rl_publish,newheaderbar_leftBtn,rl_comment;//评论按钮，左上角返回按钮
    private TextView tv_cancle_comment,tv_submit_comment,tv_hx;//取消评论,提交评论
    private EditText et_comment;//评论内容
    RelativeLayout rl_nodata;
    private XListView lv;
    /**
     * Public static, so it outlives this instance and is reachable from other classes.
     */
    public static List<List<ImageInfo>> list_list_img=new ArrayList<List<ImageInfo>>();
    private CustomAdapter adapter;
    /**
     * Sent as the request's "type" value: "up" for a refresh and "down" for load-more.
     */
    String type="up";
    /**
     * Page size sent as a string; the scroll offset in showList also assumes 10 rows per page.
     */
    String size="10";
    private Handler mHandler_news;
    /**
     * 1-based page number; showList replaces list2 on page 1 and appends on later pages.
     */
    private int page =1;
    private Pattern pat2 ;
    private String pattern2 ;
    private String[] rs2s;
    /**
     * Static and shared with CustomAdapter, which reads it live on every getCount and getView
     * call.
     */
    public static List<ApartComment> list2;
    private String[] rs;
    private String description;
    private List<String> list3;//图片id集合
    private List<String> list4;//图片描述集合
    public static Set<String> set;
    private TextView tv_description;
    public static String imag;
    private String content;
    private String TAG="EnlargedImageActivity2";
    public static String imags;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A corner radius of 0 gives square corners, and caching in memory and on disk lets pages
        // swiped back into view reuse the same bitmaps.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_news_ads)
                .showImageForEmptyUri(R.drawable.default_news_ads) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_news_ads) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new RoundedBitmapDisplayer(0))
                .build(); // 创建配置过得DisplayImageOption对象
        setContentView(R.layout.activity_enlargedimage2);
        initView();
        newheaderbar_leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //获取点击图片传过来的图片id
        Intent intent = getIntent();
        imag =intent.getStringExtra("imag");
        imags =intent.getStringExtra("imags");
        description =intent.getStringExtra("description");
        tv_description.setText(description);
        String pattern = ",";
        Pattern pat = Pattern.compile(pattern);
        // Pattern.split drops trailing empty strings, so an entry like "a.jpg`k1`" yields only two
        // fields, and reading rs2s[2] then fails; every entry needs all three fields filled.
        rs = pat.split(imags);
        list = new ArrayList<ImageView>();
        list3 = new ArrayList<String>();//图片id集合
        list4 = new ArrayList<String>();//图片描述集合
        set = new HashSet<String>();//没有重复元素的set集合
        // Example: "a.jpg`k1`Front,b.jpg`k2`Side" gives list3 [a.jpg, b.jpg], list4 [Front, Side]
        // and set {k1, k2}, so duplicate keys collapse in the set while the lists keep one item
        // per entry.
        for (int i = 0; i < rs.length; i++) {
            pattern2 = "`";
            pat2 = Pattern.compile(pattern2);
            rs2s = pat2.split(rs[i]);
            list3.add(rs2s[0]);
            list4.add(rs2s[2]);
            set.add(rs2s[1]);
            String picUrl="http://www.portal.example/upload/file/"+rs2s[0];
            ImageView _pic = new ImageView(getApplication());
            imageLoader.displayImage(picUrl,_pic, options, animateFirstListener);
            // The tag is the view's index in list, the same index the pager and list4 use.
            _pic.setTag(i);
            list.add(_pic);
        }
        VpAdapter adapter = new VpAdapter();
        mvp.setAdapter(adapter);
        //根据图片id判断选择vp显示哪个图片
        for(int i=0;i<list3.size();i++){
            String[] split = pat2.split(imag);
            if (list3.get(i).equals(split[0])) {
                mvp.setCurrentItem(i);
            }
        }
        mvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // getCurrentItem equals position once a page is selected, so list4 yields the
                // caption of the image now shown.
                int currentItem = mvp.getCurrentItem();
                String description = list4.get(currentItem);
                tv_description.setText(description);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        showList();
        rl_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored "isLogin" value of "1" opens the comment panel and toggles the soft
                // keyboard; any other value sends the user to LoginActivity instead.
                if(getInfoSP("isLogin").equals("1")){
                    rl_comment.requestFocus();//获得焦点
                    rl_comment.setVisibility(View.VISIBLE);
                    InputMethodManager inputManager=(InputMethodManager)rl_comment.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }else{
                    Intent intent=new Intent(EnlargedImageActivity2.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        tv_cancle_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCommnet();
            }
        });
        tv_submit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is kept in the content field so submitComment can send it and restore
                // it into the box if the request fails.
                content = et_comment.getText().toString().trim();
                if(StringUtil.isNullString(content)){
                    showCustomToast("评论内容不能为空");
                }else{
                    submitComment();
                    // The box is cleared and the panel closed right away, before the server has
                    // replied.
                    et_comment.setText("");
                    closeCommnet();
                }
            }
        });
    }
    /**
     * 显示评论列表
     */
    private void showList() {
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "queryApartComment");
        params.put("classes", "appinterface");
        params.put("type", type);
        params.put("size", size);
        params.put("page", ""+page);
        params.put("eid", NewHouseDetailActivity.eid);
        showLoadingDialog("正在加载数据");
        // Runs on the async callback; the handler, the adapter and the XListView listener are
        // first set up here. Refresh and load-more can therefore only fire after one successful
        // load.
        HttpUtil.post("http://www.portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                Log.i(TAG, "content="+content);
                dismissLoadingDialog();
                Gson gson = new Gson();
                ReturnValuePackage<ApartComment> returnValuePackage = gson.fromJson(
                        content, new TypeToken<ReturnValuePackage<ApartComment>>() {
                        }.getType());
                ReturnValue<ApartComment> jsonData = returnValuePackage.getJsondata();
                // Page 1 replaces list2; later pages are appended to the rows already loaded.
                // Each response gets a new adapter.
                List<ApartComment> pageList = jsonData.getList();//评论集合
                if (page > 1 && list2 != null) {
                    list2.addAll(pageList);
                } else {
                    list2 = pageList;
                }
                // The list and the empty-state views are toggled in opposite directions, so
                // exactly one of them is visible.
                if(list2.size()>0){
                    lv.setVisibility(View.VISIBLE);
                    rl_nodata.setVisibility(View.GONE);
                    tv_hx.setVisibility(View.GONE);
                }else{
                    rl_nodata.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                    tv_hx.setVisibility(View.VISIBLE);
                }
                mHandler_news = new Handler();
                adapter = new CustomAdapter();
                // 设置adapter
                lv.setAdapter(adapter);
                // Because a fresh adapter would reset the scroll, this jumps to the first row of
                // the newest page. For page 3 that is (3-1)*10 = 20, the first row appended by
                // this response.
                lv.setSelection((page-1)*10);
                lv.setItemsCanFocus(false);
                lv.setPullLoadEnable(true);
                lv.setXListViewListener(EnlargedImageActivity2.this);
            }

            @Override
            public void onFailure(Throwable error) {
                dismissLoadingDialog();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Stops both the pull-down header and the load-more footer, then stamps the current time as
     * the last refresh time.
     */
    private void onLoad() {
        lv.stopRefresh();
        lv.stopLoadMore();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String refreshTime = formatter.format(curDate);
        lv.setRefreshTime(refreshTime);
    }
    @Override
    public void onRefresh() {
        page=1;
        type="up";
        // Clearing the shared list before notifying empties the visible rows while the page-1
        // request is in flight.
        list2.clear();
        adapter.notifyDataSetChanged();
        showList();
        // onLoad runs on a fixed 2000 ms delay and is not tied to the response, so the spinners
        // stop even if the request is still pending or has failed.
        mHandler_news.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 2000);
    }
    @Override
    public void onLoadMore() {
        // Incremented before the request, so showList sees page > 1 and appends the rows to list2.
        page++;
        type="down";
        showList();
        mHandler_news.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 2000);
    }


    class VpAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page views are all built in onCreate, so the count is fixed by the number of
            // entries in "imags".
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity works because instantiateItem returns the page view itself as the key
            // object.
            return arg0 ==arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The same prebuilt view is added each time a page is instantiated; destroyItem
            // removes it so it can be added again later.
            container.addView(list.get(position));
            list.get(position).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            list.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current pager index, not the tapped view's tag, is what gets passed on
                    // as "item".
                    int item = mvp.getCurrentItem();
                    Intent intent = new Intent(EnlargedImageActivity2.this, EnlargedImageActivity3.class);
                    intent.putExtra("item", item);
                    startActivity(intent);
                }
            });
            return list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view but keeps it in list, so its loaded bitmap survives being swiped
            // out of view.
            container.removeView(list.get(position));
        }

    }

    @Override
    protected void initViews() {

    }
    @Override
    protected void initEvents() {

    }
    private void initView() {
        mvp = (ViewPager) findViewById(R.id.vp);
        rl_publish = (RelativeLayout) findViewById(R.id.rl_publish);
        lv = (XListView) findViewById(R.id.lv_topiclist);
        newheaderbar_leftBtn= (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        tv_cancle_comment = (TextView) findViewById(R.id.tv_cancle_comment);
        tv_submit_comment = (TextView) findViewById(R.id.tv_submit_comment);
        et_comment = (EditText) findViewById(R.id.et_comment);
        rl_nodata = (RelativeLayout) findViewById(R.id.tab_nodata);
        tv_hx = (TextView) findViewById(R.id.tv_hx);
        tv_description = (TextView) findViewById(R.id.tv_description);
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        RequestParams params = new RequestParams();
        params.put("method", "json");
        params.put("common", "addApartComment");
        params.put("classes", "appinterface");
        // "mid" comes from stored preferences; posting is reached only through the panel, which
        // opens only when "isLogin" is "1".
        params.put("mid", getInfoSP("mid"));
        params.put("content", content);
        params.put("eid", NewHouseDetailActivity.eid);
        HttpUtil.post("http://www.portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                Gson gson = new Gson();
                // Here the content parameter shadows the field and holds the raw response body.
                ReturnValuePackage<ApartComment> returnValuePackage = gson.fromJson(
                        content, new TypeToken<ReturnValuePackage<ApartComment>>() {
                        }.getType());
                ReturnValue<ApartComment> jsonData = returnValuePackage.getJsondata();
                String returnCode = jsonData.getRetCode();
                if(StringUtil.isNotEmptyString(returnCode)){
                    // "0000" is the success code. Any other code produces no message and no list
                    // reload.
                    if(returnCode.equals("0000")){
                        showCustomToast("评论成功");
                        //调用评论列表并展示
                        page=1;
                        showList();
                    }
                }
            }
            @Override
            public void onFailure(Throwable error) {
                // In this callback content is the activity field, so the text the user submitted
                // goes back into the box, since it was cleared on submit.
                et_comment.setText(content);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    class CustomAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads list2 at call time, so it reflects any clear or append without a new adapter.
            return list2.size();
        }

        @Override
        public Object getItem(int position) {
            return list2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Standard holder reuse: inflate and look up child views only for a new row, then
            // fetch them from the tag on recycled rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.dynamic_item2, null);
                holder.dynamic_item_title = (TextView) convertView.findViewById(R.id.dynamic_item_title);
                holder.dynamic_item_time = (TextView) convertView.findViewById(R.id.dynamic_item_time);
                holder.dynamic_item_content = (TextView) convertView.findViewById(R.id.dynamic_item_content);
                holder.dynamic_item_header = (CircularImage) convertView.findViewById(R.id.dynamic_item_header);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ApartComment activityManage = list2.get(position);
            String name = activityManage.getName();
            holder.dynamic_item_title.setText(name);
            String opttime = activityManage.getOpttime();
            // Keeps the 11 characters at indices 5 to 15; for a timestamp shaped like yyyy-MM-dd
            // HH:mm:ss this leaves MM-dd HH:mm. The value must be at least 16 characters long.
            holder.dynamic_item_time.setText(opttime.substring(5, 16));
            String content = activityManage.getContent();
            holder.dynamic_item_content.setText(content);
            String img = activityManage.getImg();
            String imgUrl = "http://www.portal.example/upload/file/"+img;
            // The avatar uses Utils.userOptions rather than the pager options built in onCreate.
            imageLoader.displayImage(imgUrl, holder.dynamic_item_header,
                    Utils.userOptions, animateFirstListener);
            return convertView;
        }
        class ViewHolder {
            TextView dynamic_item_title;
            TextView dynamic_item_time;
            TextView dynamic_item_content;
            CircularImage dynamic_item_header;
        }
    }

    /**
     * 关闭评论
     */
    private void closeCommnet(){
        // peekDecorView returns null while the window has no decor view, so the keyboard is hidden
        // only when a window token is available; the panel is hidden either way.
        View v=getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        rl_comment.setVisibility(View.GONE);
    }
}
