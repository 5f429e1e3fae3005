/*
 * onContactChanged passes a CaseSearchResult with its position, while onContactOpened passes only
 * the result.
 */
package com.meldara.casewatch.callback;

import com.meldara.casewatch.model.CaseSearchResult;

/**
 * The interface Contact listener.
 */
public interface ContactListener { void onContactChanged(CaseSearchResult caseSearchResult, int position);

void onContactOpened(CaseSearchResult caseSearchResult);

   }
