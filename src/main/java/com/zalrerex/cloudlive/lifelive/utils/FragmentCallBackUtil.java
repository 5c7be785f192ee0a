/*
 * Handles Back for a fragment: a nested fragment either pops its own fragment manager's back stack
 * or fires a synthetic Back key, and a top-level fragment calls its activity's onBackPressed
 * directly.
 */
package com.zalrerex.cloudlive.lifelive.utils;

import android.app.Instrumentation;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * 解决嵌套fragment处理返回问题
 */
public class FragmentCallBackUtil {
    /**
     * @param fragment 目标fragment
     * @param isHandle true:target:代理处理，且使用详情页进出栈管理，false：模拟返回键由activity统一处理
     */
    public static void callfragmentBack(Fragment fragment, boolean isHandle) {
        if (fragment.getParentFragment() != null) {
            FragmentManager fragmentManager = fragment.getFragmentManager();
            // Popping needs more than one entry, so the last entry stays. Otherwise, or when
            // isHandle is false, Back is simulated so the activity handles it.
            if (isHandle && fragmentManager.getBackStackEntryCount() > 1) {
                fragmentManager.popBackStack();
            } else {
                callKeyBack();
            }
        } else {
            fragment.getActivity().onBackPressed();
        }
    }

    private static void callKeyBack() {
        // Runs on a new thread because sendKeyDownUpSync waits until the key event is handled and
        // must not be called on the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
