package org.cocos2dx.lib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for Cocos2d-x's host activity (the engine hosts this code and is not rebuilt here).
 * onCreate loads the game's native library named by the activity's android.app.lib_name
 * meta-data and shows onCreateView()'s view inside mFrameLayout; the main looper plays the GL
 * thread.
 */
public abstract class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            System.loadLibrary(getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA).metaData.getString("android.app.lib_name"));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.addView(onCreateView());
        setContentView(mFrameLayout);
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();

    public void runOnGLThread(Runnable runnable) {
        // This posts to the main thread, while Cocos2d-x queues the runnable on its GL view's
        // render thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
