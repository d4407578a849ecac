package com.baidu.navisdk.util.navimageloader;

public class ImageLoadOptions {
    /**
     * Package-private so that ImageLoader.load can read them directly.
     */
    final int loadingImageResId;
    final int failImageResId;

    ImageLoadOptions(Builder builder) {
        loadingImageResId = builder.loadingImageResId;
        failImageResId = builder.failImageResId;
    }

    public static class Builder {
        private int loadingImageResId;
        private int failImageResId;

        public Builder setLoadingImageResId(int resId) {
            loadingImageResId = resId;
            return this;
        }

        public Builder setFailImageResId(int resId) {
            failImageResId = resId;
            return this;
        }

        /**
         * placeholder and error are aliases for the two setters, chaining in the same way.
         */
        public Builder placeholder(int resId) {
            return setLoadingImageResId(resId);
        }

        public Builder error(int resId) {
            return setFailImageResId(resId);
        }

        /** 加载中和失败都用同一张图 */
        public Builder defaultImage(int resId) {
            return setLoadingImageResId(resId).setFailImageResId(resId);
        }

        public ImageLoadOptions build() {
            return new ImageLoadOptions(this);
        }
    }
}
