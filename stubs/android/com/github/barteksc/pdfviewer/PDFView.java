/*
 * Stand-in for android-pdf-viewer (com.github.barteksc:android-pdf-viewer is not served; the served
 * fork renders only through native pdfium): a plain view that takes the document to show and records
 * it (getLoadedUri), showing its name instead of rendering pages.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

public class PDFView extends FrameLayout {

    private final TextView label;
    private Uri loadedUri;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri, null);
    }

    public Configurator fromFile(File file) {
        return new Configurator(null, file);
    }

    /** The uri given to the last load() from fromUri, or null. */
    public Uri getLoadedUri() {
        return loadedUri;
    }

    /** Collects what to show; load() hands it to the view. */
    public class Configurator {

        private final Uri uri;
        private final File file;

        private Configurator(Uri uri, File file) {
            this.uri = uri;
            this.file = file;
        }

        public void load() {
            loadedUri = uri;
            String name = uri != null ? uri.getLastPathSegment() : file != null ? file.getName() : null;
            label.setText(name == null ? "" : name);
        }
    }
}
