/*
 * Lets the user pick one report reason in a bottom sheet, or write a custom one of up to 25
 * characters, and submits its text. The layout calls the methods of EventHandler for item taps,
 * text changes and confirm. The reason goes through the reporter function when one was set,
 * otherwise through the activity-scoped view model. The sheet closes after either a success or a
 * failure toast.
 */
package com.zalrerex.cloudlive.lifelive.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.databinding.LifeDialogFragmentReportBinding;
import com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel;
import com.zalrerex.common.utils.ToastUtil;
import com.zalrerex.widget.dialogfragment.BaseBottomSheetDialogFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.SingleSubject;

public class ReportDialogFragment extends BaseBottomSheetDialogFragment {
    /**
     * Maximum characters for the custom reason; it is also the denominator of the "n/25" counter.
     */
    private static final int REPORT_REASONS_LENGTH = 25;
    private LifeDialogFragmentReportBinding mBinding;

    private LifeLiveViewModel mViewModel;

    private View selectedReportItem;//当前选中的举报理由

    /**
     * Sends the reason; unset, the life room's view model does. The classic room gives its own.
     */
    private Function<String, SingleSubject> reporter;

    private Disposable mReportDisposable;

    public static ReportDialogFragment newInstance() {
        ReportDialogFragment fragment = new ReportDialogFragment();
        return fragment;
    }

    /**
     * Returns this so it can be chained after newInstance; it must be called before the user
     * confirms to take effect.
     */
    public ReportDialogFragment setReporter(Function<String, SingleSubject> reporter) {
        this.reporter = reporter;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.life_dialog_fragment_report, container, false);
        // Layout expressions call onReportItemClick, onTextChanged and submitReport on this
        // handler.
        mBinding.setHandler(new EventHandler());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        init();
    }

    @Override
    public void onDestroyView() {
        // Disposed before the view is torn down, so the callbacks cannot toast or dismiss
        // afterwards.
        if (mReportDisposable != null) {
            mReportDisposable.dispose();
            mReportDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setDimAmount(0);  //设置间暗度 为0即不变暗
        }
    }

    private void init() {
        initView();
        initViewModel();
    }

    private void initViewModel() {
        mViewModel = ViewModelProviders.of(getActivity()).get(LifeLiveViewModel.class);
    }

    private void initView() {

    }

    public class EventHandler {
        public void onReportItemClick(View view) {
            // Tapping the current reason again does nothing; otherwise the old item is deselected,
            // so only one reason is selected at a time.
            if (selectedReportItem == view) return;

            if (selectedReportItem != null) {
                selectedReportItem.setSelected(false);
            }

            selectedReportItem = view;
            selectedReportItem.setSelected(true);

            // The free-text field is editable only while the "other reasons" item is selected.
            mBinding.editOtherReasons.setEnabled(selectedReportItem.getId() == R.id.tvOtherReasons);

            // Confirm becomes enabled only after a reason is stored, which submitReport relies on
            // when it reads selectedReportItem without a null check.
            mBinding.btnConfirm.setEnabled(true);
        }

        public void onTextChanged(CharSequence text, int start, int before, int count) {
            int length = text != null ? text.length() : 0;
            // For example, pasting 27 characters cuts the text to the first 25, moves the cursor
            // to the end and shows "25/25".
            if (length > REPORT_REASONS_LENGTH) {
                mBinding.editOtherReasons.setText(text.subSequence(0, REPORT_REASONS_LENGTH));
                Selection.setSelection(mBinding.editOtherReasons.getText(), REPORT_REASONS_LENGTH);

                mBinding.tvInputNum.setText(REPORT_REASONS_LENGTH + "/" + REPORT_REASONS_LENGTH);
            } else {
                mBinding.tvInputNum.setText(length + "/" + REPORT_REASONS_LENGTH);
            }
        }

        public void submitReport() {
            String content;
            // An empty custom reason falls back to the label of the "other reasons" item itself.
            if (selectedReportItem.getId() == R.id.tvOtherReasons) {
                content = mBinding.editOtherReasons.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    content = ((TextView)selectedReportItem).getText().toString();
                }
            } else {
                content = ((TextView)selectedReportItem).getText().toString();
            }

            // If the view model was never obtained, nothing is sent and the sheet stays open.
            if (mViewModel != null) {
                mReportDisposable = (reporter != null ? reporter.apply(content) : mViewModel.report(content))
                        .subscribe(new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.report_success));
                                        dismissAllowingStateLoss();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        ToastUtil.show(getActivity(), throwable.getMessage());
                                        // The sheet closes on failure too, so the user must reopen
                                        // it to retry.
                                        dismissAllowingStateLoss();
                                    }
                                });
            }
        }
    }
}
