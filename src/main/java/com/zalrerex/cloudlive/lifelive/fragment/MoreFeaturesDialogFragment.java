/*
 * Shows a bottom sheet with a four-column grid of feature shortcuts chosen from the config
 * switches in the shared LifeLiveViewModel. The feature items are created once in a static
 * SparseArray keyed by ids 0 to 6. initFeatureData adds the enabled ones in a fixed order each
 * time the config emits. Two unread-count observers write counts onto those shared items and
 * refresh only the matching grid cell. A click is routed by item id to another dialog, to the
 * browser for the mall URL, or to document download, which is offered only when a token was passed
 * to newInstance.
 */
package com.zalrerex.cloudlive.lifelive.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zalrerex.cloudlive.lifelive.BR;
import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.adapater.BindingRecyclerViewAdapter;
import com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter;
import com.zalrerex.cloudlive.lifelive.bean.FeatureItem;
import com.zalrerex.cloudlive.lifelive.databinding.LifeDialogFragmentMoreFeaturesBinding;
import com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel;
import com.zalrerex.comon_ui.documentdownload.DocumentDownloadDialogFragment;
import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.widget.dialogfragment.BaseBottomSheetDialogFragment;
import com.zalrerex.widget.recycleview.SpaceItemDecoration;
import com.zalrerex.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreFeaturesDialogFragment extends BaseBottomSheetDialogFragment implements BaseDatabindingRecyclerViewAdapter.OnItemClickListener<FeatureItem> {

    private static final String EXTRA_TOKEN = "extra_token";

    /**
     * Sequential ids: PERSONAL_CENTER 0, MALL 1, LINE_SWITCH 2, QA 3, REPORT 4, CUSTOM_SERVICE 5,
     * DOCUMENT_DOWNLOAD 6; they are the SparseArray keys and what onItemClick compares against.
     */
    private static int PERSONAL_CENTER = 0;
    private static int MALL = PERSONAL_CENTER + 1;
    private static int LINE_SWITCH = MALL + 1;
    private static int QA = LINE_SWITCH + 1;
    private static int REPORT = QA + 1;
    private static int CUSTOM_SERVICE = REPORT + 1;
    private static int DOCUMENT_DOWNLOAD = CUSTOM_SERVICE + 1;
    private LifeDialogFragmentMoreFeaturesBinding mBinding;

    private LifeLiveViewModel mViewModel;

    /**
     * Static, so every instance of this dialog in the process shares the same FeatureItem objects,
     * and unread counts written onto them carry over to the next dialog opened.
     */
    private static SparseArray<FeatureItem> mFeatureItemSparseArray = new SparseArray<>();
    private List<FeatureItem> mFeatureItemList = new ArrayList<>();
    private BindingRecyclerViewAdapter<FeatureItem> mFeatureAdapter;

    private String mToken;

    static {
        mFeatureItemSparseArray.put(PERSONAL_CENTER, new FeatureItem(PERSONAL_CENTER, R.mipmap.life_icon_personal_center, R.string.personl_center));
        mFeatureItemSparseArray.put(MALL, new FeatureItem(MALL, R.mipmap.life_icon_mall, R.string.mall));
        mFeatureItemSparseArray.put(CUSTOM_SERVICE, new FeatureItem(CUSTOM_SERVICE, R.mipmap.life_icon_custom_service, R.string.custom_service));
        mFeatureItemSparseArray.put(LINE_SWITCH, new FeatureItem(LINE_SWITCH, R.mipmap.life_icon_line_swith, R.string.line_switch));
        mFeatureItemSparseArray.put(QA, new FeatureItem(QA, R.mipmap.life_icon_qa, R.string.qa));
        mFeatureItemSparseArray.put(REPORT, new FeatureItem(REPORT, R.mipmap.life_icon_report, R.string.report));
        mFeatureItemSparseArray.put(DOCUMENT_DOWNLOAD, new FeatureItem(DOCUMENT_DOWNLOAD, R.mipmap.life_icon_document_download, R.string.document_download));
    }

    public MoreFeaturesDialogFragment() {

    }

    public static MoreFeaturesDialogFragment newInstance(String token) {
        MoreFeaturesDialogFragment moreFeaturesDialogFragment = new MoreFeaturesDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TOKEN, token);
        moreFeaturesDialogFragment.setArguments(bundle);
        return moreFeaturesDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token comes only from the arguments set in newInstance; it is what enables the
        // document download action.
        mToken = getArguments().getString(EXTRA_TOKEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.life_dialog_fragment_more_features, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        init();
    }

    private void init() {
        // The observers are registered before initView creates the adapter, so initFeatureData
        // checks the adapter for null, and initView then hands over the list itself.
        initViewModel();
        initView();
    }

    private void initFeatureData(LifeConfig lifeConfig) {
        // The list is cleared first so a repeated config emission rebuilds the grid rather than
        // appending duplicates.
        if (mFeatureItemList == null) {
            mFeatureItemList = new ArrayList<>();
        } else {
            mFeatureItemList.clear();
        }

        if (lifeConfig == null || lifeConfig.global == null || lifeConfig.global.switchX == null) {
            return;
        }

        LifeConfig.GlobalBean.SwitchBean switchBean = lifeConfig.global.switchX;

        LifeConfig.GlobalBean.SwitchBean.MoreBean moreBean = switchBean.more;

        // Grid order follows the order of these checks: mall, custom service, line switch, Q&A,
        // report, then document download.
        if (moreBean.data.store != null && moreBean.data.store.enable == 1) {
            mFeatureItemList.add(mFeatureItemSparseArray.get(MALL));
        }

        // 自定义客服
        mFeatureItemList.add(mFeatureItemSparseArray.get(CUSTOM_SERVICE));

        if (moreBean.data.liveLine == 1) {
            mFeatureItemList.add(mFeatureItemSparseArray.get(LINE_SWITCH));
        }

        // Q&A and document download are gated by their own switch entries, while mall, line switch
        // and report are gated by fields of the more data.
        if (switchBean.question != null && switchBean.question.enable == 1) {
            mFeatureItemList.add(mFeatureItemSparseArray.get(QA));
        }

        if (moreBean.data.report == 1) {
            mFeatureItemList.add(mFeatureItemSparseArray.get(REPORT));
        }
        // 添加文件下载
        if (switchBean.document != null && switchBean.document.enable == 1) {
            mFeatureItemList.add(mFeatureItemSparseArray.get(DOCUMENT_DOWNLOAD));
        }

        if (mFeatureAdapter != null)
            mFeatureAdapter.setDataList(mFeatureItemList);
    }

    private void initView() {
        // Four columns with 24dp spacing, converted to pixels for the current screen density.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mBinding.rcvFeature.setLayoutManager(layoutManager);
        mFeatureAdapter = new BindingRecyclerViewAdapter<FeatureItem>(R.layout.life_item_feature)
                .setDataVariable(BR.feature);
        mFeatureAdapter.setDataList(mFeatureItemList);
        mFeatureAdapter.setItemClickHandlerVariable(BR.clickHandler);
        mFeatureAdapter.setOnItemClickListener(this);
        mBinding.rcvFeature.setAdapter(mFeatureAdapter);

        mBinding.rcvFeature.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getContext(), 24), DensityUtil.dip2px(getContext(), 24), true));
    }

    private void initViewModel() {
        mViewModel = ViewModelProviders.of(getActivity()).get(LifeLiveViewModel.class);

        // Observers use the fragment as lifecycle owner, so they live until the dialog fragment is
        // destroyed rather than only its view.
        mViewModel.lifeConfig.observe(this, new Observer<LifeConfig>() {
            @Override
            public void onChanged(LifeConfig lifeConfig) {
                initFeatureData(lifeConfig);
            }
        });

        mViewModel.questionUnReadNum.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer num) {
                FeatureItem featureItem = mFeatureItemSparseArray.get(QA);
                // Zero and negative counts are both stored as 0.
                if (num > 0) {
                    featureItem.unReadNum = num;
                } else {
                    featureItem.unReadNum = 0;
                }

                // If the Q&A item is not in the current list, the reported position falls outside
                // the adapter range and nothing is redrawn, but the count stays on the shared item
                // for later.
                int position = mFeatureAdapter.getItemPosition(featureItem);
                if (position < 0 || position >= mFeatureAdapter.getItemCount()) {
                    return;
                }
                mFeatureAdapter.notifyItemChanged(position);
            }
        });

        mViewModel.customServiceViewModel.allCustomerServiceUnReadNum.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer num) {
                // Same pattern as the Q&A observer, applied to the custom service item and the
                // combined private chat unread count.
                FeatureItem featureItem = mFeatureItemSparseArray.get(CUSTOM_SERVICE);
                if (num > 0) {
                    featureItem.unReadNum = num;
                } else {
                    featureItem.unReadNum = 0;
                }

                int position = mFeatureAdapter.getItemPosition(featureItem);
                if (position < 0 || position >= mFeatureAdapter.getItemCount()) {
                    return;
                }
                mFeatureAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dim amount of 0 leaves the screen behind the sheet undarkened.
        getDialog().getWindow().setDimAmount(0.0f);
    }

    @Override
    public void onItemClick(View v, FeatureItem item) {
        // Line switch, Q&A and report open their dialog through the activity's fragment manager
        // and then close this sheet; mall, custom service and document download leave it open.
        if (item.id == LINE_SWITCH) {
            LineSwitchDialogFragment lineSwitchDialogFragment = LineSwitchDialogFragment.newInstance();
            lineSwitchDialogFragment.show(getActivity().getSupportFragmentManager(), "lineSwitchDialog");
            dismissAllowingStateLoss();
        } else if (item.id == QA) {
            // Unread questions are cleared before the question dialog opens.
            mViewModel.clearQuestionUnRead();
            QuestionDialogFragment questionDialogFragment = QuestionDialogFragment.newInstance();
            questionDialogFragment.show(getActivity().getSupportFragmentManager(), "questionDialog");
            dismissAllowingStateLoss();
        } else if (item.id == REPORT) {
            ReportDialogFragment reportDialogFragment = ReportDialogFragment.newInstance();
            reportDialogFragment.show(getActivity().getSupportFragmentManager(), "reportDialog");
            dismissAllowingStateLoss();
        } else if (item.id == MALL) {
            if (mViewModel != null) {
                // Opens the store URL in a browser through ACTION_VIEW; an empty URL does nothing.
                String url = mViewModel.lifeConfig.getValue().global.switchX.more.data.store.url;
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        } else if (item.id == CUSTOM_SERVICE) {
            PrivateChatConversationListDialogFragment privateChatConversationListDialogFragment = PrivateChatConversationListDialogFragment.newInstance();
            privateChatConversationListDialogFragment.show(getFragmentManager(), "customServiceDialog");
        } else if (item.id == DOCUMENT_DOWNLOAD) {
            // Without a token the item does nothing when tapped.
            if (!TextUtils.isEmpty(mToken)) {
                DocumentDownloadDialogFragment.newInstance(mToken).show(getFragmentManager(), "DocumentDownloadDialogFragment");
            }
        }
    }
}
