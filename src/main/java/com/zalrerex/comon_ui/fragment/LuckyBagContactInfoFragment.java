/*
 * Builds a contact form with one input row for each receive-info entry passed in the arguments,
 * checks the rows when the button is tapped, and sends them through the activity-scoped
 * LuckyBagViewModel. Rows are joined into one "title:value;title:value" string. On success the
 * keyboard is closed, a toast is shown and the parent DialogFragment is dismissed. onCreate must
 * read the list before onCreateView builds the rows. Row bindings are kept in the same order as
 * the list, so index i points to the same entry in both.
 */
package com.zalrerex.comon_ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.zalrerex.common.utils.DensityUtils;
import com.zalrerex.common.utils.KeyBoardUtils;
import com.zalrerex.common.utils.ToastUtil;
import com.zalrerex.comon_ui.R;
import com.zalrerex.comon_ui.databinding.CommonFragmentLuckyBagContactBinding;
import com.zalrerex.comon_ui.databinding.CommonItemLuckyBagReceiveInfoBinding;
import com.zalrerex.comon_ui.viewmodel.LuckyBagViewModel;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.module.LuckyBagInfo;

import java.util.ArrayList;
import java.util.List;

public class LuckyBagContactInfoFragment extends Fragment {
    /**
     * Bundle key for the receive-info list passed from newInstance.
     */
    private static final String RECEIVE_INFO_LIST = "receiveInfoList";
    private CommonFragmentLuckyBagContactBinding mViewBinding;
    private LuckyBagViewModel luckyBagViewModel;
    /**
     * One binding per inflated row, in list order; the click handler pairs index i here with
     * mReceiveInfoList.get(i).
     */
    private List<CommonItemLuckyBagReceiveInfoBinding> mItemList = new ArrayList<>();
    /**
     * Taken from the arguments in onCreate; stays null when no arguments were set.
     */
    private List<LuckyBagInfo.ReceiveInfo> mReceiveInfoList;

    public static LuckyBagContactInfoFragment newInstance(ArrayList<LuckyBagInfo.ReceiveInfo> receiveInfoList) {

        LuckyBagContactInfoFragment fragment = new LuckyBagContactInfoFragment();
        Bundle bundle = new Bundle();
        // Stored in the arguments Bundle so the list is still there when the framework recreates
        // the fragment.
        bundle.putParcelableArrayList(RECEIVE_INFO_LIST, receiveInfoList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Read before onCreateView runs, so updateContent has the entries when it builds the rows.
        mReceiveInfoList = arguments.getParcelableArrayList(RECEIVE_INFO_LIST);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        mViewBinding = CommonFragmentLuckyBagContactBinding.inflate(inflater, container, false);
        // initView runs before initViewModel, which is fine because the click listener reads
        // luckyBagViewModel only when tapped.
        initView();
        initViewModel();
        return mViewBinding.getRoot();
    }

    private void initView() {
        updateContent();
        mViewBinding.tvBtn.setOnClickListener(v -> {
            // Collects "title:value" pairs. For example, rows Name=x and Phone=12345678901 give
            // "Name:x;Phone:12345678901".
            String info = "";
            String toastMessage = null;
            boolean result = true;
            // The loop stops at the first invalid row, so the toast describes only that row.
            for (int i = 0; i < mItemList.size(); i++) {
                CommonItemLuckyBagReceiveInfoBinding viewBinding = mItemList.get(i);
                String s = viewBinding.edtInput.getText().toString();
                String hint = viewBinding.tvTitle.getText().toString();
                // Type 2 rows must be non-empty and exactly 11 characters long; only the length is
                // checked here. For example, a 10-digit entry gets the correct-number message.
                if (mReceiveInfoList.get(i).type == 2) {//纯数字
                    if (TextUtils.isEmpty(s)) {
                        result = false;
                        toastMessage = getString(R.string.common_please_fill_in_phone_number);
                    } else {
                        if (s.length() != 11) {
                            result = false;
                            toastMessage = getString(R.string.common_please_fill_in_corrent_phone_number);
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(s)) {
                        result = false;
                        toastMessage = getString(R.string.common_plesase_fill_in_the_content);
                    }
                }

                if (result) {
                    info += hint + ":" + s;
                    // The semicolon goes only between pairs, never after the last one.
                    if (i < mItemList.size() - 1) {
                        info += ";";
                    }
                    continue;
                }
                break;
            }
            if (!result) {
                Context context = v.getContext();
                // Falls back to the generic fill-in message when no specific message was set.
                Toast.makeText(context, toastMessage == null ? getString(R.string.common_plesase_fill_in_the_content) : toastMessage, Toast.LENGTH_SHORT).show();
                return;
            }

            if (luckyBagViewModel != null) {
                luckyBagViewModel.fillInLuckyBagReceiveInfo(info, new Callback() {
                    @Override
                    public void success(Object o) {
                        // The callback can arrive after the fragment has detached, and then there
                        // is no context for UI work.
                        if (getContext() == null) {
                            return;
                        }
                        KeyBoardUtils.closeKeybord(mViewBinding.getRoot(), requireContext());
                        ToastUtil.show(getContext(), "提交成功");
                        Fragment parentFragment = getParentFragment();
                        // In the winner dialog this form is a child fragment, so this closes the
                        // whole dialog. The state-loss variant avoids a failure when state was
                        // already saved.
                        if (parentFragment != null && parentFragment instanceof DialogFragment) {
                            ((DialogFragment) parentFragment).dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void failed(String msg) {
                        // Shows the failure message passed back by the view model.
                        ToastUtil.show(getContext(), msg);
                    }
                });
            }

        });
    }

    /**
     * Rebuilds the rows from mReceiveInfoList. It clears mItemList first so that indices stay
     * matched to the list. Without a context it returns and leaves no rows.
     */
    private void updateContent() {
        mItemList.clear();
        if (getContext() == null) {
            return;
        }
        mViewBinding.contentLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (LuckyBagInfo.ReceiveInfo receiveInfo : mReceiveInfoList) {
            // attachToRoot true adds each row straight into contentLayout in list order.
            CommonItemLuckyBagReceiveInfoBinding itemViewBinding = CommonItemLuckyBagReceiveInfoBinding.inflate(inflater, mViewBinding.contentLayout, true);
            itemViewBinding.tvTitle.setText(receiveInfo.title);
            // Type 0 becomes multi-line text of 1 to 2 lines, type 2 becomes a single-line numeric
            // field, and any other type becomes single-line text.
            if (receiveInfo.type == 0) {
                //文本多行
                itemViewBinding.edtInput.setSingleLine(false);
                itemViewBinding.edtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                itemViewBinding.edtInput.setMinLines(1);
                itemViewBinding.edtInput.setMaxLines(2);
                itemViewBinding.edtInput.setHorizontallyScrolling(false);
            } else if (receiveInfo.type == 2) {
                itemViewBinding.edtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                itemViewBinding.edtInput.setSingleLine(true);
            } else {
                //1  文本单行
                itemViewBinding.edtInput.setSingleLine(true);
            }

            itemViewBinding.edtInput.setHint(receiveInfo.description);
            mItemList.add(itemViewBinding);
            // Every row after the first gets a 12dp top margin. The cast relies on the row having
            // been inflated into contentLayout, which supplies margin layout params.
            if (mItemList.size() > 1) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemViewBinding.getRoot().getLayoutParams();
                params.topMargin = (int) DensityUtils.dip2px(getContext(), 12);
                itemViewBinding.getRoot().setLayoutParams(params);
            }
        }
    }

    /**
     * Scoped to the activity, so the same view model instance is shared with the lucky-bag dialogs
     * in that activity.
     */
    private void initViewModel() {
        luckyBagViewModel = ViewModelProviders.of(requireActivity()).get(LuckyBagViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
