package com.caldador.ebc.Adapters;

import android.support.v4.app.g;
import android.support.v4.app.l;
import android.support.v4.app.p;

import java.util.ArrayList;
import java.util.List;

/**
 * The two lists run in parallel: index i in both belongs to the same page.
 */
public class ViewPagerAdapter extends p {
    private final List<g> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public ViewPagerAdapter(l manager) {
        super(manager);
    }

    @Override
    public g getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Appends to both lists together, which keeps them the same length. The order of these calls
     * sets the page order.
     */
    public void addFragment(g fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

}
