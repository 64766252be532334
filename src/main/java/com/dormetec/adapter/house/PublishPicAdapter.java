/*
 * Feeds a grid of picked picture URIs in which the last list entry is always treated as the
 * add-picture cell rather than as a picture. Each cell is sized square from the screen width so
 * three fit across. Each real picture is loaded through Fresco at a reduced size and gets a delete
 * button that removes it from the list. The last cell is cleared and shows no delete button. The
 * list passed in is held by reference, so the mutators and delete clicks change the caller's list
 * too.
 */
package com.dormetec.adapter.house;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.orange.anhuipeople.R;
import com.dormetec.util.DensityUtil;

import java.util.List;

public class PublishPicAdapter extends BaseAdapter {
    private List<String> items;
    private LayoutInflater inflater;
    private int width, height;
    private Context context;
    private ViewHolder holder;

    public PublishPicAdapter(Context context, List<String> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Cell side is the screen width minus DensityUtil.dip2px(context, 56), split three ways
        // with integer division; if that call returns 168 on a 1080-pixel-wide screen, each cell
        // is (1080 - 168) / 3 = 304 pixels.
        width = (dm.widthPixels - DensityUtil.dip2px(context, 56)) / 3;
        height = width;
    }

    public void setDatas(List<String> beans) {
        // The list is replaced wholesale, so beans must already end with the placeholder entry, or
        // its last real picture will be drawn as the add cell.
        items.clear();
        items.addAll(beans);
        notifyDataSetChanged();
    }

    public void addDatas(List<String> beans) {
        items.addAll(beans);
        notifyDataSetChanged();
    }

    // The last entry is the "add picture" placeholder, so new pictures go before it.
    public void addData(String uri) {
        // Needs at least the placeholder in the list; on an empty list the index is -1 and
        // List.add throws IndexOutOfBoundsException.
        items.add(items.size()-1,uri);
        notifyDataSetChanged();
    }

    public void addDatas(int position, List<String> beans) {
        items.addAll(position, beans);
        notifyDataSetChanged();
    }
    public void removeData(String  item) {
        items.remove(item);
        notifyDataSetChanged();
    }
    public void clearDatas() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_publish_pic, parent, false);
            holder = new ViewHolder();
            // The size is applied only when the view is first inflated; recycled views keep it.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
            convertView.setLayoutParams(params);
            holder.fresco_img = (SimpleDraweeView) convertView.findViewById(R.id.fresco_img);
            holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String item = items.get(position);
        // Only the position decides which cell is the placeholder; the string stored there is
        // never loaded.
        if (position != items.size() - 1) {
            // ResizeOptions makes Fresco decode at about 200 by 200 pixels instead of the full
            // picture size.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item)).setResizeOptions(new ResizeOptions(200, 200)).build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(holder.fresco_img.getController())
                    .setImageRequest(imageRequest)
                    .build();
            holder.fresco_img.setController(controller);
            holder.img_delete.setVisibility(View.VISIBLE);
            holder.img_delete.setOnClickListener(view -> {
                // List.remove(Object) drops the first equal string, so with duplicate URIs an
                // earlier copy is removed rather than necessarily this cell.
                items.remove(item);
                notifyDataSetChanged();
            });
        } else {
            // Clearing the image stops a recycled view from still showing the picture it held
            // before.
            holder.fresco_img.setImageURI(null);
            holder.img_delete.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView fresco_img;
        ImageView img_delete;
    }

}
