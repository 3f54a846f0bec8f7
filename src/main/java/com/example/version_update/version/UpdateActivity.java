/*
 * Offers an update to a newer app version and carries it out. launch passes a VersionModel in the
 * intent, and onCreate builds the screen from it. The update button either downloads the APK or,
 * once apkFile is set, installs it. The download runs on OkHttp's background threads and writes to
 * the app's external downloads folder. It reports progress, failure and completion back through
 * handler, so only the main thread touches the views. A forced update also keeps the screen open
 * after the installer starts.
 */
package com.example.version_update.version;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Offers a newer version: shows its name and notes, downloads the APK from its url with progress
 * and hands it to the system installer. A forced update (forced == 1) can't be skipped: there is
 * no "later" button and Back does nothing.
 */
public class UpdateActivity extends Activity {
    private static final String EXTRA_VERSION = "version_model";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * Bound to the main looper so the download callbacks, which run on OkHttp threads, can hand UI
     * work back.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VersionModel versionModel;
    private boolean forced;
    private TextView statusTxt;
    private ProgressBar progressBar;
    private Button updateBtn;
    /**
     * Null until a download completes; once set, the update button installs the file instead of
     * downloading again.
     */
    private File apkFile;
    /**
     * Kept so that onDestroy can cancel a download that is still running.
     */
    private Call downloadCall;

    public static void launch(Activity activity, VersionModel versionModel) {
        Intent intent = new Intent(activity, UpdateActivity.class);
        intent.putExtra(EXTRA_VERSION, versionModel);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model arrives serialized in the intent, so VersionModel must stay Serializable for
        // launch to compile against this putExtra.
        versionModel = (VersionModel) getIntent().getSerializableExtra(EXTRA_VERSION);
        forced = versionModel.forced == 1;
        // Touching outside the window closes the screen only for an optional update.
        setFinishOnTouchOutside(!forced);

        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView titleTxt = new TextView(this);
        titleTxt.setTextSize(18);
        titleTxt.setText("发现新版本 " + versionModel.versionName);
        root.addView(titleTxt);

        TextView descTxt = new TextView(this);
        descTxt.setPadding(0, pad / 2, 0, pad / 2);
        descTxt.setText(versionModel.desc);
        root.addView(descTxt);

        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar);

        statusTxt = new TextView(this);
        statusTxt.setVisibility(View.GONE);
        root.addView(statusTxt);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (!forced) {
            Button laterBtn = new Button(this);
            laterBtn.setText("以后再说");
            laterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            buttons.addView(laterBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        updateBtn = new Button(this);
        updateBtn.setText("立即更新");
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a finished download the same button installs the saved file; before that
                // it starts the download.
                if (apkFile != null) {
                    install();
                } else {
                    download();
                }
            }
        });
        buttons.addView(updateBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
    }

    private void download() {
        // A missing or unparsable url fails at once with the retry message, without starting a
        // request.
        HttpUrl url = versionModel.url == null ? null : HttpUrl.parse(versionModel.url);
        if (url == null) {
            onDownloadFailed();
            return;
        }
        // The button stays disabled while downloading, so a second tap cannot start another
        // download.
        updateBtn.setEnabled(false);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        statusTxt.setVisibility(View.VISIBLE);
        statusTxt.setText("正在下载...");
        // The file name carries the versionCode, e.g. update_42.apk, and a repeated download of
        // that version overwrites it.
        final File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "update_" + versionModel.versionCode + ".apk");
        downloadCall = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        // enqueue runs the call on OkHttp's own threads; both callbacks below post to handler
        // before anything touches the views.
        downloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any non-2xx status becomes an IOException, so it takes the same cleanup path
                    // as a network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    // contentLength is −1 when the server sends no length.
                    long total = body.contentLength();
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int shown = -1;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // Progress is a whole percentage: 4096 of 8192 bytes gives 50. When
                            // the length is unknown, progress equals shown (−1), so no update is
                            // posted and the status keeps "正在下载...".
                            int progress = total > 0 ? (int) (done * 100 / total) : shown;
                            // Posting only when the percentage changes limits main-thread updates
                            // to at most 101 for a known length.
                            if (progress != shown) {
                                shown = progress;
                                postProgress(progress);
                            }
                        }
                    } finally {
                        // The file is closed before onDownloaded can hand it to the installer.
                        out.close();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onDownloaded(file);
                        }
                    });
                } catch (IOException e) {
                    // The partial file is removed so it is never installed.
                    file.delete();
                    postFailed();
                } finally {
                    // Closing the response releases the connection on success and failure alike.
                    response.close();
                }
            }
        });
    }

    private void postProgress(final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
                statusTxt.setText("正在下载 " + progress + "%");
            }
        });
    }

    private void postFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onDownloadFailed();
            }
        });
    }

    private void onDownloadFailed() {
        progressBar.setVisibility(View.GONE);
        statusTxt.setVisibility(View.VISIBLE);
        statusTxt.setText("下载失败，请重试");
        updateBtn.setEnabled(true);
    }

    private void onDownloaded(File file) {
        // Set first, so that later taps install without downloading; install also runs at once.
        apkFile = file;
        progressBar.setProgress(100);
        statusTxt.setText("下载完成");
        updateBtn.setText("立即安装");
        updateBtn.setEnabled(true);
        install();
    }

    private void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
            // The installer needs read permission on that content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_TYPE);
        // NEW_TASK lets the installer run in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // A forced update keeps this screen open, so leaving the installer returns here with 立即安装
        // still offered.
        if (!forced) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (!forced) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (downloadCall != null) {
            // Cancelling stops a running download when the screen goes away; the cancelled call
            // then ends in the failure path, which still posts onDownloadFailed.
            downloadCall.cancel();
        }
        super.onDestroy();
    }
}
