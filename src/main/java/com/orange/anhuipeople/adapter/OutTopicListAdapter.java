/*
 * Topic list adapter built on MyBaseAdapter. It changes the row count so that any list except a
 * one-item list gets one extra row, and it binds no data in getView.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.anhuipeople.entity.Invitation;
import com.orange.anhuipeople.customview.CircularImage;

import java.util.List;

public class OutTopicListAdapter extends MyBaseAdapter<Invitation, View> {

    public OutTopicListAdapter(Context context, List<Invitation> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
    	/**
    	 * 只有一条数据时不再多加一项
    	 */
        if(list.size()!=1){
    		// Examples: 0 items give 1 row, 1 item gives 1 row, 3 items give 4 rows. An empty list
    		// still reports one row.
    		return list.size() + 1;
    	}else{
    		return 1;
    	}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns whatever recycled view the list passes in, without binding any data.
        return convertView;
    }

    class ViewHolder {
        private TextView title;

        private TextView time;
        private TextView replynum;

        private ImageView img_house;
        private CircularImage iv20;
        private TextView tv_xn;
        private LinearLayout ll_house_name;
        private TextView tv_house_name;

        private RelativeLayout iv_discuss;
    }

}
