/*
 * Shows SpecialHouse entries as rows of item_spacial_point, each with a picture from the upload
 * folder, a title and the opttime value. Rows are recycled through a ViewHolder kept in the view's
 * tag, so the three views are looked up only once per inflated row. setList replaces the data and
 * refreshes the list in one step.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.SpecialHouse;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;

import java.util.List;

public class SpecialHouseListAdapter extends BaseAdapter {

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    private Context context;
    private List<SpecialHouse> list;

    /**
     * The list must not be null, since getCount reads its size directly.
     */
    public SpecialHouseListAdapter(Context context, List<SpecialHouse> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<SpecialHouse> list) {
        this.list = list;
        // Tells the attached list view to query the count and rows again, so the new data shows
        // without further calls.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound straight from the list by position, so no item object or id is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A row is inflated only when there is none to recycle; its holder is stored as the tag
        // and read back on reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_spacial_point, null);
            
            holder.iv_special_img = (ImageView) convertView.findViewById(R.id.iv_special_img);
            holder.tv_title_special = (TextView) convertView.findViewById(R.id.tv_title_special);
            holder.tv_content_special = (TextView) convertView.findViewById(R.id.tv_content_special);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SpecialHouse sp = list.get(position);
        String img = sp.getImg();
        // With no image name the recycled row's image view is cleared, so it does not keep the
        // previous row's picture.
        if(!StringUtil.isEmpty(img)){
        	imageLoader.displayImage("http://www.portal.example/upload/file/" + img, holder.iv_special_img, Utils.newsoptions, animateFirstListener);
        } else {
        	imageLoader.cancelDisplayTask(holder.iv_special_img);
        	holder.iv_special_img.setImageDrawable(null);
        }
        holder.tv_title_special.setText(sp.getTitle());
        // The content view shows the opttime field, not any body text.
        holder.tv_content_special.setText(sp.getOpttime());
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_special_img;
        private TextView tv_title_special;
        private TextView tv_content_special;
    }

}
