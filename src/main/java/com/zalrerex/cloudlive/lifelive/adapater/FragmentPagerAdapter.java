/*
 * Serves a list of already built fragments to a ViewPager2 through FragmentStateAdapter. The list
 * is filled by the list-taking constructors or replaced by setData, and each page reads it by
 * index. Item ids come from each fragment's hashCode, and containsItem checks an id against the
 * current list.
 */
package com.zalrerex.cloudlive.lifelive.adapater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerAdapter extends FragmentStateAdapter {
    /**
     * Constructors and setData copy entries into this owned list, so later changes to the caller's
     * list are not seen.
     */
    private List<Fragment> mFragments = new ArrayList();

    /**
     * Clears before adding so the pages match the new list exactly, then notifies so the pager
     * rebuilds its pages.
     */
    public void setData(List<Fragment> list) {
        this.mFragments.clear();
        this.mFragments.addAll(list);
        notifyDataSetChanged();
    }

    public FragmentPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    public FragmentPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public FragmentPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public FragmentPagerAdapter(Fragment fragment, List<Fragment> list) {
        super(fragment);
        this.mFragments.addAll(list);
    }

    public FragmentPagerAdapter(FragmentActivity fragmentActivity, List<Fragment> list) {
        super(fragmentActivity);
        this.mFragments.addAll(list);
    }

    public FragmentPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<Fragment> list) {
        super(fragmentManager, lifecycle);
        this.mFragments.addAll(list);
    }

    public Fragment createFragment(int i) {
        return this.mFragments.get(i);
    }

    public int getItemCount() {
        return this.mFragments.size();
    }

    /**
     * An empty list gives 0; otherwise the id is the fragment's hashCode, which containsItem looks
     * for in the same list.
     */
    public long getItemId(int i) {
        List<Fragment> list = this.mFragments;
        if (list != null && !list.isEmpty()) {
            return (long) this.mFragments.get(i).hashCode();
        }
        return 0;
    }

    /**
     * Linear scan over the current list; the id of a fragment dropped by setData returns false, so
     * the pager treats that page as gone.
     */
    public boolean containsItem(long itemId) {
        for (Fragment fragment : this.mFragments) {
            if ((long) fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
