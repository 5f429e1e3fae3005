package com.meldara.casewatch.callback;

import e.a.b.d0.i.e0;

public interface DocumentListener { void onDocumentOpened(e0 folderItem, int position);

void onDocumentSaved(e0 folderItem, int position);

/**
 * Closing passes only the item; opening and saving also pass a position.
 */
void onDocumentClosed(e0 folderItem);

   }
