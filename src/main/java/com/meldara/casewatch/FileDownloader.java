/*
 * Starts a system download for a URL into the public Downloads folder and, when a
 * download-complete broadcast arrives, closes the given dialog and opens the file. download()
 * stores the activity, file name and dialog in fields, enqueues the request with DownloadManager,
 * then calls registerCompletionReceiver. That method's one-shot receiver reads those fields when
 * it fires. A PDF goes to PdfViewerActivity, and other types go to WebActivityActivity as a file
 * URL.
 */
package com.meldara.casewatch;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.meldara.casewatch.activity.PdfViewerActivity;
import com.meldara.casewatch.activity.WebActivityActivity;

import java.io.File;

public class FileDownloader {

    /**
     * Each call to download() replaces these fields, so a receiver reads the values from the
     * latest call, not from the call that registered it.
     */
    BroadcastReceiver receiver;
    String fileName;
    public Activity activity;
    public String url;
    Dialog dialog;


    public void download(Activity activity, String url, String fileName, Dialog dialog) {
        Log.e("DOWNLOAD_COMPLETE", "    DownloadFile");
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
        this.dialog = dialog;

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        // The name passed in is replaced by one guessed from the URL alone, because the content
        // disposition and MIME type are given as null. That guessed name is both the saved file
        // name and the name the receiver later opens.
        String nameOfFile = URLUtil.guessFileName(url, null, null);
        this.fileName = nameOfFile;
        request.setTitle(nameOfFile);
        request.setDescription("Downloading");
        // Copies the WebView cookie string for this URL into the request's cookie header, so
        // DownloadManager sends the same session cookies the pages used.
        String cookie = CookieManager.getInstance().getCookie(url);

        request.addRequestHeader("cookie", cookie);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, nameOfFile);
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        registerCompletionReceiver(activity, downloadManager);
    }

    public void registerCompletionReceiver(Context context, DownloadManager downloadManager) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Unregistering on the first completion event makes the receiver one-shot, so
                    // a later download has to go through a fresh download() call to be watched.
                    context.unregisterReceiver(this);

                    // The URI is null for a download that did not succeed. Nothing is opened then,
                    // and no success toast is shown.
                    long downloadId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
                    Uri ur=downloadManager.getUriForDownloadedFile(downloadId);
                    if(ur==null){
                        return;
                    }
                    Toast.makeText(context, "Download Successfully", Toast.LENGTH_SHORT).show();
                    String type=activity.getContentResolver().getType(ur);

                    Log.e("DOWNLOAD_COMPLETE", "    "+fileName);

                    // A PDF opens in the viewer with the saved fileName. Other types open only
                    // if Downloads/fileName exists.
                    if(type.equalsIgnoreCase("application/pdf")){
                        Intent j = new Intent(activity, PdfViewerActivity.class);
                        j.putExtra("Name",fileName);
                        activity.startActivity(j);
                    }else{
                        // Rebuilds the path from the external storage root plus Downloads plus the
                        // guessed name, matching the destination set in download().
                        File file = new File(Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + fileName);
                        if (file.exists()) {
                            Intent j = new Intent(activity, WebActivityActivity.class);
                            j.putExtra("Title",fileName);
                            j.putExtra("url","file:///"+file);
                            activity.startActivity(j);
                        }
                    }
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Log.e("DOWNLOAD_COMPLETE", "    registerReceiver");
    }
}
