package com.meldara.casewatch.callback;

/**
 * The interface Tab listener.
 */
public interface TabListener { void onTabOne(int position);

/**
 * All three tab callbacks take only a position and no tab object.
 */
void onTabTwo(int position);

void onTabThree(int position);

   }
