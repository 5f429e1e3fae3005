/*
 * Shows two cause-list fragments as swipeable tabs, a by-date list first and a second list after
 * it, both titled with translated strings. TabPagerAdapter holds parallel fragment and title lists
 * that are filled before the adapter is attached to the ViewPager. TabLayout then builds one tab
 * per page from those titles. Every change in the pager's scroll state is sent out as a broadcast
 * whose action is the state number.
 */
package com.meldara.casewatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meldara.casewatch.R;
import com.meldara.casewatch.causelist.CauseListByDateFragment;
import com.meldara.casewatch.causelist.CauseListFragment;
import com.meldara.casewatch.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CauseListParentActivity extends BaseActivity {
    ViewPager viewPager;
    TabLayout tabLayout;
    TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cause_list_parent);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabsLike);
        viewPager = (ViewPager) findViewById(R.id.viewpagerLike);

        // Uses the toolbar as the action bar with both the built-in title and the custom title
        // view hidden. Only the up arrow remains visible.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.tvToolbarTitle).setVisibility(View.GONE);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new CauseListByDateFragment(), AppUtils.getTranslation("Index-1941"));
        pagerAdapter.addFragment(new CauseListFragment(), AppUtils.getTranslation("Index-460"));

        viewPager.setAdapter(pagerAdapter);
        // Tabs are generated from getPageTitle, so their order and labels follow the addFragment
        // calls above.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // The intent action is the scroll state as text: "0" for idle, "1" for dragging
                // and "2" for settling, which are ViewPager's state constants. Any receiver
                // registered for that action string receives it.
                Intent intent = new Intent(i + "");
                sendBroadcast(intent);

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.anim_back_enter, R.anim.anim_back_exit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Index i in fragments always pairs with index i in titles, because addFragment appends to
     * both lists together. All fragments are created up front and handed back by position.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

}
