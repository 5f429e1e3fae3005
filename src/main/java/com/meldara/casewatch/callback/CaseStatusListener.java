/*
 * Three callbacks about an AssignedCase; two also carry its position, while onStatusOpen passes
 * the case alone.
 */
package com.meldara.casewatch.callback;

import com.meldara.casewatch.model.AssignedCase;

/**
 * The interface Case status listener.
 */
public interface CaseStatusListener { void onStatusChanged(AssignedCase assignedCase, int position);

void onStatusCleared(AssignedCase assignedCase, int position);

void onStatusOpen(AssignedCase assignedCase);

   }
