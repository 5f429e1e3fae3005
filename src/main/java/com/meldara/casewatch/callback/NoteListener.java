package com.meldara.casewatch.callback;

import e.a.b.d0.i.e0;

/**
 * The interface Note listener.
 */
public interface NoteListener { void onNoteAdded(e0 folderItem, int position);

/**
 * Receives the same e0 item type and position as onNoteAdded.
 */
void onNoteRemoved(e0 folderItem, int position);

   }
