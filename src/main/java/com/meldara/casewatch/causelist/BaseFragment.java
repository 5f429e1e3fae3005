/*
 * Gives subclasses the host Activity, captured when the fragment attaches.
 */
package com.meldara.casewatch.causelist;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    /**
     * Null before attachment or when the context is not an Activity.
     */
    public Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if ((context instanceof Activity)) {
            this.activity = ((Activity) context);
        }
    }
}
