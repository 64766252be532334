/*
 * Shows one carousel slide: withUrl stores the image address in the fragment arguments, onCreate
 * reads it back into url, and onCreateView builds a bare ImageView, prepares it in initView and
 * starts the load in initEvent. Subclasses reuse the argument path and replace the view and
 * loading step.
 */
package com.dormetec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orange.anhuipeople.R;

/**
 * 轮播图的一页：用 universal-image-loader 显示一张网络图片（地址已是完整 URL）
 */
public class PicFragment extends BaseFragment {

    static final String ARG_URL = "url";
    /**
     * Shared by all slides: the ad placeholder shows while loading and on failure, and images are
     * cached in memory and on disk.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_news_ads).showImageOnFail(R.drawable.default_news_ads)
            .cacheInMemory(true).cacheOnDisk(true).build();

    private ImageView img;
    protected String url;

    public static PicFragment newInstance(String url) {
        return withUrl(new PicFragment(), url);
    }

    /**
     * Generic so subclasses get their own type back; the address travels in the arguments Bundle,
     * which the platform keeps when it recreates the fragment.
     */
    static <F extends PicFragment> F withUrl(F fragment, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set through withUrl before the fragment is created.
        url = getArguments().getString(ARG_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new ImageView(_activity);
        initView(view);
        initEvent();
        return view;
    }

    @Override
    protected void initView(View view) {
        img = (ImageView) view;
        // Crops to fill the page rather than leaving bars around images of another aspect ratio.
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void initEvent() {
        ImageLoader.getInstance().displayImage(url, img, OPTIONS);
    }
}
