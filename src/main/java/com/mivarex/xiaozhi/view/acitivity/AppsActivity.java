/*
 * Shows a two-tab screen in which each tab is a fragment (SysAppFragment, then UserAppFragment) in
 * a ViewPager linked to a TabLayout. onCreate builds parallel title and fragment lists and hands
 * both to the inner TabPagerAdapter, which serves the page count, the fragments and the tab labels
 * from them. A button that opens the system accessibility settings is shown only while
 * VoiceCommandHandler reports it is not enabled. Clicks on back, save and that button all go
 * through onViewClicked, and save opens the pay dialog inherited from BaseFragmentActivity.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.presenter.VoiceCommandHandler;
import com.mivarex.xiaozhi.view.fragemnt.SysAppFragment;
import com.mivarex.xiaozhi.view.fragemnt.UserAppFragment;

import java.util.ArrayList;
import java.util.List;

public class AppsActivity extends BaseFragmentActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_line)
    LinearLayout backLine;
    @BindView(R.id.text_head_title)
    TextView textHeadTitle;
    @BindView(R.id.save)
    ImageView save;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.layout_header)
    LinearLayout layoutHeader;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.start_service)
    TextView startService;

    /**
     * titles and fragments are parallel lists: the entry at index i of one belongs to the entry at
     * index i of the other, and the adapter keeps these same list objects.
     */
    private TabPagerAdapter adapter;
    private List<String> titles;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_info);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout; every @BindView field is null before this call.
        ButterKnife.bind(this);
        // The button is only ever made visible here, never hidden, so it otherwise keeps the
        // visibility set in the layout.
        if (!VoiceCommandHandler.getInstance().isEnabled()) {
            startService.setVisibility(View.VISIBLE);
        }
        title.setText("避开应用");
        // Order matters: the first title and fragment become tab 0, the second become tab 1.
        titles = new ArrayList<>();
        titles.add("系统应用");
        titles.add("第三方应用");
        SysAppFragment sysAppFragment=new SysAppFragment();
        UserAppFragment userAppFragment=new UserAppFragment();
        fragments = new ArrayList<>();
        fragments.add(sysAppFragment);
        fragments.add(userAppFragment);
        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page and labels each tab from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    /**
     * Serves pages from the two lists passed in, and the state adapter saves and restores fragment
     * state as pages move out of range.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments = new ArrayList<Fragment>();
        private List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager supportFragmentManager, List<Fragment> fragments, List<String> titles) {
            super(supportFragmentManager);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // The count comes from titles, so titles must never be longer than fragments;
            // otherwise getItem throws IndexOutOfBoundsException for the extra positions.
            return titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }



    /**
     * A single handler serves all three clickable views and branches on the clicked view's id.
     */
    @OnClick({R.id.back_line,  R.id.start_service,  R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_line:
                finish();
                break;
            case R.id.save:
                showPayDialog();
                break;
            case R.id.start_service:
                Intent intent1 = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                // NEW_TASK lets the settings screen open in its own task.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            default:
                break;

        }

    }
}
