/*
 * Drives a clear icon from an input's text: after each edit the icon is shown while text remains
 * and removed from the layout when the input is empty.
 */
package com.calvira.sdk.util.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon of an input while it holds text, and hides it when it is empty.
 */
public class CloseableTextWatcher implements TextWatcher {

    private final View clearIcon;

    public CloseableTextWatcher(View clearIcon) {
        this.clearIcon = clearIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the hidden icon frees its space.
        clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
