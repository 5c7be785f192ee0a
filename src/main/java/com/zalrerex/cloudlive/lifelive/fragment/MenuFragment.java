/*
 * Builds the live room's tab bar and its ViewPager2 of pages from the activity-scoped
 * LifeLiveViewModel config, rebuilding both each time the config LiveData emits. initMenuData
 * drops invite-style tabs, and also chat tabs when the filterTabs argument is set. updateTab then
 * creates one TabEntity per tab but a page only for chat, courseware and editor tabs. Because tab
 * and page indexes can differ, two maps translate between them. Tab taps move the pager, and page
 * changes move the tab bar and publish the selected TabEntity through menuTabSelectedEvent. A
 * follow button, shown when followEanble is set, opens a QR code dialog built from the config's
 * focus switch.
 */
package com.zalrerex.cloudlive.lifelive.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.adapater.FragmentPagerAdapter;
import com.zalrerex.cloudlive.lifelive.bean.TabEntity;
import com.zalrerex.cloudlive.lifelive.databinding.LifeFragmentMenuBinding;
import com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel;
import com.zalrerex.sdk.config.LifeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuFragment extends Fragment {

    /**
     * Both keys are read back in onCreate; ARG_FOLLOW_ENABLE is written only by setFollowEanble.
     */
    private static final String ARG_FILTER_TABS = "filter_tabs";
    private static final String ARG_FOLLOW_ENABLE = "follow_enable";

    private LifeFragmentMenuBinding viewBinding;
    private LifeLiveViewModel viewModel;
    /**
     * Holds one entry per tab, while fragments holds one per page, so the two lists differ in
     * length whenever a tab type has no page.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter fragmentPagerAdapter;
    private boolean filterTabs = false; // 是否过滤tab
    private boolean followEanble = false;

    /**
     * Example: tabs [chat, link, courseware] give pages [chat, courseware], so
     * tab2PagerPositionMap maps the chat title to 0 and the courseware title to 1, and
     * pagerToTabPositionMap maps 0 to 0 and 1 to 2.
     */
    private HashMap<String, Integer> tab2PagerPositionMap = new HashMap<>();
    private HashMap<Integer, Integer> pagerToTabPositionMap = new HashMap<>();
    /**
     * Last selected pager index; the link branch uses it to put the tab bar back on the page still
     * showing.
     */
    private int currentPagerPosition = 0;

    public MenuFragment() {
        // Required empty public constructor
    }

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    /**
     * Only this factory attaches an arguments Bundle, so an instance from newInstance() cannot
     * keep the follow flag across recreation.
     */
    public static MenuFragment newInstance(boolean filterTabs) {
        MenuFragment menuFragment = new MenuFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_FILTER_TABS, filterTabs);
        menuFragment.setArguments(bundle);
        return menuFragment;
    }

    /**
     * Writes the flag into the arguments so onCreate restores it after recreation, and updates the
     * button at once if the view already exists.
     */
    public void setFollowEanble(boolean followEanble) {
        this.followEanble = followEanble;
        if (getArguments() != null) {
            getArguments().putBoolean(ARG_FOLLOW_ENABLE, followEanble);
        }
        if (getView() != null) {
            viewBinding.btnFollow.setVisibility(followEanble ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Both default to false when the key is absent.
            filterTabs = getArguments().getBoolean(ARG_FILTER_TABS, false);
            followEanble = getArguments().getBoolean(ARG_FOLLOW_ENABLE, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding = LifeFragmentMenuBinding.inflate(inflater, container, false);
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        init();
    }

    /**
     * The view and adapter are set up before the config is observed, so updateTab finds
     * fragmentPagerAdapter ready when it hands over the page list.
     */
    private void init() {
        initView();
        initViewModel();
    }

    private void initView() {
        viewBinding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // position indexes tabEntities, the same list passed to setTabData, so each tab
                // index maps to its TabEntity.
                LifeConfig.ContentBean.TabDataBean tabDataBean = ((TabEntity) tabEntities.get(position)).getData();

                if (tabDataBean != null) {

                    // A link tab has no page: after opening the URL the tab bar is reset to the
                    // current page's tab and the pager is not moved.
                    if (TextUtils.equals(tabDataBean.type, "link")) {
                        // 跳转到浏览器
                        if (!TextUtils.isEmpty(tabDataBean.content)) {
                            Uri uri = Uri.parse(tabDataBean.content);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                        Integer currentTab = pagerToTabPositionMap.get(currentPagerPosition);
                        if (currentTab != null) {
                            viewBinding.tabLayout.setCurrentTab(currentTab);
                        }
                        return;
                    }
                    // Lookup is by title; a tab with no page has no entry and leaves the pager
                    // where it is, and with duplicate titles the later tab's page wins.
                    Integer pagerCurrentItem = tab2PagerPositionMap.get(tabDataBean.title);
                    if (pagerCurrentItem != null) {
                        viewBinding.viewpager.setCurrentItem(pagerCurrentItem.intValue());
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        fragmentPagerAdapter = new FragmentPagerAdapter(this);
        viewBinding.viewpager.setAdapter(fragmentPagerAdapter);

        viewBinding.viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                currentPagerPosition = position;

                // Converts the page index to its tab index, which can be larger than the page
                // index when earlier tabs have no page.
                int tabSelectedIndex = pagerToTabPositionMap.get(position);

                viewBinding.tabLayout.setCurrentTab(tabSelectedIndex);

                TabEntity tabEntity = (TabEntity) tabEntities.get(tabSelectedIndex);

                // Lets other observers of the view model know whether the chat page is the one
                // visible.
                viewModel.chatTabShowed = TextUtils.equals(tabEntity.getData().type, "chat");

                viewModel.menuTabSelectedEvent.setValue(tabEntity);
            }
        });

        if (followEanble) {
            viewBinding.btnFollow.setVisibility(View.VISIBLE);
        }

        viewBinding.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel != null) {
                    LifeConfig lifeConfig = viewModel.lifeConfig.getValue();
                    // The dialog opens only when the focus switch exists, has enable equal to 1
                    // and carries data; every other case returns without any feedback.
                    if (lifeConfig != null && lifeConfig.global != null && lifeConfig.global.switchX != null) {
                        LifeConfig.GlobalBean.SwitchBean.FocusBean focusBean = lifeConfig.global.switchX.focus;

                        if (focusBean == null || focusBean.enable != 1) {
                            return;
                        }

                        if (focusBean.data == null) {
                            return;
                        }

                        QRCodeDialogFragment qrCodeDialogFragment = QRCodeDialogFragment.newInstance(focusBean.data.url, getString(R.string.subscribe_tips));

                        qrCodeDialogFragment.show(requireActivity().getSupportFragmentManager(), "followDialog");
                    }
                }
            }
        });
    }

    private void initViewModel() {
        // Scoped to the activity, so this fragment shares one view model instance with the other
        // fragments of the same activity.
        viewModel = ViewModelProviders.of(getActivity()).get(LifeLiveViewModel.class);

        // Tied to the view lifecycle, so the observer is removed with the view and registered
        // again in the next onViewCreated.
        viewModel.lifeConfig.observe(getViewLifecycleOwner(), new Observer<LifeConfig>() {
            @Override
            public void onChanged(LifeConfig lifeConfig) {
                initMenuData(lifeConfig);
            }
        });
    }

    private void initMenuData(LifeConfig lifeConfig) {
        if (lifeConfig == null || lifeConfig.content == null || lifeConfig.content.tabsData == null) {
            return;
        }

        List<LifeConfig.ContentBean.TabDataBean> tabDataBeans = lifeConfig.content.tabsData;
        List<LifeConfig.ContentBean.TabDataBean> filterTabDataBeans = new ArrayList<>();

        for (LifeConfig.ContentBean.TabDataBean tabDataBean : tabDataBeans) {
            if (isInviteTab(tabDataBean)) {
                continue;
            }
            // Chat tabs are dropped only when the fragment was created with filterTabs true.
            if (TextUtils.equals(tabDataBean.type, "chat") && filterTabs) {
                continue;
            }
            filterTabDataBeans.add(tabDataBean);
        }

        // If every tab is filtered out, the previous tabs and pages are left in place rather than
        // cleared.
        if (filterTabDataBeans.size() > 0) {
            updateTab(filterTabDataBeans);
        }
    }

    private void updateTab(List<LifeConfig.ContentBean.TabDataBean> filterTabDataBeans) {
        // Lists, maps and position are rebuilt from scratch on each config emission.
        tabEntities.clear();
        fragments.clear();
        tab2PagerPositionMap.clear();
        pagerToTabPositionMap.clear();
        currentPagerPosition = 0;

        int lastSize = 0;
        for (LifeConfig.ContentBean.TabDataBean tabDataBean : filterTabDataBeans) {
            if (isInviteTab(tabDataBean)) {
                continue;
            }
            tabEntities.add(new TabEntity(tabDataBean, 0, 0));
            // Any other type, such as link, still gets a tab but adds no page.
            switch (tabDataBean.type) {
                case "chat":
                    fragments.add(LiveChatFragment.newInstance());
                    break;
                case "courseware":
                    fragments.add(PPTFragment.newInstance());
                    break;
                case "editor":
                    fragments.add(WebViewFragment.newInstanceWithContent(tabDataBean.content));
                    break;
            }

            // fragments grows only when this tab added a page, so only those tabs receive map
            // entries.
            if (lastSize < fragments.size()) {
                lastSize = fragments.size();
                tab2PagerPositionMap.put(tabDataBean.title, lastSize - 1);
                pagerToTabPositionMap.put(lastSize - 1, tabEntities.size() - 1);
            }

        }

        viewBinding.tabLayout.setTabData(tabEntities);
        if (fragmentPagerAdapter != null) {
            fragmentPagerAdapter.setData(fragments);
        }

        if (fragments.size() > 0) {
            // Keeps the page the user was on if it still exists after the rebuild; otherwise it
            // falls back to the first page.
            currentPagerPosition = viewBinding.viewpager.getCurrentItem();
            if (currentPagerPosition >= fragments.size()) {
                currentPagerPosition = 0;
                viewBinding.viewpager.setCurrentItem(0);
            }
            // Publishes the selection here as well, because onPageSelected may not fire when the
            // pager stays on the same index.
            TabEntity tabEntity = (TabEntity) tabEntities.get(pagerToTabPositionMap.get(currentPagerPosition));
            viewModel.chatTabShowed = TextUtils.equals(tabEntity.getData().type, "chat");
            viewModel.menuTabSelectedEvent.setValue(tabEntity);
        }
    }


    /**
     * Matches tabs whose type is invite, or whose title or name equals the fixed label string; a
     * null bean does not match.
     */
    private boolean isInviteTab(LifeConfig.ContentBean.TabDataBean tabDataBean) {
        if (tabDataBean == null) {
            return false;
        }
        if (TextUtils.equals(tabDataBean.type, "invite")) {
            return true;
        }
        if (TextUtils.equals(tabDataBean.title, "榜单") || TextUtils.equals(tabDataBean.name, "榜单")) {
            return true;
        }
        return false;
    }

}
