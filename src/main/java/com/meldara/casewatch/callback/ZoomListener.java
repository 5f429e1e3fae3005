/*
 * Four zoom callbacks, each given only an int position and no data object.
 */
package com.meldara.casewatch.callback;

/**
 * The interface Zoom listener.
 */
public interface ZoomListener { void onZoomOut(int position);

void onZoomIn(int position);

void onZoomFit(int position);

void onZoomReset(int position);

   }
