package com.zalrerex.cloudlive.lifelive.manager;

import android.content.Context;
import android.view.View;

import com.zalrerex.cloudlive.lifelive.databinding.LifePopupClickNoticeLayoutBinding;
import com.zalrerex.sdk.module.PopupClickNoticeBean;

/**
 * The popup click notice bar: shows the latest notice (its content and an open button) until the
 * next one replaces it; the screen opens the current notice's link.
 */
public class PopupClickNoticeManager {
    private final LifePopupClickNoticeLayoutBinding binding;
    private PopupClickNoticeBean current;

    public PopupClickNoticeManager(Context context, LifePopupClickNoticeLayoutBinding binding) {
        this.binding = binding;
    }

    public void show(PopupClickNoticeBean bean) {
        current = bean;
        binding.tvContent.setText(bean.getContent());
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        current = null;
        binding.getRoot().setVisibility(View.GONE);
    }

    public PopupClickNoticeBean getCurrentPopupClickNotice() {
        return current;
    }
}
