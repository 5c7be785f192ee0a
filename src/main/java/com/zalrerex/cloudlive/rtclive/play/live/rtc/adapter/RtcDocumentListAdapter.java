/*
 * Binds each DocumentItem to a list row showing its thumbnail, name, page count, size and an
 * extension badge. It then links the row's holder to the download manager and draws the item's
 * current download state. The extension picks the badge colour, and the manager's status code
 * picks which holder update runs. Paging comes from the load-more module that addLoadMoreModule
 * returns.
 */
package com.zalrerex.cloudlive.rtclive.play.live.rtc.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.zalrerex.cloudlive.rtclive.R;
import com.zalrerex.comon_ui.documentdownload.DocumentDownloadViewHolder;
import com.zalrerex.sdk.documentdownload.bean.DocumentItem;
import com.zalrerex.sdk.documentdownload.manager.DocumentDownloadManager;
import com.zalrerex.widget.round.RoundTextView;

/**
 * @Description 课件列表
 */
public class RtcDocumentListAdapter extends BaseQuickAdapter<DocumentItem, DocumentDownloadViewHolder> implements LoadMoreModule {

    public RtcDocumentListAdapter(){
        super(R.layout.rtc_layout_document_list);
    }

    @Override
    protected void convert(final DocumentDownloadViewHolder helper, DocumentItem item) {
        ImageView thumb=helper.getView(R.id.iv_thumb);
        RoundTextView extView = helper.getView(R.id.tv_ext);
        Glide.with(getContext()).load(item.thumbnail).into(thumb);
        helper.setText(R.id.tv_name,item.name);
        helper.setText(R.id.tv_page,item.pages+"页");
        helper.setText(R.id.tv_size,item.size);

        extView.setText(item.ext);
        // The checks run in order with contains, so an extension holding more than one of these
        // substrings takes the colour of the first match, and "pptx" is caught by the "ppt"
        // branch. Any other extension hides the badge, though its text was still set above.
        if(item.ext.contains("ppt")){
            extView.setVisibility(View.VISIBLE);
            extView.getDelegate().setBackgroundColor(Color.parseColor("#EF4040"));

        }else if(item.ext.contains("doc")){
            extView.setVisibility(View.VISIBLE);
            extView.getDelegate().setBackgroundColor(Color.parseColor("#00B9FF"));

        }else if(item.ext.contains("pdf")){
            extView.setVisibility(View.VISIBLE);
            extView.getDelegate().setBackgroundColor(Color.parseColor("#FF7920"));

        }else{
            extView.setVisibility(View.GONE);

        }
        // This runs on every bind, so a recycled holder is registered for the item it now shows.
        // The status is read right after, so the row draws its present state at once rather than
        // waiting for a change.
        DocumentDownloadManager.getInstance().addObserver(item,helper);

        int downloadStatus = DocumentDownloadManager.getInstance().getStatus(item);
        // Codes -2 and 3 both show progress. Any other code (not downloaded) shows the download
        // button alone.
        switch (downloadStatus){
            // Status -3 draws the completed state, 1 the pending state and -1 the error state. The
            // progress branch passes true for both -2 and 3.
            case -3:
                helper.updateDownloadCompleted();
                break;
            case -2:
            case 3:
                //初始状态处理
                helper.updateDownloading(item, true);
                break;
            case 1:
                helper.updateDownloadPending(item);
                break;
            case -1:
                helper.updateDownloadError();
                break;
            default:
                helper.updateDownloadNone();
        }
}

    /**
     * LoadMoreModule requires this factory, and BaseQuickAdapter calls it to attach the default
     * load-more behaviour to this adapter.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
