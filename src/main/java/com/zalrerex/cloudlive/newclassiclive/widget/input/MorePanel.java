/*
 * Shows a four-column grid of extra actions: notice, line selection, question record, album,
 * courseware download and report. Which entries appear depends on playback or live mode, SDK
 * module switches, screen orientation and live status. Each time the panel becomes visible,
 * onVisibilityChanged sizes it from the panelWidth and panelHeight attributes and calls the add
 * methods in a fixed order. Each add method inserts its single shared bean only if absent, so
 * showing the panel again does not duplicate entries. Taps are sent to the matching
 * OnMorePanelClickListener method by comparing the item's name text, and reset hides the panel on
 * a later pass of the message queue.
 */
package com.zalrerex.cloudlive.newclassiclive.widget.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalrerex.cloudlive.newclassiclive.R;
import com.zalrerex.cloudlive.newclassiclive.databinding.NewClassicLayoutMoreBinding;
import com.zalrerex.cloudlive.newclassiclive.live.adapter.MorePanelAdapter;
import com.zalrerex.cloudlive.newclassiclive.live.bean.MorePanelBean;
import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.comon_ui.util.ScreenSwitchUtils;
import com.zalrerex.sdk.HtSdk;
import com.zalrerex.sdk.module.ModuleConfigHelper;
import com.zalrerex.sdk.module.PlaybackInfo;
import com.zalrerex.widget.recycleview.SpaceItemDecoration;
import com.zalrerex.widget.util.DensityUtil;

public class MorePanel extends ConstraintLayout {
    private NewClassicLayoutMoreBinding mViewBinding;
    private MorePanelAdapter morePanelAdapter;
    private OnMorePanelClickListener onMorePanelClickListener;
    /**
     * Each entry is one final instance reused across refreshes, so the adapter's contains checks
     * find the same object. The text given here is also what the click switch matches on.
     */
    private final MorePanelBean noticeItem = new MorePanelBean(R.mipmap.new_classic_icon_notice, "公告");
    private final MorePanelBean netWorkItem = new MorePanelBean(R.mipmap.new_classic_icon_select_net, "网络选择");
    private final MorePanelBean questionItem = new MorePanelBean(R.mipmap.new_classic_icon_land_more_question, "提问记录");
    private final MorePanelBean albumItem = new MorePanelBean(R.mipmap.new_classic_album, "专辑");
    private final MorePanelBean docDownloadItem = new MorePanelBean(R.mipmap.new_classic_icon_doc_download, "课件下载");
    private final MorePanelBean reportItem = new MorePanelBean(R.mipmap.new_classic_icon_report, "举报");
    /**
     * Read from layout attributes. The value is -1 when the attribute is absent, and -1 as a
     * LayoutParams size equals MATCH_PARENT.
     */
    private int panelHeight;
    private int panelWidth;

    /**
     * Posted by reset instead of being run directly.
     */
    private final Runnable mMorePanelInvisibleRunnable = () -> {
        setVisibility(GONE);
    };

    public MorePanel(Context context) {
        this(context, null);
    }

    public MorePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MorePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the BigWatchMorePanel attributes. The TypedArray is recycled right after the two
        // reads, as the framework requires.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.zalrerex.comon_ui.R.styleable.BigWatchMorePanel);
        panelHeight = typedArray.getDimensionPixelSize(com.zalrerex.comon_ui.R.styleable.BigWatchMorePanel_panelHeight, -1);
        panelWidth = typedArray.getDimensionPixelSize(com.zalrerex.comon_ui.R.styleable.BigWatchMorePanel_panelWidth, -1);
        typedArray.recycle();
        // Inflated with attachToRoot true, so the layout's views become children of this panel
        // before init sets up the list.
        mViewBinding = NewClassicLayoutMoreBinding.bind(LayoutInflater.from(context).
                inflate(R.layout.new_classic_layout_more, this, true));
        init();
    }

    /**
     * Also called when an ancestor changes visibility, so the entries are refreshed then too, not
     * only on this view's own setVisibility.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Reads the existing params, so the panel must already sit in a parent that gave it
            // some; the attribute sizes replace their width and height.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = panelWidth;
            layoutParams.height = panelHeight;
            setLayoutParams(layoutParams);
            // Skips the refresh until init has created the adapter.
            if (morePanelAdapter != null) {
                if (HtSdk.getInstance().isPlayback()) {
                    //回放模式
                    ModuleConfigHelper moduleConfigHelper = HtSdk.getInstance().getModuleConfigHelper();
                    // In playback, the question entry needs both the playback text module and its
                    // question-answer switch enabled.
                    if (null != moduleConfigHelper && moduleConfigHelper.getModuleEnable(ModuleConfigHelper.KEY_MOD_TEXT_PLAYBACK) &&
                            moduleConfigHelper.getModuleEnable(ModuleConfigHelper.KEY_MOD_TEXT_PLAYBACK_QA)) {
                        addQuestionItem();
                    }
                    // Playback adds line selection without checking live status. The album entry
                    // is added only when PlaybackInfo reports an album.
                    addPlaybackNetWorkItem();
                    addAlbumItem();
                } else {
                    // Live order is notice, question, line selection, download, report;
                    // addLiveNetWorkItem depends on this order when it picks where to insert.
                    addNoticeItem();

                    ModuleConfigHelper moduleConfigHelper = HtSdk.getInstance().getModuleConfigHelper();
                    if (null != moduleConfigHelper && moduleConfigHelper.getModuleEnable(ModuleConfigHelper.KEY_MOD_TEXT_LIVE_QA)) {
                        addQuestionItem();
                    }
                    addLiveNetWorkItem();
                    addDocDownloadItem();
                    addReportItem();
                }
            }
        }
    }

    private void init() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        mViewBinding.recyclerview.setLayoutManager(manager);
        morePanelAdapter = new MorePanelAdapter();
        mViewBinding.recyclerview.setAdapter(morePanelAdapter);
        mViewBinding.recyclerview.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getContext(), 0), DensityUtil.dip2px(getContext(), 24)));

        // Switches on the item's name text. Each case repeats a label from the item fields above,
        // so a renamed label must change in both places. A name with no case does nothing, and
        // with no listener set every tap does nothing.
        morePanelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                switch (morePanelAdapter.getItem(position).getResName()) {
                    case "公告":
                        if (null != onMorePanelClickListener) {
                            onMorePanelClickListener.onNoticeClick();
                        }
                        break;
                    case "网络选择":
                        if (null != onMorePanelClickListener) {
                            onMorePanelClickListener.onNetClick();
                        }
                        break;

                    case "提问记录":
                        if (onMorePanelClickListener != null) {
                            onMorePanelClickListener.onQuestionClick();
                        }
                        break;

                    case "专辑":
                        if (onMorePanelClickListener != null) {
                            onMorePanelClickListener.onAlbumClick();
                        }
                        break;

                    case "课件下载":
                        if (onMorePanelClickListener != null) {
                            onMorePanelClickListener.onDocDownloadClick();
                        }
                        break;

                    case "举报":
                        if (onMorePanelClickListener != null) {
                            onMorePanelClickListener.onReportClick();
                        }
                        break;
                }
            }
        });
    }

    private void addNoticeItem() {
        if (!morePanelAdapter.getData().contains(noticeItem)) {
            morePanelAdapter.addData(noticeItem);
        }
    }

    private void addQuestionItem() {
        // The question record entry is added only outside portrait; the shown code never removes
        // it after rotating back.
        if (!(ScreenSwitchUtils.getInstance(getContext()).isPortrait())) {
            if (!morePanelAdapter.getData().contains(questionItem)) {
                morePanelAdapter.addData(questionItem);
            }
        }
    }

    /**
     * 开播后添加线路选择
     */
    private void addLiveNetWorkItem() {
        // An empty status leaves the entry as it is, "start" adds it, and any other status removes
        // it.
        String initLiveStatus = HtSdk.getInstance().getInitLiveStatus();
        if (!TextUtils.isEmpty(initLiveStatus)) {
            if ("start".equals(initLiveStatus)) {
                if (!morePanelAdapter.getData().contains(netWorkItem)) {
                    // If the download entry is present from an earlier showing, insert at index 1
                    // so line selection comes before it: [notice, download, report] becomes
                    // [notice, netWork, download, report]. On a first showing download is not
                    // added yet, so the entry is appended.
                    if (morePanelAdapter.getData().contains(docDownloadItem)) {
                        morePanelAdapter.addData(1, netWorkItem);
                    } else {
                        morePanelAdapter.addData(netWorkItem);
                    }
                }
            } else {
                if (morePanelAdapter.getData().contains(netWorkItem)) {
                    morePanelAdapter.remove(netWorkItem);
                }
            }
        }
    }

    private void addPlaybackNetWorkItem() {
        if (!morePanelAdapter.getData().contains(netWorkItem)) {
            morePanelAdapter.addData(netWorkItem);
        }
    }

    private void addDocDownloadItem() {
        ModuleConfigHelper moduleConfigHelper = HtSdk.getInstance().getModuleConfigHelper();
        // Added only when the live document download module is enabled; the shown code never
        // removes it once added.
        if (moduleConfigHelper != null && moduleConfigHelper.getModuleEnable(ModuleConfigHelper.KEY_MOD_DOCUMENT_DOWNLOAD_LIVE)) {
            if (!morePanelAdapter.getData().contains(docDownloadItem)) {
                morePanelAdapter.addData(docDownloadItem);
            }
        }
    }

    private void addReportItem() {
        ModuleConfigHelper moduleConfigHelper = HtSdk.getInstance().getModuleConfigHelper();
        // With no module config the report entry is left unchanged; otherwise the report switch
        // adds or removes it.
        if (moduleConfigHelper != null) {
            if (moduleConfigHelper.getModuleEnable(ModuleConfigHelper.KEY_REPORT)) {
                if (!morePanelAdapter.getData().contains(reportItem)) {
                    morePanelAdapter.addData(reportItem);
                }
            } else {
                if (morePanelAdapter.getData().contains(reportItem)) {
                    morePanelAdapter.remove(reportItem);
                }
            }
        }
    }

    private void addAlbumItem() {
        if (PlaybackInfo.getInstance().isAlbum()) {
            if (!morePanelAdapter.getData().contains(albumItem)) {
                morePanelAdapter.addData(albumItem);
            }
        }
    }

    public void reset() {
        // A zero delay still queues the hide on the message queue, so it runs after the current
        // call stack returns, not at once.
        postDelayed(mMorePanelInvisibleRunnable, 0);
    }

    /**
     * One callback per entry; the click switch calls the one that matches the tapped entry.
     */
    public interface OnMorePanelClickListener {
        void onNoticeClick();

        void onNetClick();

        void onQuestionClick();

        void onDocDownloadClick();

        void onReportClick();

        void onAlbumClick();
    }

    public int getPanelHeight() {
        // Returns a fixed 130 dp converted to pixels, independent of the panelHeight attribute
        // applied when shown.
        return (int) (DensityUtils.dip2px(getContext(), 130));
    }

    public void setOnMorePanelClickListener(OnMorePanelClickListener onMorePanelClickListener) {
        this.onMorePanelClickListener = onMorePanelClickListener;
    }
}
