package com.dormetec.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.orange.anhuipeople.R;
import com.dormetec.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicDetailExploreAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	
	private List<File> pics;
	
	/**
	 * Each instance keeps its own check list, one flag per picture.
	 */
	private List<Boolean> mChecked;
	
	private int width;
	
	private int height;
	
	private ViewHolder holder;
	
	private class ViewHolder{
		SimpleDraweeView pic;
		CheckBox checkbox;
	}
	
	public PicDetailExploreAdapter(Context context, List<File> pics){
		inflater = LayoutInflater.from(context);
		
		this.pics = pics;
		
		initData();
		
		WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(dm);
		// Three columns share the screen width minus 22 dp. For example, a 1080 px screen where 22
		// dp is worth 66 px gives (1080 - 66) / 3 = 338 px per cell, with integer division
		// dropping any remainder.
		width = (dm.widthPixels - DensityUtil.dip2px(context, 22)) / 3;
		height = width;
		
	}

	private void initData() {
		// One false flag per picture, created once, so the indexes match pics only while that list
		// keeps its size.
		mChecked = new ArrayList<Boolean>();
		for(int i=0; i<pics.size(); i++){
			mChecked.add(false);
		}
	}
	
	public boolean getChecked(int position){
		return mChecked.get(position);
	}
	
	public void setChecked(int position){
		// Flips the flag rather than setting it, so two calls restore the old state.
		mChecked.set(position, !mChecked.get(position));
	}
	
	public ArrayList<String> getCheckedList(){
		ArrayList<String> checkedFiles = new ArrayList<String>(); 
		for(int i=0; i<pics.size(); i++){
			if(mChecked.get(i)){
				File f = pics.get(i);
				checkedFiles.add("file://"+f.getAbsolutePath());
			}
		}
		return checkedFiles;
	}
	
	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println(position);
		if(null == convertView){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_explore_pic_detail, parent, false);
			// Applied only to new cells, because recycled cells already carry the square size.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
			convertView.setLayoutParams(params);

			holder.pic = (SimpleDraweeView)convertView.findViewById(R.id.pic);
			holder.checkbox = (CheckBox)convertView.findViewById(R.id.checkbox);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		File item = pics.get(position);

		// ResizeOptions lets Fresco decode the file at about 200 by 200 instead of at full size.
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://"+item.getAbsolutePath())).setResizeOptions(new ResizeOptions(200, 200)).build();

		// Passing the old controller lets Fresco reuse it on a recycled cell.
		PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
				.setOldController(holder.pic.getController())
				.setImageRequest(request)
				.build();

		holder.pic.setController(controller);

		// Set on every call because a recycled cell still shows the previous picture's state.
		holder.checkbox.setChecked(mChecked.get(position));

		return convertView;
	}
	
	

}
