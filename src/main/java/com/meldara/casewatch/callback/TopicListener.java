package com.meldara.casewatch.callback;

import com.meldara.casewatch.model.CauseListItem;

/**
 * The interface Topic listener.
 */
public interface TopicListener { void onTopicChanged(CauseListItem causeListItem);

   }
