/*
 * Grid adapter for the album picker. Each cell shows a BucketBean's cover, loaded through Fresco
 * from its local file path, along with its name and picture count. The cell width is worked out
 * once in the constructor so that two square cells fit in a row. getView sizes only newly inflated
 * cells; recycled ones keep that size.
 */
package com.dormetec.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormetec.util.DensityUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.bean.BucketBean;

import java.io.File;
import java.util.List;

/**
 * 相册列表：每格一个相册，封面、名称和图片数
 */
public class PicExploreAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<BucketBean> buckets;
    private int width;

    /**
     * On a 1080 px wide screen where dip2px(context, 15) gives 45 px, each cell is (1080 - 45) / 2
     * = 517 px wide, and the integer division drops the half pixel.
     */
    public PicExploreAdapter(Context context, List<BucketBean> buckets) {
        inflater = LayoutInflater.from(context);
        this.buckets = buckets;
        // two square covers per row
        width = (context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 15)) / 2;
    }

    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_explore_pic, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT));
            // Making the cover as tall as the cell is wide keeps it square.
            convertView.findViewById(R.id.pic).getLayoutParams().height = width;
        }
        BucketBean item = buckets.get(position);
        SimpleDraweeView pic = (SimpleDraweeView) convertView.findViewById(R.id.pic);
        // setOldController lets a recycled cell reuse its Fresco controller, and ResizeOptions
        // asks Fresco to decode the file at about 200 x 200 rather than at full size.
        pic.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(pic.getController())
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(item.getPath())))
                        .setResizeOptions(new ResizeOptions(200, 200)).build())
                .build());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getBucket_name());
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(item.getCount() + "张");
        return convertView;
    }
}
