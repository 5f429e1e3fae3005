package com.meldara.casewatch.callback;

import com.meldara.casewatch.model.CaseAlert;

/**
 * The interface Alert listener.
 */
public interface AlertListener { void onAlertChanged(CaseAlert caseAlert, int position);

   }
