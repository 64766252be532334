/*
 * Shows one slide image through Fresco instead of the parent's image loader, reusing PicFragment's
 * argument handling, so url is already set by onCreate when the view is built.
 */
package com.dormetec.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orange.anhuipeople.R;

/**
 * 轮播图的一页：用 Fresco 的 SimpleDraweeView 显示一张网络图片
 */
public class FrescoFragment extends PicFragment {

    private SimpleDraweeView img;

    public static FrescoFragment newInstance(String url) {
        return withUrl(new FrescoFragment(), url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The drawee is the whole page, so initView can cast the view it receives.
        View view = new SimpleDraweeView(_activity);
        initView(view);
        initEvent();
        return view;
    }

    @Override
    protected void initView(View view) {
        img = (SimpleDraweeView) view;
        img.getHierarchy().setPlaceholderImage(R.drawable.default_news_ads);
    }

    @Override
    protected void initEvent() {
        // The placeholder set in initView shows until the image at this address loads.
        img.setImageURI(Uri.parse(url));
    }
}
