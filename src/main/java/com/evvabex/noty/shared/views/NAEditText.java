/*
 * EditText subclass whose three constructors all call one setup step. That step keeps the keyboard
 * from opening the full-screen extract editor and draws text in a font bundled with the app.
 */
package com.evvabex.noty.shared.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class NAEditText extends EditText {
    private static final String TAG = NAEditText.class.getCanonicalName();

    public NAEditText(Context context) {
        super(context);
        initUI();
    }

    public NAEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public NAEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }


    private void initUI() {
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Each new instance reads the font from the app's assets and builds its own Typeface from
        // it.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SF-UI-Text-Regular.otf"));
    }
}
