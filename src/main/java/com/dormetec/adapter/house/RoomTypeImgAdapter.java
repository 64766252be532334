/*
 * Feeds a RecyclerView with Apartment records. Each row shows a picture from a fixed upload path
 * and a one-line summary of room, hall, guard and size. Clicks on a row's ll_view go to an
 * optional listener set through setOnItemClickLitener, which receives the row's item view and its
 * position. setDatas swaps in the caller's list by reference and redraws every row.
 */
package com.dormetec.adapter.house;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Apartment;

import java.util.ArrayList;
import java.util.List;

public class RoomTypeImgAdapter extends RecyclerView.Adapter<RoomTypeImgAdapter.MyViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before setDatas is ever called.
     */
    private List<Apartment> items = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;
    private Context context;
    public RoomTypeImgAdapter(Context context) {
        this.context=context;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    public void setDatas(List<Apartment> items){
        // The adapter keeps the given list itself, so a null list makes getItemCount throw
        // NullPointerException.
        this.items=items;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_roomtype,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Apartment item = items.get(position);
        holder.ll_view.setOnClickListener((View v) -> {
            // The listener is read at click time, so one set after binding still receives clicks.
            if (mOnItemClickLitener != null) {
                // Reports the position captured when this row was last bound.
                mOnItemClickLitener.onItemClick(holder.itemView, position);
            }
        });
        holder.fresco_img.setImageURI(Uri.parse("http://www.house-portal.example/upload/file/"+item.getImg()));
        // Every part is appended as is, with no check for zero or empty values; room 3, hall 2,
        // guard 1 and size 110 give "3室2厅1卫  110㎡".
        holder.tv_info.setText(item.getRoom()+"室"+
                item.getHall()+"厅"+item.getGuard()+"卫  "
                +item.getSize()+"㎡");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_view;
        SimpleDraweeView fresco_img;
        TextView tv_info;
        public MyViewHolder(View itemView) {
            super(itemView);
            ll_view = (LinearLayout) itemView.findViewById(R.id.ll_view);
            fresco_img=(SimpleDraweeView)itemView.findViewById(R.id.fresco_img);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }
}
