/*
 * Builds a confirm/cancel alert dialog from four strings that newInstance stores in the fragment's
 * arguments. onCreateDialog reads them back when the dialog is made, so the texts survive the
 * fragment being recreated. The listener is a plain field set through setAlertDialogListener and
 * held only by this instance, so a recreated fragment has none until it is set again. Only the
 * positive button reaches the listener.
 */
package com.zalrerex.comon_ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A confirm / cancel dialog with a title and a message; confirming reaches the listener.
 */
public class AlertDialogFragment extends DialogFragment {
    /**
     * Argument keys. newInstance writes under these keys and onCreateDialog reads under them, so
     * renaming one must change both.
     */
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String CONFIRM = "confirm";
    private static final String CANCEL = "cancel";

    public interface AlertDialogListener {
        void onConfirm();
    }

    private AlertDialogListener listener;

    public static AlertDialogFragment newInstance(String title, String message, String confirm, String cancel) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putString(CONFIRM, confirm);
        args.putString(CANCEL, cancel);
        fragment.setArguments(args);
        return fragment;
    }

    public void setAlertDialogListener(AlertDialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without newInstance, because no
        // arguments were set.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(TITLE))
                .setMessage(args.getString(MESSAGE))
                .setPositiveButton(args.getString(CONFIRM), (d, which) -> {
                    // With no listener set, confirming only dismisses the dialog, as AlertDialog
                    // buttons do by default.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(args.getString(CANCEL), null)
                .create();
    }
}
