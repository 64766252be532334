/*
 * Binds a list of blog posts to list rows and handles the per-row actions: report, agree and
 * reply. Each row is inflated once, its child views are cached in a ViewHolder stored as the
 * view's tag, and recycled rows are re-bound by getView from the Comment at that position. The
 * list passed to the constructor is kept by reference, so the setDatas and addDatas methods change
 * the caller's list as well. Row actions check the login flag from the application's SpfHelper
 * before they open another screen or change the item.
 */
package com.dormetec.adapter.blog;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.AgainstActivity;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.house.AddReplyActivity;
import com.orange.anhuipeople.entity.Comment;
import com.dormetec.app.WxahApplication;
import com.dormetec.helper.SpfHelper;

import java.util.List;

public class BlogAdapter extends BaseAdapter implements View.OnClickListener {


    private List<Comment> items;
    private LayoutInflater inflater;
    /**
     * Overwritten on every getView call, so it always points at the holder of the row bound last;
     * click listeners must capture a local copy instead of reading this field later.
     */
    private ViewHolder holder;
    /**
     * Shared preference helper taken from the application singleton; its isLogin and mid values
     * are read each time a row action fires, not once at bind time.
     */
    private SpfHelper spfHelper;
    private Context context;

    public BlogAdapter(Context context, List<Comment> items) {
        this.context = context;
        spfHelper = WxahApplication.getInstance().getSpfHelper();
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Replaces the contents in place, so the adapter keeps sharing the same list object with
     * whoever created it.
     */
    public void setDatas(List<Comment> beans) {
        items.clear();
        items.addAll(beans);
        notifyDataSetChanged();
    }

    public void addDatas(List<Comment> beans) {
        items.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Inserts at the given index, shifting later items; because ids are positions, every shifted
     * row gets a new id.
     */
    public void addDatas(int position, List<Comment> beans) {
        items.addAll(position, beans);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so the list view is refreshed only
     * when a later notify happens.
     */
    public void clearDatas() {
        items.clear();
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
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflating with attachToRoot false lets the ListView add the row itself while still
            // applying the parent's layout params.
            convertView = inflater.inflate(R.layout.item_blog, parent, false);
            holder = new ViewHolder();
            initView(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // the holder of this row, used by its click listeners
        final ViewHolder itemHolder = holder;

        final Comment item = items.get(position);
        // The avatar URL is the upload base path with the item's img value appended.
        holder.head.setImageURI(Uri.parse("http://www.images.example/upload/file/" + item.getImg()));
        holder.tv_name.setText(item.getMname());
        holder.tv_content.setText(item.getConcent());
        holder.tv_time.setText(item.getCtime());
        holder.tv_agree_num.setText(item.getActionZ());
        holder.tv_comment_num.setText(item.getRemark());

        // The location row is hidden again when empty, so a recycled row never keeps the previous
        // item's location.
        if (!item.getLocation().equals("")){
            holder.tv_loaction.setVisibility(View.VISIBLE);
            holder.tv_loaction.setText(item.getLocation());
        } else {
            holder.tv_loaction.setVisibility(View.GONE);
        }
        // The comment link appears only when remark parses to a positive number; for example
        // remark "3" shows a label containing 3 and tags the label with this row's position.
        if (!TextUtils.isEmpty(item.getRemark()) && Integer.parseInt(item.getRemark()) > 0) {
            holder.item_personal_zan_imgitem_personal_zan_lab.setVisibility(View.VISIBLE);
            holder.item_personal_zan_imgitem_personal_zan_lab.setText("查看" + item.getRemark() + "条评论");
            holder.item_personal_zan_imgitem_personal_zan_lab.setTag(position);
        }
        else {//不显示数量
            holder.item_personal_zan_imgitem_personal_zan_lab.setVisibility(View.GONE);
        }
        // All three thumbnails share the adapter as their click listener, which dispatches on view
        // id.
        holder.img1.setOnClickListener(this);
        holder.img2.setOnClickListener(this);
        holder.img3.setOnClickListener(this);
        String fileName = item.getFilename();
        if(!TextUtils.isEmpty(fileName)){
            holder.ll_imgs.setVisibility(View.VISIBLE);
            // filename holds comma-separated names; for "a.jpg,b.jpg" the split gives two entries,
            // so img1 and img2 are loaded and img3 is hidden, and any names past the third are
            // ignored.
            String[] imgA = fileName.split(",");
            if (imgA.length == 1){
                String userpicUrl = "http://www.images.example/upload/file/" + imgA[0];
                holder.img1.setImageURI(Uri.parse(userpicUrl));
                holder.img2.setVisibility(View.GONE);
                holder.img3.setVisibility(View.GONE);
            } else if (imgA.length == 2){
                String userpicUrl = "http://www.images.example/upload/file/" + imgA[0];
                holder.img1.setImageURI(Uri.parse(userpicUrl));
                userpicUrl = "http://www.images.example/upload/file/" + imgA[1];
                holder.img2.setImageURI(Uri.parse(userpicUrl));
                holder.img2.setVisibility(View.VISIBLE);
                holder.img3.setVisibility(View.GONE);
            } else if (imgA.length >= 3){
                String userpicUrl = "http://www.images.example/upload/file/" + imgA[0];
                holder.img1.setImageURI(Uri.parse(userpicUrl));
                userpicUrl = "http://www.images.example/upload/file/" + imgA[1];
                holder.img2.setImageURI(Uri.parse(userpicUrl));
                userpicUrl = "http://www.images.example/upload/file/" + imgA[2];
                holder.img3.setImageURI(Uri.parse(userpicUrl));
                holder.img2.setVisibility(View.VISIBLE);
                holder.img3.setVisibility(View.VISIBLE);
            }

        } else {
            holder.ll_imgs.setVisibility(View.GONE);
        }

        holder.ll_report.setOnClickListener(view -> {
            // Only the exact value "0" counts as logged out; a null or any other value falls
            // through to the report screen, which receives the blog id and the type "bl".
            if ("0".equalsIgnoreCase(spfHelper.getData("isLogin"))) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                Intent intent = new Intent(context, AgainstActivity.class);
                Bundle bun = new Bundle();
                bun.putString("id", item.getCid());
                bun.putString("rtype", "bl");
                intent.putExtras(bun);
                context.startActivity(intent);
            }
        });

        // The value "z" marks a post the user already agreed with; the else branch restores the
        // original colors so a recycled row does not keep the highlighted style.
        if("z".equals(item.getIsaction())){
            holder.img_agree.setBackgroundResource(R.drawable.icon_zan_already);
            holder.tv_agree_num.setTextColor(0xff576B95);
        } else {
            holder.img_agree.setBackgroundResource(R.drawable.ico_zan);
            holder.tv_agree_num.setTextColor(holder.agreeNumColors);
        }
        // Tapping agree on a post not yet agreed updates the item and this row directly: actionZ
        // "4" becomes 5, the text becomes " 5" and isaction becomes "z", so a second tap changes
        // nothing.
        holder.ll_agree.setOnClickListener(view -> {
            if ("0".equalsIgnoreCase(spfHelper.getData("isLogin"))) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else if (!"z".equals(item.getIsaction())) {
                itemHolder.img_agree.setBackgroundResource(R.drawable.icon_zan_already);
                item.setIsaction("z");
                int number = Integer.parseInt(item.getActionZ()) + 1;
                item.setActionZ(number + "");
                itemHolder.tv_agree_num.setText(" " + number);
                itemHolder.tv_agree_num.setTextColor(0xff576B95);
            }
        });

        // Opens the reply screen for this post with the stored member id, the blog id as the
        // target, and empty id and parentid values; this path does not check the login flag.
        holder.ll_comment.setOnClickListener( view -> {
            Intent intent = new Intent(context, AddReplyActivity.class);
            intent.putExtra("mid", spfHelper.getData("mid"));
            intent.putExtra("type", "bl");
            intent.putExtra("action", "h");
            intent.putExtra("atarget", item.getCid());
            intent.putExtra("id", "");
            intent.putExtra("parentid", "");
            intent.putExtra("method", "quan2");
            context.startActivity(intent);
        });

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img1:
                break;
            case R.id.img2:
                break;
            case R.id.img3:
                break;

        }
    }
    /**
     * Looks up each child view once per inflated row and fills the current holder field, so it
     * must run after that field has been set to the new holder.
     */
    private void initView(View convertView) {
        holder.head = (SimpleDraweeView) convertView.findViewById(R.id.head);
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        holder.tv_loaction = (TextView) convertView.findViewById(R.id.tv_location);
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.img_agree = (ImageView) convertView.findViewById(R.id.img_agree);
        holder.tv_agree_num = (TextView) convertView.findViewById(R.id.tv_agree_num);
        // The default text colors are saved at inflation so getView can put them back on rows
        // whose post is not agreed.
        holder.agreeNumColors = holder.tv_agree_num.getTextColors();
        holder.img_comment = (ImageView) convertView.findViewById(R.id.img_comment);
        holder.ll_agree = (LinearLayout) convertView.findViewById(R.id.ll_agree);
        holder.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
        holder.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);
        holder.item_personal_zan_imgitem_personal_zan_lab = (TextView) convertView.findViewById(R.id.item_personal_zan_imgitem_personal_zan_lab);
        holder.ll_imgs = (LinearLayout) convertView.findViewById(R.id.ll_imgs);
        holder.img1 = (SimpleDraweeView) convertView.findViewById(R.id.img1);
        holder.img2 = (SimpleDraweeView) convertView.findViewById(R.id.img2);
        holder.img3 = (SimpleDraweeView) convertView.findViewById(R.id.img3);
        holder.ll_report = (LinearLayout) convertView.findViewById(R.id.ll_report);
    }

    /**
     * Caches a row's child views and its default agree-count colors so rebinding avoids repeated
     * findViewById calls.
     */
    private class ViewHolder {

        public SimpleDraweeView head, img1, img2, img3;
        public TextView tv_name, tv_content, tv_loaction, tv_time, tv_agree_num, tv_comment_num, item_personal_zan_imgitem_personal_zan_lab;
        public ImageView img_agree, img_comment;
        public LinearLayout ll_agree, ll_comment, ll_imgs, ll_report;
        public ColorStateList agreeNumColors;

    }
}
