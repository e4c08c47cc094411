/*
 * Stand-in for Alibaba media's com.alibaba.sdk.android.media.upload.UploadTask: one upload and its
 * result (the URL the file is read back from).
 */
package com.alibaba.sdk.android.media.upload;

public class UploadTask {
    private final Result result = new Result();

    public Result getResult() {
        return result;
    }

    public static class Result {
        public String url;
    }
}
