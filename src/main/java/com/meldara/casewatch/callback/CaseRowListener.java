/*
 * Row callbacks: selection passes just the CauseListItem, onRowRange adds two ints, and
 * onRowAction takes a CourtDateFlag with its position.
 */
package com.meldara.casewatch.callback;

import com.meldara.casewatch.model.CauseListItem;
import com.meldara.casewatch.model.CourtDateFlag;

public interface CaseRowListener { void onRowSelected(CauseListItem causeListItem);

void onRowRange(CauseListItem causeListItem, int caseNo, int dtFirst);

void onRowAction(CourtDateFlag courtDateFlag, int position);

   }
