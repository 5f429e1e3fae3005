package com.meldara.casewatch.callback;

/**
 * The interface Page select listener.
 */
public interface PageSelectListener { void onPageNext(int position);

/**
 * Both directions receive only an int position and no other state.
 */
void onPagePrevious(int position);

   }
