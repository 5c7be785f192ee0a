package com.zalrerex.comon_ui.input.interfaces;

import com.zalrerex.comon_ui.emoticon.Emoticon;

/**
 * Told when the user picks an emoticon or deletes backwards in the expression panel.
 */
public interface OnExpressionListener {
    void OnExpressionSelected(Emoticon emoticon);

    void OnExpressionRemove();
}
