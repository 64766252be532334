/*
 * Lets a ListView measure to the combined height of all its rows rather than the height its parent
 * offers.
 */
package com.orange.anhuipeople.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    public NoScrollListView(Context context){
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defaultStyle){
        super(context, attrs, defaultStyle);
    }

    // 高度按全部内容测量，自身不再滚动
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE shifted right by one is the largest size a MeasureSpec's size bits can hold;
        // with AT_MOST the parent's height spec, even an exact one, is ignored.
        heightMeasureSpec =MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>1,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
