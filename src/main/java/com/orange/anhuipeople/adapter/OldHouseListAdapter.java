/*
 * Turns a list of OldHouse records into rows of the house_item_second layout. For each row it
 * works out a review status from two state strings, builds a one-line description from room, hall,
 * bathroom, size and decoration, and shows up to three feature tags. setCurrentStatus sets the
 * display mode, house type and list type, and these decide whether the edit and delete buttons
 * appear. Button clicks go to the static instance of ManageMySecondHouseActivity or
 * FavoriteMySecondHouseActivity, depending on the list type. Call setList before the adapter is
 * attached, because getCount reads the list directly.
 */
package com.orange.anhuipeople.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.FavoriteMySecondHouseActivity;
import com.orange.anhuipeople.activity.house.ManageMySecondHouseActivity;
import com.orange.anhuipeople.entity.OldHouse;
import com.orange.anhuipeople.util.StringUtil;

import java.util.List;

public class OldHouseListAdapter extends BaseAdapter {
    public static final int STATUS_NORMAL = 0;//正常的数据
    public static final int STATUS_EDIT_DELETE = 1;//可修改可删除的数据
    public static final int STATUS_DELETE = 2;//可删除的数据
    public static final int TYPE_SECOND = 0;//二手房
    public static final int TYPE_RENT = 1;//租房
    private static final int UNCHECK = 0;//待审核
    private static final int PASS = 1;//已通过
    private static final int UNPASS = 2;//未通过
    /**
     * getView reads currentStatus, currentType and currentListType each time it binds a row, so a
     * change made through setCurrentStatus shows only on rows bound after that change.
     */
    private int currentStatus = STATUS_NORMAL;
    private int currentType = TYPE_NULL;
    public static final int TYPE_NULL = -1;
    /**
     * getView overwrites this at the start of each call and reads it later in the same call to
     * decide whether the edit button shows. It holds nothing about a row from one call to the
     * next.
     */
    private int passState;
    public static final int LIST_TYPE_MY_HOUSE = 0;
    public static final int LIST_TYPE_MY_FAVORITE = 1;
    private int currentListType = 0;

    /**
     * Sets all three modes together. It does not call notifyDataSetChanged, so rows already on
     * screen keep their old buttons until the list is refreshed.
     */
    public void setCurrentStatus(int currentStatus, int type, int currentListType) {
        this.currentStatus = currentStatus;
        this.currentType = type;
        this.currentListType = currentListType;
    }

    private List<OldHouse> list;
    private Context context = null;
    private LayoutInflater inflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public OldHouseListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One placeholder drawable covers loading, an empty URI and a failed load. Images are
        // cached in memory and on disk, EXIF orientation is applied, and a corner radius of 0
        // leaves the corners square.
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

    public List<OldHouse> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show up
     * after notifyDataSetChanged.
     */
    public void setList(List<OldHouse> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // list is null until setList has been called, so this needs setList to have run first.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is also used as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OldHouse appHouse = list.get(position);
        // A recycled view is reused without a holder, so every widget is looked up again. Each
        // visibility below is set explicitly because a recycled row keeps its earlier state.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.house_item_second, null);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        TextView tv_ispass = (TextView) convertView.findViewById(R.id.tv_ispass);
        final String secondHouseState = appHouse.getExastatus();
        final String communityState = appHouse.getXiaoqusta();
        // Order matters. If either state is re-edit or unreviewed, the row is pending. Otherwise,
        // if either state is not passed, the row is not passed. Anything else, null included,
        // counts as passed. Example: community "未通过" with house "未审核" gives pending, because the
        // first branch wins.
        if("重新编辑".equals(communityState)||"未审核".equals(communityState)||"未审核".equals(secondHouseState)||"重新编辑".equals(secondHouseState)){
        	tv_ispass.setText("待审核");
        	passState=UNCHECK;
        }else if("未通过".equals(communityState)||"未通过".equals(secondHouseState)){
        	tv_ispass.setText("未通过");
        	passState=UNPASS;
        }else{
        	tv_ispass.setText("已通过");
        	passState=PASS;
        }
        // The status label is hidden by default and shown only when the adapter's context is
        // ManageMySecondHouseActivity.
        tv_ispass.setVisibility(View.GONE);
        if (context instanceof ManageMySecondHouseActivity) {
        	tv_ispass.setVisibility(View.VISIBLE);
		}
        String imgName = appHouse.getIco();
        // The image URL is the fixed upload base followed by the item's ico file name.
        String picUrl = "http://www.photohost.example/upload/file/" + imgName;
        imageLoader.displayImage(picUrl, img, options, animateFirstListener);

        TextView tv_title = (TextView) convertView.findViewById(R.id.title);
        String title = appHouse.getTitle();
        tv_title.setText(title);

        String des = "";
        TextView tv_des=(TextView) convertView.findViewById(R.id.tv_des);
        String room = appHouse.getRoom();
        String hall = appHouse.getHall();
        String guard = appHouse.getGuard();
        // The counts are parsed only to check whether they are positive. A non-empty value that is
        // not an integer makes parseInt throw NumberFormatException.
        int intRoom = 0;
        int intHall = 0;
        int intGuard = 0;
        if(StringUtil.isNotEmptyString(room)){
        	intRoom = Integer.parseInt(room.trim());
        }
        if(StringUtil.isNotEmptyString(hall)){
        	intHall = Integer.parseInt(hall.trim());
        }
        if(StringUtil.isNotEmptyString(guard)){
        	intGuard = Integer.parseInt(guard.trim());
        }
        // Zero counts are left out, and the untrimmed text is appended. Example: room "3", hall
        // "2", guard "0", size "90" and no decoration give "3室2厅   90".
        if(intRoom>0){
        	des = des + room+"室";
        }
        if(intHall>0){
        	des = des + hall+"厅";
        }
        if(intGuard>0){
        	des = des + guard+"卫";
        }
        String size = appHouse.getSize();
        if(StringUtil.isNotEmptyString(size)){
        	des = des +"   "+size;
        }
        String decorate = appHouse.getDecoration();
        if(StringUtil.isNotEmptyString(decorate)){
        	des = des +"  "+ decorate;
        }
        tv_des.setText(des);
        
        TextView tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        String price = appHouse.getPrice();
        tv_price.setText(price);
        TextView tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        String distance = appHouse.getLocation();
        tv_distance.setText(distance);
        TextView tv_area_name = (TextView) convertView.findViewById(R.id.tv_area_name);
        String area_name = appHouse.getCname();
        tv_area_name.setText(area_name);
        Button btn_edit = (Button) convertView.findViewById(R.id.rl_edit);

        Button btn_delete = (Button) convertView.findViewById(R.id.rl_delete);
        // NORMAL hides both buttons. EDIT_DELETE always shows delete, and shows edit only when the
        // row is not pending review. DELETE shows delete only.
        if (currentStatus == STATUS_NORMAL) {
        	btn_edit.setVisibility(View.GONE);
            btn_delete.setVisibility(View.GONE);
        } else if (currentStatus == STATUS_EDIT_DELETE) {
        	if(passState!=UNCHECK){
        		btn_edit.setVisibility(View.VISIBLE);
        	}else{
        		btn_edit.setVisibility(View.GONE);
        	}
            btn_delete.setVisibility(View.VISIBLE);
            // In EDIT_DELETE mode, click listeners are attached only when the type is TYPE_SECOND.
            // Each listener captures the final position of this binding.
            if (currentType == TYPE_SECOND) {
                btn_edit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        editSecondHouseInfo(position);
                    }
                });
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteSecondHouseInfo(position);
                    }
                });
            }
        } else if (currentStatus == STATUS_DELETE) {
            btn_edit.setVisibility(View.GONE);
            btn_delete.setVisibility(View.VISIBLE);
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteSecondHouseInfo(position);
                }
            });
        }
        
        // Features are split on the full-width comma "，" only. All three tags are hidden first,
        // then shown in order. Example: "A，B，C，D" shows A, B and C, and the loop stops at the
        // third tag.
        RelativeLayout rl_feature=(RelativeLayout) convertView.findViewById(R.id.rl_feature);
        String feature = appHouse.getFeature();
        if(StringUtil.isNotEmptyString(feature)){
        	rl_feature.setVisibility(View.VISIBLE);
		 TextView tv_key1=(TextView) convertView.findViewById(R.id.tv_key1);
		 TextView tv_key2=(TextView) convertView.findViewById(R.id.tv_key2);
		 TextView tv_key3=(TextView) convertView.findViewById(R.id.tv_key3);
		 String[] featureArray = feature.split("，");
		 tv_key1.setVisibility(View.GONE);
		 tv_key2.setVisibility(View.GONE);
		 tv_key3.setVisibility(View.GONE);
		 for (int i=0;i<featureArray.length;i++) {
			   if(i==0){
				   tv_key1.setVisibility(View.VISIBLE);
				   tv_key1.setText(featureArray[i]);
			   }else if(i==1){
				   tv_key2.setVisibility(View.VISIBLE);
				   tv_key2.setText(featureArray[i]);
			   }else if(i==2){
				   tv_key3.setVisibility(View.VISIBLE);
				   tv_key3.setText(featureArray[i]);
				   break;
			   }
		  }
        }else{
        	rl_feature.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Acts only in LIST_TYPE_MY_HOUSE, through ManageMySecondHouseActivity's static instance. In
     * the favorite list, edit does nothing.
     */
    protected void editSecondHouseInfo(int position) {
        OldHouse item = list.get(position);
        if (currentListType == LIST_TYPE_MY_HOUSE) {
            ManageMySecondHouseActivity.instance.editHouseInfo(item);
        }

    }

    /**
     * Routing follows the list type: own houses go to deleteHouse with the position and the item,
     * favorites go to deleteServerFavorite with the position and the oid. Any other list type does
     * nothing.
     */
    protected void deleteSecondHouseInfo(int position) {
        OldHouse item = list.get(position);
        if (currentListType == LIST_TYPE_MY_HOUSE) {
            ManageMySecondHouseActivity.instance.deleteHouse(position, item);
        } else if (currentListType == LIST_TYPE_MY_FAVORITE) {
            FavoriteMySecondHouseActivity.instance.deleteServerFavorite(position, item.getOid());
        }
    }

    public class ViewHolder {
        public RelativeLayout rl_readAll;
        public TextView title;
        public TextView summary;
        public TextView createTime;
        public ImageView pic;
        public ImageView business_new;
    }


}
