/*
 * Stand-in for Alibaba media's com.alibaba.sdk.android.media.upload.UploadOptions: tag, alias
 * (the stored name) and dir (the folder) of an upload, made by UploadOptions.Builder.
 */
package com.alibaba.sdk.android.media.upload;

public class UploadOptions {
    private final String tag;
    private final String aliases;
    private final String dir;

    UploadOptions(Builder b) {
        tag = b.tag;
        aliases = b.aliases;
        dir = b.dir;
    }

    public String getAliases() {
        return aliases;
    }

    public String getDir() {
        return dir;
    }

    public static class Builder {
        private String tag;
        private String aliases;
        private String dir;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder aliases(String aliases) {
            this.aliases = aliases;
            return this;
        }

        public Builder dir(String dir) {
            this.dir = dir;
            return this;
        }

        public UploadOptions build() {
            return new UploadOptions(this);
        }
    }
}
