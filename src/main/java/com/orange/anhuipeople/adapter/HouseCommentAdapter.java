/*
 * Binds a list of SecondEvaluate reviews into list rows that show a name, a star score, the text,
 * a time and up to three photos. setList must be called before the list is shown, because getCount
 * reads the list directly. Each row is inflated once, and its looked-up child views are kept in a
 * ViewHolder stored as the row's tag. When a row is reused, its photo area is reset before the new
 * item is bound. Photos load asynchronously through the shared ImageLoader, and every call uses
 * the same display options and listener.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.SecondEvaluate;
import com.orange.anhuipeople.util.Utils;
import com.orange.view.StarGroupView;

import java.util.List;

public class HouseCommentAdapter extends BaseAdapter{
	private List<SecondEvaluate> list;
	private Context context;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * One listener instance is shared by every displayImage call made by this adapter.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	
	public HouseCommentAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * No notifyDataSetChanged happens here, so a caller swapping lists on a visible adapter must
	 * trigger the refresh itself.
	 */
	public void setList(List<SecondEvaluate> list){
		this.list = list;
	}
	
	@Override
	public int getCount() {
		// The list field starts null and is only assigned by setList.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position reports a null item and an id of 0, so callers needing the review must
		// read it from the list they passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SecondEvaluate item = list.get(position);
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// child lookups are cached once.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_housecomment, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.item_point = (StarGroupView) convertView.findViewById(R.id.item_point);
			holder.tv_item_content = (TextView) convertView.findViewById(R.id.tv_item_content);
			holder.ll_img_list = (LinearLayout) convertView.findViewById(R.id.ll_img_list);
			holder.image_1 = (ImageView) convertView.findViewById(R.id.image_1);
			holder.image_2 = (ImageView) convertView.findViewById(R.id.image_2);
			holder.image_3 = (ImageView) convertView.findViewById(R.id.image_3);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			
			convertView.setTag(holder);
		}else{
			holder  = (ViewHolder) convertView.getTag();
			// A recycled row may still show the previous review's photos. For example, if a row
			// showed a review with 3 photos and is reused for a review with none, these resets
			// keep the old images from appearing.
			holder.ll_img_list.setVisibility(View.GONE);
			// INVISIBLE, unlike GONE, keeps each slot's layout space.
			holder.image_1.setVisibility(View.INVISIBLE);
			holder.image_2.setVisibility(View.INVISIBLE);
			holder.image_3.setVisibility(View.INVISIBLE);
		}

		
		
		holder.tv_name.setText(item.getName());
		holder.item_point.setStar(item.getTotal());
		holder.tv_item_content.setText(item.getContent());
		holder.tv_time.setText(item.getOpttime());
		
		List<String> temp = item.getImg();
		// A null or empty photo list leaves the photo strip hidden.
		if(temp!=null && temp.size()>0){
			holder.ll_img_list.setVisibility(View.VISIBLE);
			// Sizes 1 to 3 fill that many slots; with four or more photos the first three are
			// shown.
			switch(Math.min(temp.size(), 3)){
			case 1:
				holder.image_1.setVisibility(View.VISIBLE);
				// Each stored value is a file name appended to a fixed upload path prefix.
				imageLoader.displayImage("http://www.photo-host.example/upload/file/"+temp.get(0), holder.image_1,
						Utils.newsoptions, animateFirstListener);
				break;
			case 2:
				holder.image_1.setVisibility(View.VISIBLE);
				holder.image_2.setVisibility(View.VISIBLE);
				imageLoader.displayImage("http://www.photo-host.example/upload/file/"+temp.get(0), holder.image_1,
						Utils.newsoptions, animateFirstListener);
				imageLoader.displayImage("http://www.photo-host.example/upload/file/"+temp.get(1), holder.image_2,
						Utils.newsoptions, animateFirstListener);
				break;
			case 3:
				holder.image_1.setVisibility(View.VISIBLE);
				holder.image_2.setVisibility(View.VISIBLE);
				holder.image_3.setVisibility(View.VISIBLE);
				imageLoader.displayImage("http://www.photo-host.example/upload/file/"+temp.get(0), holder.image_1,
						Utils.newsoptions, animateFirstListener);
				imageLoader.displayImage("http://www.photo-host.example/upload/file/"+temp.get(1), holder.image_2,
						Utils.newsoptions, animateFirstListener);
				imageLoader.displayImage("http://www.photo-host.example/upload/file/"+temp.get(2), holder.image_3,
						Utils.newsoptions, animateFirstListener);
				
				break;
			
			}
		}
		return convertView;
	}

	/**
	 * Holds the child views found once per inflated row, so rebinding skips the findViewById
	 * calls.
	 */
	class ViewHolder{
		private TextView tv_name;
		private StarGroupView item_point;
		private TextView tv_item_content;
		private LinearLayout ll_img_list;
		private ImageView image_1,image_2,image_3;
		private TextView tv_time;
	}
}
