/*
 * Supplies the guide pages as fragments. getItem passes the page index in the arguments, and
 * GuidePage reads it back to pick its image from PAGES. Only the page at the last index shows the
 * enter button, which starts MainActivity and finishes the host activity.
 */
package com.orange.anhuipeople.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormetec.activity.MainActivity;
import com.orange.anhuipeople.R;

/**
 * Pages of the first-run guide (NavigationActivity): one picture each; the last one has the
 * button that enters the app and closes the guide.
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {

	/**
	 * One entry per page: the array's length sets the page count and decides which page is last,
	 * so adding an entry moves the button to the new last page.
	 */
	private static final int[] PAGES = { R.color.start_guide_1, R.color.start_guide_2, R.color.start_guide_3 };

	public GuidePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		// The index goes through the arguments rather than a constructor, so the fragment can
		// still read it when it is recreated.
		args.putInt("page", position);
		GuidePage page = new GuidePage();
		page.setArguments(args);
		return page;
	}

	@Override
	public int getCount() {
		return PAGES.length;
	}

	public static class GuidePage extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			int page = getArguments().getInt("page");
			View view = inflater.inflate(R.layout.start_guide_page, container, false);
			((ImageView) view.findViewById(R.id.iv_guide)).setImageResource(PAGES[page]);
			// With three entries, only page 2 shows the button.
			if (page == PAGES.length - 1) {
				View enter = view.findViewById(R.id.btn_guide_enter);
				enter.setVisibility(View.VISIBLE);
				enter.setOnClickListener(v -> {
					startActivity(new Intent(getActivity(), MainActivity.class));
					getActivity().finish();
				});
			}
			return view;
		}
	}
}
