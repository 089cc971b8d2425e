package com.labo.kaji.relativepopupwindow;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Stand-in for RelativePopupWindow (com.labo.kaji:relativepopupwindow is not served): a
 * PopupWindow shown below the anchor, offset by x and y. It does not place the content by
 * vertPos and horizPos.
 */
public class RelativePopupWindow extends PopupWindow {

    public RelativePopupWindow() {
        super();
    }

    public void showOnAnchor(@NonNull View anchor, int vertPos, int horizPos, int x, int y) {
        showAsDropDown(anchor, x, y);
    }
}
