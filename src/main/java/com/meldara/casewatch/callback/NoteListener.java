package com.meldara.casewatch.callback;

import com.dropbox.core.v2.files.Metadata;

/**
 * The interface Note listener.
 */
public interface NoteListener { void onNoteAdded(Metadata folderItem, int position);

/**
 * Receives the same Metadata item type and position as onNoteAdded.
 */
void onNoteRemoved(Metadata folderItem, int position);

   }
