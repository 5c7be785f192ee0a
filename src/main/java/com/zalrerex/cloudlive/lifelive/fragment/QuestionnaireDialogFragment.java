/*
 * Shows a bottom-sheet questionnaire built from the activity-scoped view model's config and posts
 * the answers back through the same view model. updateView turns each questionnaire item into a
 * row binding, appended to mItemList in item order. The submit handler walks that list by index,
 * checks required and verification fields, and sends a map keyed by each row's position. On the
 * first resume, a previously filled questionnaire is fetched; if it has items, the form is rebuilt
 * read-only. Phone rows may request an SMS code, followed by a 60-second resend lockout.
 * onDestroyView cancels the pending SMS and filled-questionnaire subscriptions and the latest
 * countdown.
 */
package com.zalrerex.cloudlive.lifelive.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewbinding.ViewBinding;

import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.databinding.LifeDialogFragmentQuestionnaireBinding;
import com.zalrerex.cloudlive.lifelive.databinding.LifeItemQuestionnaireBinding;
import com.zalrerex.cloudlive.lifelive.databinding.LifeItemQuestionnairePhoneBinding;
import com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel;
import com.zalrerex.common.utils.ToastUtil;
import com.zalrerex.sdk.config.Questionnaire;
import com.zalrerex.widget.dialogfragment.BaseBottomSheetDialogFragment;
import com.zalrerex.widget.util.DensityUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 问卷
 */
public class QuestionnaireDialogFragment extends BaseBottomSheetDialogFragment {
    private LifeDialogFragmentQuestionnaireBinding mBinding;
    private LifeLiveViewModel mViewModel;
    /**
     * Row bindings in the same order as questionnaire.items; the submit loop uses each row's
     * position here as the index in its "collect_" keys.
     */
    private List<ViewBinding> mItemList = new ArrayList<>();
    /**
     * Rebuilt from scratch on each submit and passed whole to submitQuestionnaire.
     */
    private HashMap<String, String> mItemInputMap = new HashMap<>();
    private CountDownTimer mCountDownTimer;
    private Disposable mSmsDisposable;
    private Disposable mFilledDisposable;

    /**
     * Makes onResume fetch the filled questionnaire only once for this instance.
     */
    private boolean isInited = false;
    /**
     * Blocks a second submit while a request is in flight; every exit path of the submit handler
     * clears it again.
     */
    private boolean isSubmitting = false;

    public static QuestionnaireDialogFragment newInstance() {
        QuestionnaireDialogFragment fragment = new QuestionnaireDialogFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = LifeDialogFragmentQuestionnaireBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        init();
    }

    /**
     * initView only attaches a click listener, so it can run before mViewModel exists; updateView
     * needs both the binding and the view model. If the config has not arrived, the form stays
     * empty.
     */
    private void init() {
        initView();
        initViewModel();
        if (mViewModel.lifeConfig.getValue() != null) {
            updateView(mViewModel.lifeConfig.getValue().questionnaire, true);
        }
    }

    private void initView() {
        mBinding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps are ignored until the previous submit ends.
                if (isSubmitting) return;
                isSubmitting = true;

                mItemInputMap.clear();
                boolean isValidate = true;
                String errorMsg = null;
                // Holds the current row's text; each row type assigns it before the put below, so
                // no value carries over between rows.
                String value = null;
                for (int i = 0; i < mItemList.size(); i++) {
                    ViewBinding binding = mItemList.get(i);
                    if (binding instanceof LifeItemQuestionnaireBinding) {
                        LifeItemQuestionnaireBinding b = (LifeItemQuestionnaireBinding) binding;
                        value = b.edtInput.getText().toString();

                        // A visible required flag is the marker for a required row; updateView
                        // shows it only when item.checked is true.
                        if (b.tvRequiredFlag.getVisibility() == View.VISIBLE) {
                            if (TextUtils.isEmpty(value)) {
                                // Selected state highlights the empty field; the text watcher
                                // clears it once the user types.
                                b.edtInput.setSelected(true);
                                isValidate = false;
                            }
                        }
                    } else if (binding instanceof LifeItemQuestionnairePhoneBinding) {
                        LifeItemQuestionnairePhoneBinding b = (LifeItemQuestionnairePhoneBinding) binding;
                        value = b.edtPhone.getText().toString();

                        if (b.tvRequiredFlag.getVisibility() == View.VISIBLE) {
                            if (TextUtils.isEmpty(value)) {
                                b.edtPhone.setSelected(true);
                                isValidate = false;
                            }
                        }

                        // The code field is visible only when the item asks for verification, and
                        // it is checked whether or not the phone itself is required.
                        if (b.edtVerification.getVisibility() == View.VISIBLE) {
                            String s = b.edtVerification.getText().toString();
                            if (!TextUtils.isEmpty(s)) {
                                // Example: a verified phone row at index 2 yields both "collect_2"
                                // (the number) and "collect_2_check" (the code).
                                mItemInputMap.put("collect_" + i + "_check", s);
                            } else {
                                // Only a missing code sets a specific message; any other failure
                                // falls back to the generic tip below. If both kinds fail, the
                                // code message wins.
                                errorMsg = getString(R.string.life_input_phone_verification_code_tips);
                                b.edtVerification.setSelected(true);
                                isValidate = false;
                            }
                        }
                    }

                    mItemInputMap.put("collect_" + i, value);
                }

                if (isValidate) {
                    mViewModel.submitQuestionnaire(mItemInputMap)
                            .subscribe(new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    // Cleared before the activity check, so a later retry is still
                                    // possible if the fragment has detached.
                                    isSubmitting = false;
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.life_submit_successfully));

                                    dismissAllowingStateLoss();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    isSubmitting = false;
                                    ToastUtil.show(getActivity(), throwable.getMessage());
                                }
                            });
                } else {
                    isSubmitting = false;
                    if (errorMsg == null)
                        errorMsg = getString(R.string.life_input_not_null_tips);
                    Toast.makeText(view.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initViewModel() {
        // Scoped to the activity, so this dialog shares its config and request methods with the
        // other fragments of the same activity.
        mViewModel = ViewModelProviders.of(getActivity()).get(LifeLiveViewModel.class);
    }

    /**
     * Replaces the whole form. enabled is true for a fresh questionnaire from the config, and
     * false for an already filled one: then the inputs, the code field and the submit button are
     * disabled, and the button shows the submitted label.
     */
    private void updateView(Questionnaire questionnaire, boolean enabled) {
        mItemList.clear();
        mBinding.tvTitle.setText(questionnaire.title.theme);
        if (!TextUtils.isEmpty(questionnaire.title.content)) {
            mBinding.tvDescription.setVisibility(View.VISIBLE);
            mBinding.tvDescription.setText(questionnaire.title.content);
        } else {
            mBinding.tvDescription.setVisibility(View.GONE);
        }
        // Old rows are removed here and mItemList was cleared above, so the views and the list
        // stay in step after a rebuild.
        mBinding.contentLayout.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Questionnaire.QuestionnaireItem item : questionnaire.items) {
            if (item.type == Questionnaire.QuestionnaireItemType.PHONE) {
                // Passing true attaches the row to contentLayout right away, so the rows appear in
                // item order.
                final LifeItemQuestionnairePhoneBinding binding = LifeItemQuestionnairePhoneBinding.inflate(inflater, mBinding.contentLayout, true);
                binding.tvTitle.setText(item.title);
                binding.edtPhone.setHint(item.description);

                if (item.checked) {
                    binding.tvRequiredFlag.setVisibility(View.VISIBLE);
                    // The watcher is attached only to required fields, so only these toggle their
                    // highlight as text changes.
                    addTextChangedListener(binding.edtPhone);
                }

                if (!TextUtils.isEmpty(item.value)) {
                    // Prefills answers from a filled questionnaire; an empty value keeps the hint
                    // visible.
                    binding.edtPhone.setText(item.value);
                }
                binding.edtPhone.setEnabled(enabled);

                if (item.verification) {
                    binding.tvVerification.setVisibility(View.VISIBLE);
                    binding.tvGetVerification.setVisibility(View.VISIBLE);
                    binding.tvGetVerification.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            String phone = binding.edtPhone.getText().toString();
                            if (TextUtils.isEmpty(phone)) {
                                Toast.makeText(getContext(), R.string.life_input_phone_number_tips, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Disabled until either the countdown finishes or the request fails,
                            // so only one SMS request runs at a time for this row.
                            binding.tvGetVerification.setEnabled(false);
                            mSmsDisposable = mViewModel.sendSMSVerificationCode(phone)
                                    .subscribe(new Consumer<String>() {
                                        @Override
                                        public void accept(String s) throws Exception {
                                            Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();

                                            // Resend lockout of 60 s with one tick per second.
                                            // Only the latest timer is kept for onDestroyView to cancel.
                                            mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    // Adding 15 ms before integer division keeps a tick
                                                    // that arrives slightly early on the higher second.
                                                    // For example, 59 990 ms gives (59 990 + 15) / 1000
                                                    // = 60, so the label reads "60s" and not "59s".
                                                    long time = (millisUntilFinished + 15) / 1000;
                                                    String text = time + "s";
                                                    binding.tvGetVerification.setText(text);
                                                }

                                                @Override
                                                public void onFinish() {
                                                    binding.tvGetVerification.setEnabled(true);
                                                    binding.tvGetVerification.setText(R.string.life_get_verification);
                                                }
                                            };
                                            mCountDownTimer.start();
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // On failure no lockout starts, and the button is
                                            // usable again at once.
                                            binding.tvGetVerification.setEnabled(true);
                                            Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    });

                    binding.edtVerification.setVisibility(View.VISIBLE);
                    binding.edtVerification.setEnabled(enabled);

                    addTextChangedListener(binding.edtVerification);
                }
                mItemList.add(binding);
            } else {
                final LifeItemQuestionnaireBinding binding = LifeItemQuestionnaireBinding.inflate(inflater, mBinding.contentLayout, true);
                binding.tvTitle.setText(item.title);
                if (item.type == Questionnaire.QuestionnaireItemType.MESSAGE) {
                    // Message rows get a fixed 100 dp input height for multi-line text; every
                    // other non-phone type is forced to a single line.
                    binding.edtInput.getLayoutParams().height = DensityUtil.dip2px(getContext(), 100);
                } else {
                    binding.edtInput.setSingleLine(true);
                }
                if (item.type == Questionnaire.QuestionnaireItemType.NUMBER) {
                    // Number rows also get a numeric keyboard on top of the single-line setting.
                    binding.edtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

                binding.edtInput.setHint(item.description);

                if (item.checked) {
                    binding.tvRequiredFlag.setVisibility(View.VISIBLE);
                    addTextChangedListener(binding.edtInput);
                }

                if (!TextUtils.isEmpty(item.value)) {
                    binding.edtInput.setText(item.value);
                }
                binding.edtInput.setEnabled(enabled);

                mItemList.add(binding);
            }
        }

        mBinding.btnSubmit.setEnabled(enabled);
        mBinding.btnSubmit.setText(enabled ? R.string.life_submit : R.string.life_submited);
    }

    /**
     * The selected state mirrors emptiness: selected while empty, cleared once text exists. It is
     * the same highlight the submit check sets on a missing value.
     */
    private void addTextChangedListener(final EditText targetEditText) {
        targetEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (TextUtils.isEmpty(charSequence)) {
                    targetEditText.setSelected(true);
                } else {
                    targetEditText.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Dim amount 0 leaves the content behind the sheet at full brightness.
            dialog.getWindow().setDimAmount(0);  //设置间暗度 为0即不变暗

            // Sets the sheet content to a fixed 390 dp height; mBinding is already set by
            // onCreateView at this point.
            mBinding.getRoot().getLayoutParams().height = DensityUtil.dip2px(getContext(), 390);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs once per instance. A null result or one with no items leaves the editable form
        // built from the config in place.
        if (!isInited) {
            mFilledDisposable = mViewModel.getFilledQuestionnaire()
                    .subscribe(new Consumer<Questionnaire>() {
                        @Override
                        public void accept(Questionnaire questionnaire) throws Exception {
                            if (questionnaire != null
                                    && questionnaire.items != null && !questionnaire.items.isEmpty()) {
                                updateView(questionnaire, false);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors without a message are dropped silently.
                            if (!TextUtils.isEmpty(throwable.getMessage()))
                                Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
            isInited = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops in-flight callbacks and the countdown, which would otherwise touch the bindings of
        // a destroyed view.
        super.onDestroyView();
        if (mSmsDisposable != null) {
            mSmsDisposable.dispose();
        }
        if (mFilledDisposable != null) {
            mFilledDisposable.dispose();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
