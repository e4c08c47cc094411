/*
 * Stand-in for Alibaba's media service com.alibaba.sdk.android.media.MediaService (cloud storage,
 * out of reach). upload keeps the file at <mediaDir>/<dir>/<name>, mediaDir being the System
 * property feiwork.media.dir (default <java.io.tmpdir>/feiwork-media), dir the upload options'
 * dir and name the alias given; it answers on the main looper with onUploading, then
 * onUploadComplete with the URL <feiwork.media><dir>/<name> (the address the app downloads
 * pictures from), or onUploadFailed when the file cannot be read or kept. The namespace is not
 * used. The application creates it with new MediaService().
 */
package com.alibaba.sdk.android.media;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

public class MediaService {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public String upload(File file, String namespace, UploadOptions options, UploadListener listener) {
        String name = options.getAliases() != null ? options.getAliases() : file.getName();
        return store(null, file, name, options, listener);
    }

    public String upload(byte[] data, String name, String namespace, UploadOptions options, UploadListener listener) {
        return store(data, null, name, options, listener);
    }

    private String store(byte[] data, File file, String name, UploadOptions options, final UploadListener listener) {
        final String taskId = UUID.randomUUID().toString();
        String folder = options.getDir() != null ? options.getDir() + "/" : "";
        File kept = new File(System.getProperty("feiwork.media.dir",
                new File(System.getProperty("java.io.tmpdir"), "feiwork-media").getPath()), folder + name);
        final UploadTask task = new UploadTask();
        FailReason reason = null;
        try {
            kept.getParentFile().mkdirs();
            if (data != null) {
                Files.write(kept.toPath(), data);
            } else {
                Files.copy(file.toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            task.getResult().url = System.getProperty("feiwork.media", "http://media.example/") + folder + name;
        } catch (IOException e) {
            reason = new FailReason(e.toString());
        }
        final FailReason failReason = reason;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUploading(task);
                if (failReason == null) {
                    listener.onUploadComplete(task);
                } else {
                    listener.onUploadFailed(task, failReason);
                }
            }
        });
        return taskId;
    }
}
