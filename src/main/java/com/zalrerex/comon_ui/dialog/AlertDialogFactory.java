/*
 * Creates an AlertDialogFragment with the given texts, sets the listener before showing it under
 * the shared TAG, and returns it so the caller keeps a reference.
 */
package com.zalrerex.comon_ui.dialog;

import androidx.fragment.app.FragmentManager;

/**
 * Shows the live screens' alert dialogs.
 */
public class AlertDialogFactory {
    public static final String TAG = "AlertDialogFragment";

    public static AlertDialogFragment showAlertDialog(FragmentManager fragmentManager, String title, String message,
                                                      String confirm, String cancel,
                                                      AlertDialogFragment.AlertDialogListener listener) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(title, message, confirm, cancel);
        dialog.setAlertDialogListener(listener);
        // Every dialog shown through this method uses the same tag.
        dialog.show(fragmentManager, TAG);
        return dialog;
    }
}
