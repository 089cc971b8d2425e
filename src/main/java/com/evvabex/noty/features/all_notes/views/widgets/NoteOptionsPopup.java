/*
 * Shows the note options menu as a focusable, white, elevated popup placed relative to an anchor
 * view, then plays a circular reveal that grows out of the anchor's centre. The constructor
 * inflates and configures the window once. Each showOnAnchor call positions the window through the
 * parent class and then schedules the reveal, which measures the content once it is on screen.
 */
package com.evvabex.noty.features.all_notes.views.widgets;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import com.evvabex.noty.R;
import com.labo.kaji.relativepopupwindow.RelativePopupWindow;

public class NoteOptionsPopup extends RelativePopupWindow {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NoteOptionsPopup(Context context, ViewGroup parent) {
        super();
        final View contentView = LayoutInflater.from(context)
                .inflate(R.layout.menu_options_note, parent, false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Some platform versions only dismiss a popup on an outside touch when it has a background
        // drawable.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setElevation(15f);
    }

    @Override
    public void showOnAnchor(@NonNull View anchor, int vertPos, int horizPos, int x, int y) {
        super.showOnAnchor(anchor, vertPos, horizPos, x, y);
        // The reveal must follow the show, because it reads the content view's screen location.
        circularReveal(anchor);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void circularReveal(@NonNull final View anchor) {
        final View contentView = getContentView();
        // Posting defers the work until the newly shown content view is attached and laid out, so
        // getLocationOnScreen returns real positions.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                int[] myLocation = new int[2];
                int[] anchorLocation = new int[2];
                contentView.getLocationOnScreen(myLocation);
                anchor.getLocationOnScreen(anchorLocation);

                // Gives the anchor's centre in the content view's own coordinates. For example, an
                // anchor at screen x 300 with width 40 and the popup at x 200 gives cx = 300 - 200
                // + 20 = 120.
                int cx = anchorLocation[0] - myLocation[0] + anchor.getWidth() / 2;
                int cy = anchorLocation[1] - myLocation[1] + anchor.getHeight() / 2;
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // The radius must reach the farthest corner. With a measured width of 200 and cx
                // 120, dx = max(120, 80) = 120. dy is found the same way, and hypot gives the
                // diagonal to that corner.
                int dx = Math.max(cx, contentView.getMeasuredWidth() - cx);
                int dy = Math.max(cy, contentView.getMeasuredHeight() - cy);
                float finalRadius = (float) Math.hypot(dx, dy);

                Animator animator =
                        ViewAnimationUtils.createCircularReveal(contentView, cx, cy, 0, finalRadius);
                animator.setDuration(250);
                animator.start();
            }
        });
    }
}
