/*
 * Callbacks on Dropbox Metadata entries; opening and saving include the entry's position, closing
 * does not.
 */
package com.meldara.casewatch.callback;

import com.dropbox.core.v2.files.Metadata;

public interface DocumentListener { void onDocumentOpened(Metadata folderItem, int position);

void onDocumentSaved(Metadata folderItem, int position);

void onDocumentClosed(Metadata folderItem);

   }
