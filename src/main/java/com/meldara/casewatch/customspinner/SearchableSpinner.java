/*
 * A spinner that adds no behaviour of its own; both constructors only hand their arguments to
 * AppCompatSpinner, so layouts can inflate it.
 */
package com.meldara.casewatch.customspinner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The spinner the forms declare in their layouts.
 */
public class SearchableSpinner extends AppCompatSpinner {

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
