/*
 * Shows a two-page ViewPager whose pages are switched either by swiping or by tapping one of two
 * header labels. Every page selection goes through setTabSatatus, which restyles both labels and
 * swaps the header image and description to match the page. The inner ContentLoader supplies the
 * page fragments through the child fragment manager. The back icon closes the host activity, and
 * the search icon opens SearchActivity.
 */
package com.velnenia.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenia.app.R;
import com.velnenia.app.widget.FragmentPagerAdapter;

public class DukeFragmentMain extends BaseFragment {

	private ImageView vBack;
	private TextView vVelneniaTxt;
	private TextView vFollowTxt;
	private ViewPager vViewPager;
	private LinearLayout vMainLayout;
	private ContentLoader mContentLoader;
	/**
	 * One constant sets both the adapter's page count and the offscreen page limit, so changing it
	 * changes both.
	 */
	private final int SIZE = 2;
	private ImageView vSearch;
	private ImageView vImg = null;
	private TextView vDesc = null;

	public static DukeFragmentMain newInstance() {
		DukeFragmentMain newFragment = new DukeFragmentMain();
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		vMainLayout = (LinearLayout) inflater.inflate(
				R.layout.fragment_duke_main, container, false);

		vBack = (ImageView) vMainLayout.findViewById(R.id.back);
		vSearch = (ImageView) vMainLayout.findViewById(R.id.search);
		vVelneniaTxt = (TextView) vMainLayout.findViewById(R.id.velnenia_text);
		vFollowTxt = (TextView) vMainLayout.findViewById(R.id.follow_text);
		vViewPager = (ViewPager) vMainLayout.findViewById(R.id.viewpager_content_duke);
		vImg =(ImageView)vMainLayout.findViewById(R.id.img);
		vDesc = (TextView)vMainLayout.findViewById(R.id.desc);

		// With a limit of SIZE (2) and only two pages, the page next to the current one is always
		// within the limit, so its fragment is kept while the other page shows.
		vViewPager.setOffscreenPageLimit(SIZE);
		// The child fragment manager makes this fragment, not the activity, the owner of the page
		// fragments.
		mContentLoader = new ContentLoader(getChildFragmentManager());
		vViewPager.setAdapter(mContentLoader);

		vBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back finishes the whole host activity, not just this fragment.
				getActivity().finish();
			}
		});
		vVelneniaTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label index matches the pager position, so tapping a label moves the pager
				// there; the page listener then restyles the header.
				vViewPager.setCurrentItem(0);
			}
		});

		vFollowTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vViewPager.setCurrentItem(1);
			}
		});

		vSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),SearchActivity.class);
				startActivity(intent);
			}
		});
		// Only onPageSelected does work, so the header follows both swipes and label taps.
		vViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				setTabSatatus(pos);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// The header is styled once by hand here, because the listener does not report the
		// starting page 0.
		setTabSatatus(0);
		return vMainLayout;
	}

	/**
	 * Position 0 gives the first label black text and the title background, and greys the second;
	 * position 1 does the reverse. Any other value leaves every view unchanged.
	 */
	private void setTabSatatus(int pos) {
		if (pos == 0) {
			vVelneniaTxt.setTextColor(ContextCompat
					.getColor(getActivity(),
							R.color.black));
			vVelneniaTxt.setBackgroundResource(R.mipmap.text_title_bg);
			vFollowTxt.setTextColor(ContextCompat
					.getColor(getActivity(),
							R.color.third_default));
			vFollowTxt.setBackgroundResource(R.mipmap.text_title_null);
			vImg.setImageResource(R.mipmap.ic_dunian_rongli);
			vDesc.setText("\"融力\"，即融合外界之强");
		} else if (pos == 1) {
			vVelneniaTxt.setTextColor(ContextCompat
					.getColor(getActivity(),
							R.color.third_default));
			vVelneniaTxt.setBackgroundResource(R.mipmap.text_title_null);
			vFollowTxt.setTextColor(ContextCompat
					.getColor(getActivity(),
							R.color.black));
			vFollowTxt.setBackgroundResource(R.mipmap.text_title_bg);
			vImg.setImageResource(R.mipmap.ic_dunian_dingli);
			vDesc.setText("\"定力\"，即恒定内心之力");
		}
	}
	
	/**
	 * Builds page fragments by position, with a count of SIZE.
	 */
	class ContentLoader extends FragmentPagerAdapter{
		
		public ContentLoader(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public int getCount() {
			return SIZE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Returns no titles, because the header labels act as the tabs.
			return null;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			fragment = switchFragment(position);
			return fragment;
		}

		/**
		 * Position 0 gives a PKFragment and position 1 a SelfFragment; any other position yields
		 * null.
		 */
		private Fragment switchFragment(int position) {
			Fragment fragment=null;
			if (position == 0) {
				fragment = PKFragment.newInstance();
			} else if (position == 1) {
				fragment = SelfFragment.newInstance();
			}
			return fragment;
		}

	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
