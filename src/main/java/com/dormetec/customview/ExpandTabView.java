/*
 * A bar with one tab, showing a title and an arrow icon; tapping the tab opens a full-screen popup
 * holding a list, and tapping again closes it. The views are built in the constructors, and
 * initTab then fills the list and installs the selection callback. Choosing a list item shortens
 * it to maxLength for the title, closes the popup, marks the item in the adapter and reports the
 * choice with this view's id. The popup is created on the first open, is closed when the view
 * leaves its window, and clears the tab's selected state whenever it is dismissed.
 */
package com.dormetec.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orange.anhuipeople.R;
import com.dormetec.adapter.PopupWindowItemAdapter;
import com.dormetec.util.DensityUtil;

import java.util.List;

/**
 * only single item Support.
 */
public class ExpandTabView extends LinearLayout {

    private Context context;

    private TextView tv_tab_title;

    /**
     * Created by showPop on the first tap of the tab and reused afterwards; it is null until then.
     */
    private PopupWindow pop;
    private RelativeLayout pop_view, rl_btn;
    /**
     * Height given to the list inside the popup, half the screen height in pixels.
     */
    private int popMaxHeight;
    /**
     * tab最大字符长度
     */
    private int maxLength = 10;

    public ExpandTabView(Context context) {
        super(context);
        init(context);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes an open popup before the view detaches, so it is not left showing over a view
        // that is gone.
        hidePop();
        super.onDetachedFromWindow();
    }

    private View popListView;

    private void init(Context context) {
        this.context = context;
        this.setOrientation(HORIZONTAL);
        this.setBackgroundResource(R.color.bg_bottom_tab);
        popMaxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.5);// 弹框的最大高度为screen的50%
        //paint
        paint.setColor(Color.parseColor("#c9c9c9"));

        pop_view = new RelativeLayout(context);
        pop_view.setBackgroundColor(Color.parseColor("#80000000"));
        // Tapping the dim backdrop closes the popup; the backdrop is visible only inside the
        // popup, so pop is already set when this runs.
        pop_view.setOnClickListener(v -> pop.dismiss());

        popListView = LayoutInflater.from(context).inflate(
                R.layout.list_pop_single, null);

        // The list has a fixed height of half the screen, and the rest of the full-screen popup
        // stays as tappable backdrop.
        pop_view.addView(popListView, new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, popMaxHeight));

        // init bar
        rl_btn = new RelativeLayout(context);
        LinearLayout.LayoutParams rl_params = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT);
        // A width of 0 with weight 1 lets the tab fill the bar's whole width.
        rl_params.weight = 1;
        rl_btn.setGravity(Gravity.CENTER);
        rl_btn.setLayoutParams(rl_params);

        // title
        tv_tab_title = new TextView(context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textParams.rightMargin = DensityUtil.dip2px(context, 4);
        // The fixed id lets the icon be placed RIGHT_OF the title within the same RelativeLayout.
        tv_tab_title.setId(2);
        tv_tab_title.setSingleLine();
        tv_tab_title.setEllipsize(TextUtils.TruncateAt.END);
        tv_tab_title.setLayoutParams(textParams);
        // Title and icon copy the tab's selected state, so their color list and drawable switch
        // when the popup opens or closes.
        tv_tab_title.setDuplicateParentStateEnabled(true);
        tv_tab_title.setTextColor(getResources().getColorStateList(
                R.color.tab_expand_text));

        // bar
        final ImageView imgview = new ImageView(context);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(context, 14f),
                DensityUtil.dip2px(context, 14f));
        imgParams.addRule(RelativeLayout.RIGHT_OF, 2);
        imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imgview.setLayoutParams(imgParams);
        imgview.setDuplicateParentStateEnabled(true);
        imgview.setImageResource(R.drawable.tab_expand_icon);

        rl_btn.addView(tv_tab_title);
        rl_btn.addView(imgview);
        addView(rl_btn);
        // The tab's selected state records whether the popup is open, and each tap toggles it.
        rl_btn.setOnClickListener(v -> {
            if (v.isSelected()) {
                v.setSelected(false);
                hidePop();
            } else {
                v.setSelected(true);
                showPop();
                // Shows the popup below the tab, unless it is already showing.
                if (!pop.isShowing()) {
                    pop.showAsDropDown(v);
                }
            }
        });
    }

    /**
     * Paint for the divider line along the bar's bottom edge; init sets its color.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect lineRect = new Rect();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        lineRect.left = 0;
        // The strip is half of one dip in pixels, cut down by integer division; if dip2px returns
        // 3, the strip is 1 px tall at the bottom.
        lineRect.top = getHeight() - DensityUtil.dip2px(context, 1f) / 2;
        lineRect.right = getWidth();
        lineRect.bottom = getHeight();
        canvas.drawRect(lineRect, paint);
    }

    /**
     * 设置tab显示标题
     *
     * @param tabTitle
     */
    private void setTitle(String tabTitle) {
        if (tv_tab_title != null) {
            tv_tab_title.setText(tabTitle);
        }
    }

    /**
     * 初始化Tab
     *
     * @param textArray 弹出窗显示的文本内容
     * @param defaultText 默认显示文本
     * @param popItemListener 回调弹出窗体item显示内容
     */
    public void initTab(final List<String> textArray, String defaultText, final PopItemClickListener popItemListener) {
        // Must run after construction for the list to have items and for selections to reach
        // popItemListener.
        if (context != null) {
            tv_tab_title.setText(defaultText);

            ListView poplist = (ListView) popListView.findViewById(R.id.tab_list);
            final PopupWindowItemAdapter popItemAdapter = new PopupWindowItemAdapter(context, textArray);
            poplist.setAdapter(popItemAdapter);
            poplist.setOnItemClickListener((parent, view, position, id) -> {
                rl_btn.setSelected(false);
                String tabTitle = textArray.get(position);
                // With maxLength 10, a 12-character label keeps its first 10 characters plus "..".
                // Labels of 10 or fewer characters are shown whole, and defaultText is never
                // shortened.
                if (tabTitle.length() > maxLength) {
                    tabTitle = tabTitle.substring(0, maxLength) + "..";
                }
                setTitle(tabTitle);

                hidePop();
                // Tells the list adapter which row was chosen.
                popItemAdapter.setSelection(position);

                // Passes this view's own id as tabId, so one listener can tell several tabs apart.
                popItemListener.onItemClick(parent, view, position, id, getId());
            });
        }
    }

    /**
     * tab title最大显示字符长度
     *
     * @param maxLength
     */
    public void setTitleMaxLength(int maxLength) {
        // Affects only later selections; the current title is not re-truncated.
        this.maxLength = maxLength;
    }

    private void hidePop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    private void showPop() {
        if (pop == null) {
            // Made focusable and outside-touchable, so the back key and taps outside the popup can
            // dismiss it.
            pop = new PopupWindow(pop_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            pop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.pop_bg)));
            pop.setOutsideTouchable(true);
            pop.setAnimationStyle(0);
            // Runs on every dismissal, including backdrop taps and the back key, so the tab's
            // selected state matches the popup.
            pop.setOnDismissListener(() -> {
                if (rl_btn != null) {
                    rl_btn.setSelected(false);
                }
            });
        }
    }

    /**
     * tab item点击事件
     */
    public interface PopItemClickListener {

        /**
         * tabId is the id of the ExpandTabView that reported the selection.
         */
        public void onItemClick(AdapterView<?> adapterView, View view,
                int position, long id, int tabId);
    }
}
