/*
 * Shows advantage tags that the user can toggle, with at most three selected at once. A parallel
 * list of flags, one per tag, holds each tag's checked state, and a counter tracks how many flags
 * are set. setCheckedState flips a flag and notifies, so getView repaints each tag with its
 * checked or unchecked colour and background. getCheckedTag joins the checked tags into one
 * string.
 */
package com.dormetec.adapter.house;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orange.anhuipeople.R;
import com.dormetec.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     des  : 房源优势标签适配器
 * </pre>
 */

public class HouseTagAdapter extends BaseAdapter {

    private List<String> tags;
    private Context context;
    private LayoutInflater inflater;
    private ViewHolder holder;
    /**
     * Holds one flag per tag, by index. It is filled once in the constructor from the tag count,
     * so it matches the tags list only as that list was then.
     */
    protected List<Boolean> mChecked = new ArrayList<Boolean>();
    /**
     * Counts the true flags in mChecked and is kept in step by setCheckedState, staying between 0
     * and 3.
     */
    private int checkedCount = 0;

    public class ViewHolder {
        private TextView tv_name;
    }

    public HouseTagAdapter(Context context, List<String> tags) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.tags = tags;
        initData();
    }

    /**
     * <pre>
     *     desc   : 初始化选中状态
     * </pre>
     */
    private void initData() {
        for (int i = 0; i < tags.size(); i++) {
            mChecked.add(false);
        }
    }

    /**
     * <pre>
     *     desc   : 设置选中状态
     *     params : [position]
     * </pre>
     */
    public void setCheckedState(int position) {
        // With three tags checked, tapping a fourth raises the count to 4, which is over 3. The
        // count drops back to 3, the toast shows, and the method returns before setting the flag
        // or notifying.
        if (mChecked.get(position)) {
            // 已选中,取消
            checkedCount--;
            mChecked.set(position, false);
        } else {
            // 未选中
            checkedCount++;
            if (checkedCount > 3) {
                // 超过三个标签,撤销本次选择
                checkedCount--;
                ToastUtil.showShort(context.getApplicationContext(), "最多只能选择3个标签");
                return;
            }
            mChecked.set(position, true);
        }
        notifyDataSetChanged();
    }

    /**
     * <pre>
     *     desc   : 获取选中标签
     * </pre>
     */
    public String getCheckedTag() {
        // Every checked tag is followed by a full-width comma, the last one too, e.g. "A，B，", as the
        // lists split it. Nothing checked gives "". Order follows the tags list, not click order.
        String checkedTag = "";
        for (int i = 0; i < tags.size(); i++) {
            if (mChecked.get(i)) checkedTag += tags.get(i) + "，";
        }
        return checkedTag;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_house_tag, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(tags.get(position));
        // Both branches set the colour and the background, since a recycled row may carry the
        // other state.
        if (mChecked.get(position)) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.white_p));
            holder.tv_name.setBackgroundResource(R.drawable.bg_tag_p);
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.text_tab));
            holder.tv_name.setBackgroundResource(R.drawable.bg_tag_n);
        }

        return convertView;
    }
}
