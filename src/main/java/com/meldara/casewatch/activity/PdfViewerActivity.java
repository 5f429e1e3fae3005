/*
 * Opens a file from the public Downloads folder, named by the intent's "Name" extra. Files ending
 * in .html or .htm are shown in a WebView and anything else in a PDFView, with the unused view
 * hidden. The toolbar back arrow is tinted white and closes the screen.
 */
package com.meldara.casewatch.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.meldara.casewatch.R;

import java.io.File;

public class PdfViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);

        // include toolbar on view
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // set back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The icon is read after home-as-up is enabled, since that call is what puts the arrow on
        // the toolbar.
        Drawable backArrow = toolbar.getNavigationIcon();
        backArrow.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
        PDFView pdfView = findViewById(R.id.pdfView);
        WebView webView = findViewById(R.id.webview);
        String fileName = getIntent().getStringExtra("Name");
        File root = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS);
        File imagesFolder = new File(root, fileName);

        // The extension is everything from the last dot, so "report.final.htm" gives ".htm". The
        // extra must be non-null and contain a dot: with no dot, lastIndexOf returns -1 and
        // substring throws.
        String extension = fileName.substring(fileName.lastIndexOf("."));

        if (extension.equalsIgnoreCase(".html") || extension.equalsIgnoreCase(".htm")) {
            pdfView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // These two settings exist only from API 16, hence the guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
            webView.loadUrl(Uri.fromFile(imagesFolder).toString());
        } else {
            pdfView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            Uri uri = null;
            // From API 24 the URI comes from FileProvider, whose authority here is the package
            // name plus ".provider" and must match the app's declared provider. Older versions use
            // a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagesFolder.getPath()));
            else
                uri = Uri.fromFile(new File(imagesFolder.getPath()));
            if (uri != null) {
                pdfView.fromUri(uri).load();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            // finish() closes the screen, and the call still returns the superclass result.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
