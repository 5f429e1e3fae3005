package com.meldara.casewatch.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

import com.meldara.casewatch.util.AppUtils;

/**
 * Text input layout whose hint is a translated text.
 */
public class CustomTextInputLayout extends TextInputLayout {

    public CustomTextInputLayout(Context context) {
        super(context);
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the hint to the text of the "Index-NNN" tag, followed by " *" when the field is
     * required.
     */
    public void setRequiredHint(String indexKey, boolean required) {
        setHint(AppUtils.getLabel(indexKey) + (required ? " *" : ""));
    }
}
