package com.meldara.casewatch.callback;

/**
 * The interface Text listener.
 */
public interface TextListener { void onTextChanged(int position, String text);

   }
