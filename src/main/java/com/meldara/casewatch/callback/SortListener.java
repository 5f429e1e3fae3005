package com.meldara.casewatch.callback;

/**
 * The interface Sort listener.
 */
public interface SortListener { void onSortOne(int position);

/**
 * All three sort callbacks take only a position and no sort key.
 */
void onSortTwo(int position);

void onSortThree(int position);

   }
