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
public class FrescoFragment extends BaseFragment {

    static final String ARG_URL = "url";

    private SimpleDraweeView img;
    private String url;

    public static FrescoFragment newInstance(String url) {
        FrescoFragment fragment = new FrescoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString(ARG_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        img.setImageURI(Uri.parse(url));
    }
}
