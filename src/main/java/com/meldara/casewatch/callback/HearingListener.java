/*
 * Callbacks carrying an AppealRecord; selection includes its position, while clearing passes only
 * the record.
 */
package com.meldara.casewatch.callback;

import com.meldara.casewatch.model.AppealRecord;

/**
 * The interface Hearing listener.
 */
public interface HearingListener { void onHearingSelected(AppealRecord appealRecord, int position);

void onHearingCleared(AppealRecord appealRecord);

   }
