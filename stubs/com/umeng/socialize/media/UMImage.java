package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng's shared image: from a resource id, a path or URL, or encoded bytes.
 */
public class UMImage extends BaseMediaObject {
    private int resourceId;
    private byte[] bytes;

    /**
     * The context goes unused here; Umeng's UMImage loads images with it.
     */
    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }

    public UMImage(Context context, String pathOrUrl) {
        this.url = pathOrUrl;
    }

    public UMImage(Context context, byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
