/*
 * Pages the multi-photo screen's images. The count follows the activity's imageUrls, and each page
 * is a new PhotoView loaded from the upload path joined to that entry. The view is added when a
 * page is built and removed when it is destroyed, and it is also the page object, which
 * isViewFromObject checks by identity.
 */
package com.orange.anhuipeople.activity.media;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.orange.anhuipeople.utils.ImageLoader;

import uk.co.senab.photoview.PhotoView;

/** One zoomable page per image of the multi-photo screen. */
class PhotoPagerAdapter extends PagerAdapter {

	private final MultiPhotoViewActivity activity;

	PhotoPagerAdapter(MultiPhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.imageUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());
		// Entries of imageUrls are file names appended to the upload path.
		ImageLoader.loadImage(activity, photoView,
				"http://www.photo-host.example/upload/file/" + activity.imageUrls.get(position));
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
