package com.meldara.casewatch.callback;

/**
 * The interface Page nav listener.
 */
public interface PageNavListener { void onNavForward(int position);

/**
 * Both directions receive only an int position and no other state.
 */
void onNavBack(int position);

   }
