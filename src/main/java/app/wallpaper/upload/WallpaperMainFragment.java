/*
 * Builds a three-tab screen: a ViewPager holding WallpaperFragment, WallpaperCategoriesFragment
 * and WallpaperGifFragment in that order, linked to a TabLayout. Each tab gets its title from
 * tabTitles and a custom text view in a font loaded from assets. Selecting a page shows an ad, and
 * the activity's static filter icon is visible only on the first page. The titles, the fragment
 * list and the page indices tested in the page listener all rely on the same order.
 */
package app.wallpaper.upload;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.core.AdManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.jalsano.Activities.HomeActivity;
import com.jalsano.hotsexybikinigirls.R;

import java.util.ArrayList;
import java.util.List;

public class WallpaperMainFragment extends Fragment {
    /**
     * Must have no more entries than there are pages, because getTabAt returns null past the last
     * tab and setting that title would then throw.
     */
    public String[] tabTitles = {"Wallpaper", "Categories", "Live Walls"};
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wallpaper_main, container, false);
        this.tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        this.viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        ViewPager viewPager = this.viewPager;
        WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(getChildFragmentManager());
        // With three pages, a limit of 3 keeps every page's fragment alive when it is off screen,
        // so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        WallpaperFragment fragment1 = new WallpaperFragment();
        adapter.mFragmentList.add(fragment1);
        WallpaperCategoriesFragment fragment2 = new WallpaperCategoriesFragment();
        adapter.mFragmentList.add(fragment2);
        WallpaperGifFragment fragment3 = new WallpaperGifFragment();
        adapter.mFragmentList.add(fragment3);
        // The fragments are added before setAdapter because the pager reads getCount and getItem
        // from that list.
        viewPager.setAdapter(adapter);
        // This call creates one tab per page from the adapter, so titles and custom views can only
        // be applied after it.
        this.tabLayout.setupWithViewPager(this.viewPager);
        for (int i = 0; i < this.tabTitles.length; i++) {
            this.tabLayout.getTabAt(i).setText(this.tabTitles[i]);
        }
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i2, float v2, int v22) {
            }

            @Override
            public void onPageSelected(int i2) {
                AdManager.showAd(WallpaperMainFragment.this.getContext());
                // the filter icon is only shown on the first page
                if (i2 == 0) {
                    HomeActivity.filterIcon.setVisibility(View.VISIBLE);
                }
                if (i2 == 1) {
                    HomeActivity.filterIcon.setVisibility(View.GONE);
                }
                if (i2 == 2) {
                    HomeActivity.filterIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i2) {
            }
        });
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        for (int i2 = 0; i2 < this.tabLayout.getTabCount(); i2++) {
            // The font is loaded anew for each tab.
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "allerregular.ttf");
            TextView tabTextView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
            tabTextView.setTypeface(tf);
            TabLayout.Tab tab = this.tabLayout.getTabAt(i2);
            // Setting the custom view makes the tab use that view instead
            // of its default text.
            tab.setCustomView(tabTextView);
        }
        return v;
    }

    /**
     * Serves pages from a list the caller fills, with each position mapping directly to a list
     * index, so position 0 is the first fragment added.
     */
    public class WallpaperPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();

        public WallpaperPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return this.mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return this.mFragmentList.size();
        }
    }
}
