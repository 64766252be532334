/*
 * Binds Directroom live-feed entries to chat-bubble rows with an avatar, a user name, a shortened
 * time, text and an optional nested list of images. Rows are recycled, so the bubble background,
 * the "read all" bar and the image list are each set in both branches on every bind. Text over 100
 * characters is truncated, and tapping the bar passes the full text to
 * LiveActivity.instance.showDetail. setList must be called before the list view reads the adapter.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.news.LiveActivity;
import com.orange.anhuipeople.entity.Directroom;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.customview.CircularImage;
import com.orange.anhuipeople.customview.NoScrollListView;

import java.util.List;

/**
 * 直播动态列表adapter
 *
 */
public class LiveListAdapter extends BaseAdapter {
    private List<Directroom> list;
    private Context context = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private LayoutInflater inflater;
    private PopupWindow pWindow;

    public LiveListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loading, an empty URI and a failure all show the default director avatar. Images are
        // cached in memory and on disk, and a rounding radius of 0 draws them with square corners.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_avatar_director) // resource or drawable
                .showImageForEmptyUri(R.drawable.default_avatar_director) // resource or drawable
                .showImageOnFail(R.drawable.default_avatar_director) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }


    public List<Directroom> getList() {
        return list;
    }

    public void setList(List<Directroom> list) {
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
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
        final Directroom directRoom = list.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_live, null);
        }
        // 头像
        CircularImage avatar = (CircularImage) convertView.findViewById(R.id.item_personal_img);

        LinearLayout ll_content_bg = (LinearLayout) convertView.findViewById(R.id.ll_content_bg);
        // Only the first row gets the top bubble. The else branch is needed so that a recycled
        // first-row view does not keep that background at a later position.
        if (position == 0) {
            //第一条包含头部视图的气泡
            ll_content_bg.setBackgroundResource(R.drawable.live_bubble_left_top);
        } else {
            ll_content_bg.setBackgroundResource(R.drawable.live_bubble_left);
        }
        String imgName = directRoom.getImg();
        // The avatar URL is the entry's image name appended to a fixed upload path.
        String picUrl = "http://www.newsportal.example/upload/file/" + imgName;
        imageLoader.displayImage(picUrl, avatar, options, animateFirstListener);
        // 用户名
        TextView tv_userName=(TextView)convertView.findViewById(R.id.userName);
        String userName = directRoom.getOptuser();
        tv_userName.setText(userName);
        // 时间
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        String time = directRoom.getOpttime();
        // A time longer than 17 characters is cut to the 11 characters at indexes 5 to 15. Shorter
        // or empty values are shown unchanged.
        if (StringUtil.isNotEmptyString(time) && time.length() > 17) {
            time = time.substring(5, 16);
        }
        tv_time.setText(time);
        // 直播内容
        TextView tv_content = (TextView) convertView.findViewById(R.id.content);
        RelativeLayout rl_all = (RelativeLayout) convertView.findViewById(R.id.rl_all);
        String content = directRoom.getContent();
        // Content that StringUtil treats as null becomes an empty string, so the length check
        // below cannot fail on null.
        if (StringUtil.isNullString(content)) {
            content = "";
        }
        // For example, 150-character content shows its first 100 characters and reveals the bar.
        // The click handler calls directRoom.getContent() again, so the detail view receives all
        // 150.
        if (content.length() > 100) {
            content = content.substring(0, 100);
            rl_all.setVisibility(View.VISIBLE);
            rl_all.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LiveActivity.instance.showDetail(directRoom.getContent());
                }
            });
        } else {
            // Hiding the bar for short content stops a recycled row from keeping a bar that
            // belonged to a longer entry.
            rl_all.setVisibility(View.GONE);
        }
        tv_content.setText(content);
        NoScrollListView listView = (NoScrollListView) convertView.findViewById(R.id.listview);
        List<String> list_img = directRoom.getListimg();
        // Each bind that has images builds a new LiveImageListAdapter over the entry's image list.
        // Rows without images hide the nested list.
        if (StringUtil.isNotEmptyList(list_img)) {
            LiveImageListAdapter adapter = new LiveImageListAdapter(context);
            adapter.setList(list_img);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
        }

        return convertView;
    }

}
