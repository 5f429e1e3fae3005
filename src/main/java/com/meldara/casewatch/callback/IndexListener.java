package com.meldara.casewatch.callback;

/**
 * The interface Index listener.
 */
public interface IndexListener { void onIndexChanged(int position);

   }
