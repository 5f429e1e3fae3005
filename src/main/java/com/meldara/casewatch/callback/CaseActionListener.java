package com.meldara.casewatch.callback;

import com.meldara.casewatch.model.UserCase;

/**
 * The interface Case action listener.
 */
public interface CaseActionListener { void onItemRemoved(UserCase userCase);

/**
 * Also passes the position; onItemRemoved receives only the case.
 */
void onItemAction(UserCase userCase, int position);

   }
