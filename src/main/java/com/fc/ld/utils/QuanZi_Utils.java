package com.fc.ld.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.FileDescriptor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QuanZi_Utils {

    /**
     * Extracts a frame of a video file as a thumbnail.
     *
     * @param filePath
     *            The path of video file; if null, fd is used instead.
     * @param fd
     *            If filePath is null, fd is the file descriptor of video file.
     * @param timeUs
     *            The time position in microseconds of the frame to extract.
     * @return the extracted frame, or null if it could not be read
     */
    public static Bitmap createVideoThumbnail(String filePath, FileDescriptor fd,long timeUs) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            // filePath takes precedence; fd is used only when filePath is null.
            if(filePath!=null){
                retriever.setDataSource(filePath);
            }else{
                retriever.setDataSource(fd);
            }
            // With no option argument, the nearest sync frame to timeUs is returned, not
            // necessarily the exact frame.
            bitmap = retriever.getFrameAtTime(timeUs);
        } catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
        } finally {
            try {
                // Release runs on every path so the native retriever is freed even after a
                // failure.
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }
        return bitmap;
    }

    static final String TAG = "Utils";

    /**
     * Resolved once, when the class loads.
     */
    public static final String DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera";
    /**
     * Threads are created on demand and idle ones are reused, so bursts of uploads are not queued
     * behind each other.
     */
    public static final ExecutorService SERVICE = Executors.newCachedThreadPool();
}
