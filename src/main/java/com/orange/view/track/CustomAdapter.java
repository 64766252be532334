/*
 * Feeds a list view with activity rows, each showing a title, start and end times cut to sixteen
 * characters, and an image loaded through the shared ImageLoader. getView inflates a row layout
 * only when no recycled view is offered, keeps that row's child views in a ViewHolder stored as
 * the view's tag, then fills them from the ActivityManage at that position. The whole list is
 * swapped through setList, and count, items and rows all read whichever list is current.
 */
package com.orange.view.track;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.bean.ActivityManage;
import com.orange.anhuipeople.adapter.AnimateFirstDisplayListener;

import java.util.ArrayList;
import java.util.List;

class CustomAdapter extends BaseAdapter {
    private Context context = null;
    private List<ActivityManage> list = new ArrayList<ActivityManage>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    // 设置圆角图片
    private DisplayImageOptions options;
    private LayoutInflater  inflater;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public CustomAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_news_single)
                .showImageForEmptyUri(R.drawable.default_news_single)
                .showImageOnFail(R.drawable.default_news_single)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }

    /**
     * Returns the adapter's own list, not a copy, so edits made through it change what the rows
     * show.
     */
    public List<ActivityManage> getList() {
        return list;
    }

    /**
     * Keeps the given reference as is; a null list would make getCount throw.
     */
    public void setList(List<ActivityManage> list) {
        this.list = list;
    }

    class ViewHolder {
        TextView tv_bt, tv_qssj, tv_jssj;
        ImageView iv_tp;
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
    public long getItemId(int postion) {
        // The position doubles as the id, so an item's id shifts whenever items before it are
        // added or removed.
        return postion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row needs its children looked up; a recycled row reuses the holder saved in
        // its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_event_lv, null);
            holder.tv_bt = (TextView) convertView.findViewById(R.id.tv_bt);
            holder.tv_qssj = (TextView) convertView.findViewById(R.id.tv_qssj);
            holder.tv_jssj = (TextView) convertView.findViewById(R.id.tv_jssj);
            holder.iv_tp = (ImageView) convertView.findViewById(R.id.iv_tp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ActivityManage am = list.get(position);
        String atitle = am.getAtitle();
        holder.tv_bt.setText(atitle);

        String starttime = am.getStarttime();
        // Keeps the first 16 characters; a shorter time string throws
        // StringIndexOutOfBoundsException and a null one throws NullPointerException.
        holder.tv_qssj.setText(starttime.substring(0,16));

        String endtime = am.getEndtime();
        holder.tv_jssj.setText(endtime.substring(0,16));

        String img = am.getImg();
        // The image field is appended as a file name to a fixed upload path.
        String picUrl = "http://www.newsportal.example/upload/file/" + img;

        // The load runs asynchronously into the row's ImageView, which may be a recycled view,
        // with the options and listener shared by every row.
        imageLoader.displayImage(picUrl,  holder.iv_tp, options, animateFirstListener);


        return convertView;
    }
}
