/*
 * Hosts two pages, the feed and the conversation list, in a ViewPager and colours three header
 * labels to show which page and which feed mode are active. Join and follow taps go through
 * setMode, which records the mode, broadcasts it on the default EventBus only when it changes, and
 * then shows page 0; the message tap shows page 1. Page changes from taps and swipes both end in
 * setTabStatus, so the label colours follow the current item and mMode. On each resume the unread
 * message count is fetched and handed to the hosting MainActivity.
 */
package com.velnenia.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnenia.app.R;
import com.velnenia.app.controller.UserManager;
import com.velnenia.app.request.ContentListener;
import com.velnenia.app.widget.FragmentPagerAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * The velnenia tab: the feed (page 0, in its join or follow mode) and the messages (page 1) in a
 * ViewPager, switched by the header labels. The unread count goes to MainActivity's bottom bar.
 */
public class VelneniaFragmentMain extends Fragment {

    private static final int SIZE = 2;
    private TextView vJoinTxt;
    private TextView vFollowTxt;
    private TextView vMsgTxt;
    private ViewPager vViewPager;
    /** The feed's mode: 0 the joins, 1 the followed users. */
    private int mMode = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_velnenia_main, container, false);
        vJoinTxt = (TextView) view.findViewById(R.id.join_text);
        vFollowTxt = (TextView) view.findViewById(R.id.follow_text);
        vMsgTxt = (TextView) view.findViewById(R.id.msg_text);
        vViewPager = (ViewPager) view.findViewById(R.id.viewpager_velnenia);
        // A limit of SIZE keeps both pages alive, so moving between them does not recreate the
        // feed or the conversation list.
        vViewPager.setOffscreenPageLimit(SIZE);
        vViewPager.setAdapter(new ContentLoader(getChildFragmentManager()));

        vJoinTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(0);
            }
        });
        vFollowTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(1);
            }
        });
        vMsgTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurPage(1);
            }
        });
        vViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTabStatus();
            }
        });
        setTabStatus();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        UserManager.instance().getUnReadMsg(new ContentListener<Integer>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(Integer count) {
                // instanceof is false when getActivity() returns null, so a count that arrives
                // after the fragment is detached is dropped.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setNewMsgCount(count);
                }
            }

            @Override
            public void onError(String info) {
            }
        });
    }

    /** 0 shows the feed, 1 the messages. */
    public void setCurPage(int page) {
        vViewPager.setCurrentItem(page);
        // Called directly because ViewPager fires onPageSelected only when the item changes;
        // without it, a mode switch while page 0 is already showing would leave the old label
        // colours.
        setTabStatus();
    }

    /** Shows the feed in the given mode; VelneniaListFragment switches on the posted Integer. */
    private void setMode(int mode) {
        // Only a real change is posted, so tapping the active mode again just returns to the feed
        // without sending an event.
        if (mode != mMode) {
            mMode = mode;
            EventBus.getDefault().post(Integer.valueOf(mode));
        }
        setCurPage(0);
    }

    private void setTabStatus() {
        // Exactly one label is dark: on page 1 the message label, and on page 0 the join or follow
        // label according to mMode; for example, page 0 with mMode 1 makes only follow black.
        int page = vViewPager.getCurrentItem();
        setTextColor(vJoinTxt, page == 0 && mMode == 0);
        setTextColor(vFollowTxt, page == 0 && mMode == 1);
        setTextColor(vMsgTxt, page == 1);
    }

    private void setTextColor(TextView view, boolean selected) {
        view.setTextColor(ContextCompat.getColor(getActivity(), selected ? R.color.black : R.color.third_default));
    }

    class ContentLoader extends FragmentPagerAdapter {

        public ContentLoader(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return SIZE;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields the conversation list; the support adapter calls
            // getItem only when it holds no fragment for that position yet.
            if (position == 0) {
                return VelneniaListFragment.newInstance();
            }
            return VelneniaConversationListFragment.newInstance();
        }
    }
}
