/*
 * Feeds a ViewPager with one fragment per image string, built as a FrescoFragment when isFresco is
 * set and as a PicFragment otherwise. The page count is held apart from the list: setDatas resets
 * it to the list size, and setCount overrides it.
 */
package com.dormetec.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dormetec.fragment.FrescoFragment;
import com.dormetec.fragment.PicFragment;

import java.util.List;

@SuppressWarnings("boxing")
public class PicFragmentAdapter extends FragmentPagerAdapter{
    private int mCount = 0;
    private boolean isFresco;
    public PicFragmentAdapter(FragmentManager fm, List<String> imgs) {
        this(fm,imgs,false);
    }
    public PicFragmentAdapter(FragmentManager fm,List<String> imgs,boolean isFresco) {
        super(fm);
        this.imgs = imgs;
        // Set here, in setDatas and in setCount; setCount may make it differ from imgs.size().
        mCount = imgs.size();
        this.isFresco = isFresco;
    }
    private List<String> imgs;

    @Override
    public Fragment getItem(int position) {
        // The index is position % mCount. While mCount equals the list size, position stays below
        // it, so the index is simply position.
        return isFresco ?FrescoFragment.newInstance(imgs.get(position%mCount)):PicFragment.newInstance(imgs.get(position%mCount));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    /**
     * Replacing the list also resets the count, then notifyDataSetChanged makes the pager ask
     * getCount again.
     */
    public void setDatas(List<String> imgs){
        this.imgs = imgs;
        mCount = imgs.size();
        notifyDataSetChanged();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // A page's title is its image string itself, picked by the same index as getItem.
        return imgs.get(position%mCount);
    }

    public void  setCount(int count){
        // Zero or negative counts are ignored and leave the old count in place.
        if(count>0){
            mCount = count;
            notifyDataSetChanged();
        }
    }
}
