// Stand-in for the game SDK's share content.
package com.onesdk.android.misc.ext.model;

import android.net.Uri;

public class ShareParam {
    public String title, content, shareBizId, shareBizType, from;
    public Uri targetUri;
    public ShareFileImage image, thumbnail;

    public static class Builder {
        private final ShareParam param = new ShareParam();

        public Builder setTitle(String title) {
            param.title = title;
            return this;
        }

        public Builder setContent(String content) {
            param.content = content;
            return this;
        }

        public Builder setShareBizId(String shareBizId) {
            param.shareBizId = shareBizId;
            return this;
        }

        public Builder setShareBizType(String shareBizType) {
            param.shareBizType = shareBizType;
            return this;
        }

        public Builder setTargetUri(Uri targetUri) {
            param.targetUri = targetUri;
            return this;
        }

        public Builder setImage(ShareFileImage image) {
            param.image = image;
            return this;
        }

        public Builder setThumbnail(ShareFileImage thumbnail) {
            param.thumbnail = thumbnail;
            return this;
        }

        public Builder setFrom(String from) {
            param.from = from;
            return this;
        }

        public ShareParam build() {
            return param;
        }
    }
}
