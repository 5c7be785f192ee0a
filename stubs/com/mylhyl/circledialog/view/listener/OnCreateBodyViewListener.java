// Stands in for CircleDialog's OnCreateBodyViewListener (com.mylhyl, not served).
package com.mylhyl.circledialog.view.listener;

import android.view.View;

public interface OnCreateBodyViewListener {
    void onCreateBodyView(View view);
}
