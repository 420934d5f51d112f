package com.baidu.cloudsdk.social.share;

import android.net.Uri;

/** Stand-in for the share SDK's content: what the setters are given. */
public class ShareContent {
    public String title;
    public String content;
    public String linkUrl;
    public Uri imageUri;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }
}
