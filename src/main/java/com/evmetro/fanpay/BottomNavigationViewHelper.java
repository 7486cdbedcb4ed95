/*
 * Sets a BottomNavigationView to the fixed style, so every item keeps its text label whatever the
 * item count and selecting an item slides nothing sideways.
 */
package com.evmetro.fanpay;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

public class BottomNavigationViewHelper {
    /**
     * Keeps every item's label shown and the items from shifting.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
