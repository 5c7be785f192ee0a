/*
 * Lists the customer-service conversations held by the activity's LifeLiveViewModel in a bottom
 * sheet. Each row is data-bound: a PrivateChatConversationInfo goes in through BR.data and a click
 * handler through BR.clickHandler. The adapter's data follows the conversationList LiveData for as
 * long as the view lives.
 */
package com.zalrerex.cloudlive.lifelive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrerex.cloudlive.lifelive.BR;
import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.adapater.BindingRecyclerViewAdapter;
import com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel;
import com.zalrerex.sdk.module.PrivateChatConversationInfo;
import com.zalrerex.widget.dialogfragment.BaseBottomSheetDialogFragment;

/**
 * Customer service: the viewer's private conversations, latest first; opening the list reads
 * them (the unread count is cleared).
 */
public class PrivateChatConversationListDialogFragment extends BaseBottomSheetDialogFragment {

    public static PrivateChatConversationListDialogFragment newInstance() {
        return new PrivateChatConversationListDialogFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.life_dialog_fragment_custom_service_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LifeLiveViewModel viewModel = ViewModelProviders.of(requireActivity()).get(LifeLiveViewModel.class);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The item layout must declare binding variables named data and clickHandler, since these
        // are the ids the adapter writes to for each row.
        BindingRecyclerViewAdapter<PrivateChatConversationInfo> adapter = new BindingRecyclerViewAdapter<PrivateChatConversationInfo>(R.layout.life_item_custom_service)
                .setDataVariable(BR.data).setItemClickHandlerVariable(BR.clickHandler);
        recyclerView.setAdapter(adapter);
        // Observing with the view's lifecycle owner stops updates once the sheet's view is gone.
        viewModel.customServiceViewModel.conversationList.observe(getViewLifecycleOwner(), adapter::setDataList);
        // Called on every view creation, including after a configuration change, so the count is
        // cleared whenever the list is on screen.
        viewModel.customServiceViewModel.clearUnRead();
    }
}
