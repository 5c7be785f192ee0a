/*
 * Binds document rows to DocumentDownloadViewHolder. convert fills in the text and thumbnail and
 * registers the holder with the download manager as the item's observer. It then draws the
 * download look from the manager's current status, so a recycled row shows the right state before
 * any later update arrives.
 */
package com.zalrerex.comon_ui.documentdownload;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalrerex.comon_ui.R;
import com.zalrerex.sdk.documentdownload.bean.DocumentItem;
import com.zalrerex.sdk.documentdownload.manager.DocumentDownloadManager;

/**
 * The document download dialog's rows: thumbnail, type, name, pages, size and the download state.
 */
public class DocumentListAdapter extends BaseQuickAdapter<DocumentItem, DocumentDownloadViewHolder> {
    public DocumentListAdapter() {
        super(R.layout.common_adapter_document_list_layout);
        // Only the download icon is a clickable child, and that is the click the dialog's
        // child-click listener turns into a toggle.
        addChildClickViewIds(R.id.iv_download);
    }

    @Override
    protected void convert(@NonNull DocumentDownloadViewHolder helper, DocumentItem item) {
        ImageView thumb = helper.getView(R.id.iv_thumb);
        // Glide loads the thumbnail address into the row's image view.
        Glide.with(getContext()).load(item.thumbnail).into(thumb);
        helper.setText(R.id.tv_ext, item.ext);
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_page, item.pages + "页");
        helper.setText(R.id.tv_size, item.size);
        DocumentDownloadManager manager = DocumentDownloadManager.getInstance();
        // The holder is registered each time a row is bound, before its first state is drawn.
        manager.addObserver(item, helper);
        switch (manager.getStatus(item)) {
            case DocumentDownloadManager.STATUS_COMPLETED:
                helper.updateDownloadCompleted();
                break;
            case DocumentDownloadManager.STATUS_PAUSED:
            // Paused falls through to the progress case because updateDownloading checks for the
            // paused status itself.
            case DocumentDownloadManager.STATUS_PROGRESS:
                helper.updateDownloading(item, true);
                break;
            case DocumentDownloadManager.STATUS_PENDING:
                helper.updateDownloadPending(item);
                break;
            case DocumentDownloadManager.STATUS_ERROR:
                helper.updateDownloadError();
                break;
            // Any other status shows the plain download button.
            default:
                helper.updateDownloadNone();
        }
    }
}
