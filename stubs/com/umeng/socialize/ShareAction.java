package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for Umeng's share request (a share service, not rebuilt here): hands the media to the
 * platform's app with an ACTION_SEND intent, or reports an error when that app is not installed.
 * Image bytes travel in the extras "image" and "thumb".
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private BaseMediaObject media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Log.i(UMShareAPI.TAG, "share to " + platform);
        listener.onStart(platform);
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            listener.onError(platform, new IllegalStateException(platform + " is not installed"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.getAppPackage())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setType("text/plain");
        String text = TextUtils.join("\n", new String[] {media.getTitle(), media.getDescription(), media.getUrl()});
        intent.putExtra(Intent.EXTRA_TEXT, text.trim());
        if (media instanceof UMImage && ((UMImage) media).getBytes() != null) {
            intent.setType("image/*").putExtra("image", ((UMImage) media).getBytes());
        }
        if (media.getThumb() != null && media.getThumb().getBytes() != null) {
            intent.putExtra("thumb", media.getThumb().getBytes());
        }
        activity.startActivity(intent);
        // onResult is called right after the intent starts, whether or not anything was shared,
        // while Umeng reports the result once the platform app answers.
        listener.onResult(platform);
    }
}
