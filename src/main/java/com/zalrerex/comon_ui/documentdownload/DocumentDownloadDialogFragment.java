/*
 * Lists the documents for a token in a dialog and lets each one be downloaded. newInstance puts
 * the token in the arguments. onViewCreated initialises the shared DocumentDownloadManager
 * singleton, connects the list to a DocumentListAdapter and asks the manager for the list. The
 * callback fills the adapter and switches the empty image and tip on or off. A tap on a row's
 * download icon goes through the adapter's child-click listener to manager.toggle with that row's
 * item.
 */
package com.zalrerex.comon_ui.documentdownload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrerex.comon_ui.R;
import com.zalrerex.sdk.documentdownload.bean.DocumentItem;
import com.zalrerex.sdk.documentdownload.manager.DocumentDownloadManager;
import com.zalrerex.sdk.event.Callback;

import java.util.List;

/**
 * The room's documents for the viewer of a token, each downloadable (tap its button to start or
 * pause); an empty list, or one that failed to load, shows the empty view.
 */
public class DocumentDownloadDialogFragment extends DialogFragment {
    private static final String TOKEN = "token";
    /**
     * One adapter per fragment instance, created with the field, so the click lambda and the list
     * callback both use the same one.
     */
    private final DocumentListAdapter adapter = new DocumentListAdapter();

    public static DocumentDownloadDialogFragment newInstance(String token) {
        DocumentDownloadDialogFragment fragment = new DocumentDownloadDialogFragment();
        Bundle args = new Bundle();
        args.putString(TOKEN, token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the style applies to it.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_dialog_fragment_document_download, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DocumentDownloadManager manager = DocumentDownloadManager.getInstance();
        // The manager is initialised with the context before getDocumentList and toggle use it.
        manager.init(requireContext());
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        RecyclerView list = view.findViewById(R.id.recyclerView);
        View empty = view.findViewById(R.id.iv_empty);
        TextView tip = view.findViewById(R.id.tv_tip);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        // The adapter registers only the download icon as a clickable child, so only that icon
        // reaches toggle. position is the tapped row's position in the adapter.
        adapter.setOnItemChildClickListener((a, v, position) -> manager.toggle(adapter.getItem(position)));
        manager.getDocumentList(requireArguments().getString(TOKEN), new Callback<List<DocumentItem>>() {
            @Override
            public void success(List<DocumentItem> items) {
                // The result can arrive after the dialog is dismissed. isAdded stops the callback
                // from touching the views of a fragment that is no longer attached.
                if (!isAdded()) return;
                adapter.setList(items);
                // A null list and an empty list both show the empty image and tip. For example,
                // zero items gives VISIBLE and three items gives GONE.
                boolean none = items == null || items.isEmpty();
                empty.setVisibility(none ? View.VISIBLE : View.GONE);
                tip.setVisibility(none ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failed(String msg) {
                if (!isAdded()) return;
                // On failure the adapter is left as it was, and the tip shows the error message.
                empty.setVisibility(View.VISIBLE);
                tip.setVisibility(View.VISIBLE);
                tip.setText(msg);
            }
        });
    }
}
