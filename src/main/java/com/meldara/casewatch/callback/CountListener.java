package com.meldara.casewatch.callback;

/**
 * The interface Count listener.
 */
public interface CountListener { void onCountDecreased(int position);

/**
 * Both directions receive only a position, not the new count.
 */
void onCountIncreased(int position);

   }
