/*
 * Builds a bottom sheet that lists one row for each operator of each CDN line in the network list
 * from the shared LifeLiveViewModel. The selected row gets a check mark, and tapping a row asks
 * the view model to switch to that line. The list subscription and every switch request share one
 * CompositeDisposable, which is cleared when the view is destroyed, so no callback reaches a
 * torn-down sheet.
 */
package com.zalrerex.cloudlive.lifelive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel;
import com.zalrerex.sdk.module.CDNItem;
import com.zalrerex.sdk.module.NetItem;
import com.zalrerex.sdk.module.NetWorkEntity;
import com.zalrerex.widget.dialogfragment.BaseBottomSheetDialogFragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The room's lines (each CDN with its operators, the selected one marked); a tap switches to that
 * line and closes the sheet.
 */
public class LineSwitchDialogFragment extends BaseBottomSheetDialogFragment {
    /**
     * Holds the list subscription and every switch request. It is cleared in onDestroyView rather
     * than disposed, so it still accepts new subscriptions if the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private LinearLayout lineList;
    private LifeLiveViewModel viewModel;

    public static LineSwitchDialogFragment newInstance() {
        return new LineSwitchDialogFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.life_dialog_fragment_line_switch, container, false);
        lineList = root.findViewById(R.id.container);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Scoped to the activity, so this sheet sees the same network state as the screen that
        // opened it.
        viewModel = ViewModelProviders.of(requireActivity()).get(LifeLiveViewModel.class);
        disposables.add(viewModel.getNetworkList().subscribe(this::showLines,
                e -> Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show()));
    }

    private void showLines(NetWorkEntity entity) {
        // The callback can arrive after the fragment is detached, when requireContext and
        // getString would throw. A list with no CDN items leaves the existing rows untouched.
        if (!isAdded() || entity.getCdnItems() == null) {
            return;
        }
        // Rows are rebuilt from scratch on every emission, so an update replaces the list instead
        // of appending to it.
        lineList.removeAllViews();
        for (int i = 0; i < entity.getCdnItems().size(); i++) {
            CDNItem cdn = entity.getCdnItems().get(i);
            for (final NetItem operator : cdn.getOperators()) {
                // Rows are numbered by CDN, not by operator. With two operators per CDN, both rows
                // of the first CDN get 1 and both rows of the second get 2.
                final int position = i;
                TextView row = (TextView) LayoutInflater.from(requireContext()).inflate(android.R.layout.simple_list_item_1, lineList, false);
                // A row is checked only when both its CDN and its operator are flagged as
                // selected.
                boolean selected = cdn.isSelected() && operator.isSelected();
                row.setText(getString(R.string.netword_line_title, position + 1) + " " + operator.getName() + (selected ? " ✓" : ""));
                // The SDK switches by the line's source type and the operator.
                row.setOnClickListener(v -> disposables.add(viewModel.setNetwork(cdn.getSourceType(), operator).subscribe(
                        p -> dismissAllowingStateLoss(),
                        e -> Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show())));
                lineList.addView(row);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }
}
