/*
 * Stand-in for FairySearchView (com.codingending.library; no registry serves it): a search box
 * whose text, as it is typed, reaches its OnEditChangeListener.
 */
package com.codingending.library;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class FairySearchView extends LinearLayout {
    private final EditText editText;
    private OnEditChangeListener onEditChangeListener;

    public interface OnEditChangeListener {
        void onEditChanged(String newContent);
    }

    public FairySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onEditChangeListener != null) {
                    onEditChangeListener.onEditChanged(s.toString());
                }
            }
        });
    }

    public void setOnEditChangeListener(OnEditChangeListener listener) {
        onEditChangeListener = listener;
    }
}
