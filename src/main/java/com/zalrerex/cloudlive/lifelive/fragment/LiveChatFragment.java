/*
 * Shows the shared chat list in a RecyclerView, keeping only chat messages and broadcasts and
 * scrolling to the last row after each update. A multi-type adapter maps broadcasts to view type 2
 * and every other item to type 0. bind then fills each row with the styled text that
 * MessageProcesser builds.
 */
package com.zalrerex.cloudlive.lifelive.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.adapater.MultipleTypeBindingRecyclerViewAdapter;
import com.zalrerex.cloudlive.lifelive.databinding.LifeItemChatBinding;
import com.zalrerex.cloudlive.lifelive.manager.MessageProcesser;
import com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel;
import com.zalrerex.sdk.module.BroadcastEntity;
import com.zalrerex.sdk.module.ChatEntity;

/**
 * The menu's chat tab: the room's chat and broadcasts from the activity's view model, newest at the
 * bottom. Messages are sent from the activity's chat bar.
 */
public class LiveChatFragment extends Fragment {
    private MultipleTypeBindingRecyclerViewAdapter adapter;

    public static LiveChatFragment newInstance() {
        return new LiveChatFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.life_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final RecyclerView recyclerView = view.findViewById(R.id.rv_chat);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The type ids are only keys, but they must match between setLayoutRes and the type
        // listener. A type 0 row is inflated from life_item_chat and a type 2 row from
        // life_item_life_broadcast.
        adapter = new MultipleTypeBindingRecyclerViewAdapter()
                .setLayoutRes(0, R.layout.life_item_chat)
                .setLayoutRes(2, R.layout.life_item_life_broadcast)
                .setOnGetItemViewTypeListener(data -> data instanceof BroadcastEntity ? 2 : 0)
                .setOnBindViewHolderListener(this::bind);
        recyclerView.setAdapter(adapter);
        LifeLiveViewModel viewModel = ViewModelProviders.of(requireActivity()).get(LifeLiveViewModel.class);
        // Observed with the view's lifecycle owner, so updates stop when the view is destroyed.
        // When the view is recreated, it receives the latest list again.
        viewModel.chatList.observe(getViewLifecycleOwner(), list -> {
            // Only chat messages and broadcasts have rows here.
            java.util.List<Object> rows = new java.util.ArrayList<>();
            for (Object o : list) {
                if (o instanceof ChatEntity || o instanceof BroadcastEntity) {
                    rows.add(o);
                }
            }
            adapter.setDataList(rows);
            // Guarded because an empty list would make the scroll target -1.
            if (adapter.getItemCount() > 0) {
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    private void bind(ViewDataBinding binding, Object data, int position) {
        CharSequence text;
        TextView textView;
        if (data instanceof ChatEntity) {
            // The cast holds because ChatEntity rows are type 0, which is inflated from
            // life_item_chat.
            LifeItemChatBinding chatBinding = (LifeItemChatBinding) binding;
            chatBinding.setChatInfo((ChatEntity) data);
            textView = chatBinding.tvContent;
            text = MessageProcesser.processChatContent(requireContext(), (ChatEntity) data);
        } else {
            // The cast requires the root of the broadcast layout to be the TextView itself.
            textView = (TextView) binding.getRoot();
            text = MessageProcesser.processBrocastContent(requireContext(), (BroadcastEntity) data);
        }
        // Link spans respond to taps only with LinkMovementMethod, so it is set when the processed
        // text carries spans.
        if (text instanceof Spannable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
    }
}
