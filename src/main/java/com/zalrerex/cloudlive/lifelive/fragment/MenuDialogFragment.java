/*
 * Hosts a MenuFragment inside a bottom sheet, adding it to the sheet's child fragment manager
 * under the tag menuFragment.
 */
package com.zalrerex.cloudlive.lifelive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrerex.cloudlive.lifelive.R;
import com.zalrerex.widget.dialogfragment.BaseBottomSheetDialogFragment;

/**
 * The menu of the full-screen life live as a bottom sheet: the MenuFragment's tabs and pages.
 */
public class MenuDialogFragment extends BaseBottomSheetDialogFragment {

    public static MenuDialogFragment newInstance() {
        return new MenuDialogFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.life_dialog_fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // After a configuration change the child fragment manager restores the earlier
        // MenuFragment by itself. Adding another one would stack a second copy in the same
        // container.
        if (getChildFragmentManager().findFragmentByTag("menuFragment") == null) {
            // commitNow attaches the child before onViewCreated returns, so its views exist as
            // soon as the sheet is shown.
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, MenuFragment.newInstance(), "menuFragment").commitNow();
        }
    }
}
