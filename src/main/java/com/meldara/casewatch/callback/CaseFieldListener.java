/*
 * Declares seven callbacks, each passing a CaseDetails item and its position; the caller decides
 * which of seven distinct actions each callback stands for.
 */
package com.meldara.casewatch.callback;

import com.meldara.casewatch.model.CaseDetails;

public interface CaseFieldListener { void onFieldOne(CaseDetails caseDetails, int position);

void onFieldTwo(CaseDetails caseDetails, int position);

void onFieldThree(CaseDetails caseDetails, int position);

void onFieldFour(CaseDetails caseDetails, int position);

void onFieldFive(CaseDetails caseDetails, int position);

void onFieldSix(CaseDetails caseDetails, int position);

void onFieldSeven(CaseDetails caseDetails, int position);

   }
