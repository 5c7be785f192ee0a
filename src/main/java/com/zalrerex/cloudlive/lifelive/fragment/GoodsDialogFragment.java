/*
 * Shows a bottom sheet listing the goods whose putaway flag is non-zero, taken once from the
 * activity's LifeLiveViewModel config when the view is created. Each row is bound through the
 * goods and clickHandler variables, and a row click opens the row's url, if it has one, with an
 * ACTION_VIEW intent. The title count equals the filtered list size, and an empty list switches
 * the status layout to its empty state. Later changes to lifeConfig are not observed, so the list
 * reflects the config at creation.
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
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalrerex.cloudlive.lifelive.BR;
import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.adapater.BindingRecyclerViewAdapter;
import com.zalrerex.cloudlive.lifelive.databinding.LifeDialogFragmentGoodsBinding;
import com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel;
import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.widget.dialogfragment.BaseBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's goods (those on the shelf), their count in the title; a goods' link button opens its
 * page.
 */
public class GoodsDialogFragment extends BaseBottomSheetDialogFragment {

    public static GoodsDialogFragment newInstance() {
        return new GoodsDialogFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LifeDialogFragmentGoodsBinding binding = DataBindingUtil.inflate(inflater, R.layout.life_dialog_fragment_goods, container, false);
        // The ViewModel is scoped to the activity, so this sheet reads the same lifeConfig
        // instance the activity holds, not a fresh copy.
        LifeLiveViewModel viewModel = ViewModelProviders.of(requireActivity()).get(LifeLiveViewModel.class);
        List<LifeConfig.GoodsBean> goods = new ArrayList<>();
        LifeConfig config = viewModel.lifeConfig.getValue();
        // A null config or goods list leaves goods empty, and the sheet then shows the empty state
        // below.
        if (config != null && config.goods != null) {
            for (LifeConfig.GoodsBean bean : config.goods) {
                // Only a non-zero putaway is kept. For example, with three goods whose putaway
                // values are 1, 0 and 2, two rows are shown and the count is 2.
                if (bean.putaway != 0) {
                    goods.add(bean);
                }
            }
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter binds each item to BR.goods and the click handler to BR.clickHandler in
        // life_item_goods, so those variable names must exist in that item layout.
        BindingRecyclerViewAdapter<LifeConfig.GoodsBean> adapter = new BindingRecyclerViewAdapter<LifeConfig.GoodsBean>(goods, R.layout.life_item_goods)
                .setDataVariable(BR.goods).setItemClickHandlerVariable(BR.clickHandler)
                .setOnItemClickListener((v, item) -> {
                    // Goods with a null or empty url ignore the click instead of starting an
                    // activity with an empty Uri.
                    if (!TextUtils.isEmpty(item.url)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
                    }
                });
        binding.recyclerView.setAdapter(adapter);
        binding.setCount(goods.size());
        if (goods.isEmpty()) {
            // The empty state is only switched on here and never switched off, since the list is
            // built once and not refreshed.
            binding.multiStatusLayout.showEmpty();
        }
        // Applies the count and other pending bindings at once, so the returned view shows them on
        // its first frame.
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
