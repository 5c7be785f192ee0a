// Stands in for Karumi ExpandableSelector's OnExpandableItemClickListener (library not served).
package com.karumi.expandableselector;

import android.view.View;

public interface OnExpandableItemClickListener {
    void onExpandableItemClickListener(int index, View view);
}
