/*
 * Shows one document row's download state. The class is both the BaseViewHolder that the adapter
 * binds and the DownloadObserver that the manager calls when the state changes. Each update method
 * sets the download icon, the progress row and its label together, so the method called last
 * decides what shows. updateDownloading reads the item's status and byte progress from the manager
 * singleton instead of taking them as arguments.
 */
package com.zalrerex.comon_ui.documentdownload;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalrerex.comon_ui.R;
import com.zalrerex.sdk.documentdownload.bean.DocumentItem;
import com.zalrerex.sdk.documentdownload.manager.DocumentDownloadManager;

/**
 * A document row's download part: the download button (download, pause, done) and the progress
 * bar with its percentage, as the download manager tells it.
 */
public class DocumentDownloadViewHolder extends BaseViewHolder implements DocumentDownloadManager.DownloadObserver {
    private final ImageView ivDownload;
    private final View llProgress;
    private final ProgressBar progressBar;
    private final TextView tvProgress;

    public DocumentDownloadViewHolder(@NonNull View view) {
        super(view);
        ivDownload = view.findViewById(R.id.iv_download);
        llProgress = view.findViewById(R.id.ll_progressBar);
        progressBar = view.findViewById(R.id.progressBar);
        tvProgress = view.findViewById(R.id.tv_progressBar);
        // Progress is set in percent, so the bar's maximum is 100. The row starts with the
        // not-downloaded look until the adapter binds it.
        progressBar.setMax(100);
        updateDownloadNone();
    }

    /** Not downloaded: the download button alone. */
    public void updateDownloadNone() {
        ivDownload.setVisibility(View.VISIBLE);
        ivDownload.setImageResource(R.mipmap.common_icon_document_download_btn);
        llProgress.setVisibility(View.GONE);
    }

    @Override
    public void updateDownloadPending(DocumentItem item) {
        ivDownload.setVisibility(View.VISIBLE);
        ivDownload.setImageResource(R.mipmap.common_icon_document_downloading);
        llProgress.setVisibility(View.VISIBLE);
        // The pending state shows an empty bar with a waiting label.
        progressBar.setProgress(0);
        tvProgress.setText("等待下载");
    }

    @Override
    public void updateDownloading(DocumentItem item, boolean init) {
        DocumentDownloadManager manager = DocumentDownloadManager.getInstance();
        // Paused and running downloads share this method. The status chooses the icon and adds the
        // paused prefix to the label.
        boolean paused = manager.getStatus(item) == DocumentDownloadManager.STATUS_PAUSED;
        ivDownload.setVisibility(View.VISIBLE);
        ivDownload.setImageResource(paused ? R.mipmap.common_icon_document_download_pause : R.mipmap.common_icon_document_downloading);
        long[] p = manager.getProgress(item);
        // p is read as {downloaded, total}. When total is 0 the percent is 0, so there is no
        // division by zero. The multiplication happens in long before the cast: 512 of 2048 gives
        // 51200 / 2048 = 25.
        int percent = p[1] > 0 ? (int) (p[0] * 100 / p[1]) : 0;
        llProgress.setVisibility(View.VISIBLE);
        progressBar.setProgress(percent);
        tvProgress.setText(paused ? "已暂停 " + percent + "%" : percent + "%");
    }

    @Override
    public void updateDownloadCompleted() {
        // A finished document hides the icon and shows the bar full.
        ivDownload.setVisibility(View.GONE);
        llProgress.setVisibility(View.VISIBLE);
        progressBar.setProgress(100);
        tvProgress.setText("已下载");
    }

    @Override
    public void updateDownloadError() {
        ivDownload.setVisibility(View.VISIBLE);
        ivDownload.setImageResource(R.mipmap.common_icon_document_download_btn);
        // The error state leaves the bar at its last progress and shows the download icon again,
        // so the icon can be tapped once more.
        llProgress.setVisibility(View.VISIBLE);
        tvProgress.setText("下载失败，点击重试");
    }
}
