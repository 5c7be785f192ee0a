/*
 * Shows the room's questions from the shared LifeLiveViewModel as plain text rows and sends new
 * ones through sendQuestion. The rows are rebuilt on every update of questionList. Each send
 * request is kept in a CompositeDisposable that is cleared with the view. The input is emptied
 * only when a request succeeds, so a failed question stays in the box to be sent again.
 */
package com.zalrerex.cloudlive.lifelive.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.cloudlive.lifelive.viewmodel.LifeLiveViewModel;
import com.zalrerex.sdk.module.QuestionEntity;
import com.zalrerex.widget.dialogfragment.BaseBottomSheetDialogFragment;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Q&A: the room's questions (asker and question) and an input to ask one; an empty question is
 * not sent.
 */
public class QuestionDialogFragment extends BaseBottomSheetDialogFragment {
    /**
     * Cleared rather than disposed in onDestroyView, so it can take new requests if the view is
     * created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static QuestionDialogFragment newInstance() {
        return new QuestionDialogFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.life_dialog_fragment_question_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final LifeLiveViewModel viewModel = ViewModelProviders.of(requireActivity()).get(LifeLiveViewModel.class);
        final LinearLayout list = view.findViewById(R.id.container);
        final EditText input = view.findViewById(R.id.etContent);
        // Observing with the view's lifecycle owner ties the row updates to this sheet's view.
        viewModel.questionList.observe(getViewLifecycleOwner(), questions -> showQuestions(list, questions));
        view.findViewById(R.id.btnSend).setOnClickListener(v -> {
            // Trimmed so that a message made only of spaces counts as empty and is dropped.
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            disposables.add(viewModel.sendQuestion(text).subscribe(o -> input.setText(""),
                    e -> Toast.makeText(requireContext(), ((Throwable) e).getMessage(), Toast.LENGTH_SHORT).show()));
        });
    }

    private void showQuestions(LinearLayout list, List<QuestionEntity> questions) {
        // Cleared first so each update replaces the rows. A null list leaves the section empty.
        list.removeAllViews();
        if (questions == null) {
            return;
        }
        for (QuestionEntity question : questions) {
            TextView row = (TextView) LayoutInflater.from(requireContext()).inflate(android.R.layout.simple_list_item_1, list, false);
            row.setText(question.getNickname() + ": " + question.getContent());
            list.addView(row);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }
}
