/*
 * Shows a building's consultants as rows with a name, a head image in a Fresco SimpleDraweeView
 * and a phone area. Tapping the phone area opens a YoDialog asking for confirmation, and
 * confirming starts a call intent for that consultant's number. The list starts empty, and
 * setDatas swaps in the caller's list. getView reuses rows through a ViewHolder kept in each row's
 * tag.
 */
package com.dormetec.adapter.house;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.bean.house.Consultant;
import com.dormetec.customview.dialog.YoDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     des  : 楼盘置业顾问适配器
 * </pre>
 */

public class ConsultantAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount returns 0 before setDatas is called.
     */
    private List<Consultant> items = new ArrayList<>();
    private Context context;
    private ViewHolder holder;

    public ConsultantAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Stores the caller's list itself, not a copy, and does not call notifyDataSetChanged.
     */
    public void setDatas(List<Consultant> items) {
        this.items = items;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_consultant, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.fresco_head = (SimpleDraweeView) convertView.findViewById(R.id.fresco_head);
            holder.rl_phone = (RelativeLayout) convertView.findViewById(R.id.rl_phone);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Consultant item = items.get(position);
        // The item's image name is appended to a fixed server path to form the head image address.
        holder.fresco_head.setImageURI(Uri.parse("http://www.homeportal.example/clientAction.do?files/ads/" + item.getImg()));
        holder.tv_name.setText(item.getName());

        // A new listener is set on every bind, replacing the one from the row's previous item, so
        // the dialog always gets this row's phone number.
        holder.rl_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipCallDialog(item.getPhone());
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        SimpleDraweeView fresco_head;
        RelativeLayout rl_phone;
    }

    /**
     * 提示拨打电话
     */
    private YoDialog tipCallDialog(final String phone) {
        // Builds and shows the dialog in one chain and returns the shown dialog. OK cancels the
        // dialog and then starts an ACTION_CALL intent with a tel: URI for the number. Cancel does
        // nothing in the callback.
        return new YoDialog.Builder(context)
                .setContent("确定拨打 " + phone + " 吗？")
                .setPositiveText(android.R.string.ok)
                .setNegativeText(android.R.string.cancel)
                .callback(new YoDialog.ButtonCallback() {
                    @Override
                    public void onPositive(YoDialog dialog) {
                        dialog.cancel();
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
                        context.startActivity(intent);
                    }

                    @Override
                    public void onNegative(YoDialog dialog) {

                    }
                })
                .show();
    }


}
