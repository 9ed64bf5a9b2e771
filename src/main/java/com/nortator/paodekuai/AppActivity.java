/*
 * Hosts the Cocos2d-x game and bridges Android events to native and JavaScript code. onCreate
 * records the start time, runs launchApp to set up analytics, sharing, web view and download
 * helpers and the network receiver, lays splash images over the game view and saves any deep-link
 * path and query. Static fields, read through static getters that return strings, are the state
 * the game reads; mThis must be set by launchApp before any static method that uses it runs. Pause
 * and resume accumulate paused time, a gallery pick followed by a crop returns a saved image path
 * to JavaScript, and the ProgressHandler methods drive one reused download dialog.
 */
package com.nortator.paodekuai;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nortator.jniutil.CheckUpdate;
import com.nortator.jniutil.PlatformFunction;
import com.nortator.jniutil.SysUtil;
import com.nortator.paodekuai.baidu.R;
import com.nortator.sdk.channel.ChannelSdkUtil;
import com.nortator.sdk.x5.X5WebViewUtil;
import com.nortator.sdk.x5.cachewebviewlib.WebViewCacheInterceptor;
import com.nortator.sdk.x5.cachewebviewlib.WebViewCacheInterceptorInst;
import com.nortator.update.AppDownloadUtil;
import com.nortator.update.ProgressHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.mobclick.game.MobClickCppHelper;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback, ProgressHandler {
    
    /**
     * Implemented in native code; this class calls onNetChange and onPermissionsComplete only from
     * runnables posted to the GL thread.
     */
    public native static void onNetChange(boolean isOnline);
    public native static void onPermissionsComplete(boolean isFinished);
    public native static String getReportEventVersion();
    
    /**
     * Together with totalPauseTime, pauseTimestamp and inPause, gives the foreground time in
     * milliseconds that getTimeMillisAppStarted returns.
     */
    private static long appStartTime;
    private static long totalPauseTime;
    private static long pauseTimestamp;
    private static boolean inPause;
    private static boolean firstInstall;
    private static Handler mUIHandler;
    private static boolean AppInitIsOK = false;
    private static boolean m_bChannelInit = false;
    /**
     * Set in launchApp; the static helpers dereference it, so they may be called only after
     * onCreate has run.
     */
    private static Cocos2dxActivity mThis;
    public static Context mContext;

    private static ImageView mWelcome, mWelcome2;

    private static String sPath;
    private static String sData;
    public static String ENTER_TIME = "";

    /**
     * Static, so it is cleared once per process; the receiver skips only a broadcast that arrives
     * while it is still true.
     */
    public static boolean firstEnter = true;
    /**
     * Written by the receiver on the main thread and read inside the runnable it posts to the GL
     * thread.
     */
    public static int netStatus;

    public static final int TAKE_PHOTO_CODE = 1;
    public static final int SELECT_PIC_CODE = 2;
    private static final int PHOTO_CROP_CODE = 3;
    /**
     * Directory passed to openPhoneImage; the cropped image is written into it as tempClip.jpg.
     */
    public static String filePath = "";
    private HashMap<String, String> requiredPermissionCfg = new HashMap<String, String>();
    private NetChangeReceiver netChangeReceiver = null;
    private ProgressDialog m_pProgress = null;
    /**
     * While true, updateProgress does nothing; set by the background button, progressBegin and
     * progressFinish.
     */
    private boolean m_bHideProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Taken before super.onCreate, so the elapsed time also counts engine setup.
        appStartTime = System.currentTimeMillis();
        ENTER_TIME = "" + appStartTime;

        // launchApp passes mFrameLayout and addLaunchView calls addContentView, both needing the
        // layout the base onCreate builds, so they come after this call.
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        launchApp();
        addLaunchView();
        PermissionsUtil.permissionsUtilInit(this);
        mContext = this;
        PlatformFunction.init(this);
        CheckUpdate.init(this);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // A launch through a URI keeps its path and its query, without the question mark, for the
        // game to read through getSchemePath and getSchemeData.
        if (uri != null) {
            sPath = uri.getPath();
            sData = uri.getQuery();
            System.out.println("schemes_ sPath = " + sPath);
            System.out.println("schemes_ sData = " + sData);
        }
        // One dialog serves every download: a horizontal bar from 0 to 100 that back presses and
        // outside taps cannot dismiss.
        m_pProgress = new ProgressDialog(this);
        m_pProgress.setCancelable(false);
		m_pProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		m_pProgress.setMax(100);
		// Moves the download to the background; the flag makes later updateProgress calls return
		// before they touch the dialog.
		m_pProgress.setButton(DialogInterface.BUTTON_POSITIVE,
				"后台下载",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						m_bHideProgress = true;
						AppDownloadUtil.inBack();
						m_pProgress.dismiss();
					}
				});
        WebViewCacheInterceptorInst.getInstance().init(new WebViewCacheInterceptor.Builder(this));
    }

    private void launchApp() {
        mThis = this;
        // 强制横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        SysUtil.getInstance().init(this);
        AppDownloadUtil.init(this, this);
        String firstInstallFile = "firstInstallFile";
        // Any content other than "false" makes firstInstall true; writing "false" straight after
        // means only the first launch that reaches this point sees true.
        String firstInstallStr = SysUtil.getFileContent(firstInstallFile);
        firstInstall = !firstInstallStr.equals("false");
        SysUtil.saveFileContent(firstInstallFile, "false");
        UMConfigure.init(this, ParameterConfig.UMENG_APPKEY,
                ParameterConfig.WECHAT_APP_ID, UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin(ParameterConfig.WECHAT_APP_ID, ParameterConfig.WECHAT_APP_SCERET);
        PlatformConfig.setQQZone(ParameterConfig.QQ_APP_ID, ParameterConfig.QQ_APP_SCERET);
        UMShareAPI.get(this);
        MobClickCppHelper.init(this, ParameterConfig.UMENG_APPKEY, SysUtil.getChannel());
        MobclickAgent.openActivityDurationTrack(false);
        X5WebViewUtil.init(this, this.mFrameLayout);
        
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws.
        netChangeReceiver = new AppActivity.NetChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netChangeReceiver, intentFilter); // 注册
        SysUtil.reportPageEvent("开始进入闪屏页");
        AppInitIsOK = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);

        // _requestList becomes the same list object as the PermissionsUtil list for the current
        // type, not a copy, so removing granted names below also shrinks it; for any other type it
        // stays empty.
        ArrayList<String> _requestList = new ArrayList<String>();
        if (PermissionsUtil.permissionType() == "storage") {
            _requestList = PermissionsUtil.storagePermissionList;
        } else if (PermissionsUtil.permissionType() == "require") {
            _requestList = PermissionsUtil.requestPermissionList;
        }
        // Relies on permissions and grantResults having equal length, as the platform delivers
        // them; each granted name is dropped from the pending list of the current type.
        for (int i = 0; i < permissions.length; i++) {
            String permissionName = permissions[i];
            int grantResult = grantResults[i];
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                if (PermissionsUtil.permissionType() == "require") {
                    PermissionsUtil.requestPermissionList.remove(permissionName);
                } else if (PermissionsUtil.permissionType() == "storage") {
                    PermissionsUtil.storagePermissionList.remove(permissionName);
                }
            }
        }

        ArrayList<String> _rationaleList = new ArrayList<String>();

        // Collects the still-denied permissions for which the system would show a rationale,
        // meaning the user can still be asked again.
        for (String _request : _requestList) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    _request)) {
                _rationaleList.add(_request);
            }
        }

        // Worked case: CAMERA granted, STORAGE denied with further asking blocked. The list holds
        // STORAGE and no rationale applies, so STORAGE is shown with true; had STORAGE still been
        // askable it would be shown with false. With nothing left, native receives
        // onPermissionsComplete(true) only when the check method for the type returns false.
        if (_rationaleList.size() > 0) {
            PermissionsUtil.showRequestPermissionRationale(
                    _rationaleList.get(0), false);
        } else {
            if (_requestList.size() > 0) {
                PermissionsUtil.showRequestPermissionRationale(
                        _requestList.get(0), true);
            } else if ((PermissionsUtil.permissionType() == "require" && !PermissionsUtil.checkPermissions()) || (PermissionsUtil.permissionType() == "storage" && !PermissionsUtil._checkStoragePermissions())) {
				mThis.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						AppActivity.onPermissionsComplete(true);
					}
				});
            }
        }
        // Runs after every result, whichever branch ran, so the type never carries over to the
        // next request.
        PermissionsUtil.resetPermissionType();
    }

    /**
     * Stacks two splash layers over the game: a background stretched with FIT_XY and an icon
     * scaled with CENTER_INSIDE, which keeps its aspect ratio; they stay until removeLaunchImage
     * hides them.
     */
    protected void addLaunchView() {
        // Created on the main thread, so removeLaunchImage can post view changes to it from any
        // thread.
        mUIHandler = new Handler();
        // add splash and logo View
        addContentView(createLaunchImage(), new WindowManager.LayoutParams(1024, 1024));
        addContentView(createLaunchImage2(), new WindowManager.LayoutParams(1024, 1024));
    }

    protected ImageView createLaunchImage() {
        mWelcome = new ImageView(this);
        mWelcome.setImageResource(R.drawable.logo_bg);
        mWelcome.setScaleType(ImageView.ScaleType.FIT_XY);
        return mWelcome;
    }

    protected ImageView createLaunchImage2() {
        mWelcome2 = new ImageView(this);
        mWelcome2.setImageResource(R.drawable.logo_icon);
        mWelcome2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return mWelcome2;
    }

    public static String getEnterTimeStamp() {
        return ENTER_TIME;
    }

    /**
     * Makes both splash views fully transparent rather than removing them, so they stay in the
     * view tree; posting through mUIHandler keeps the change on the main thread. addLaunchView
     * must have run first, since mUIHandler is null before it.
     */
    public static void removeLaunchImage() {
        mUIHandler.post(new Runnable() {
            public void run() {
                if (mWelcome != null) {
                    mWelcome.setAlpha(0.0f);
                }
                if (mWelcome2 != null) {
                    mWelcome2.setAlpha(0.0f);
                }
            }
        });
    }

    /**
     * Returns "" rather than null, both before any deep link and after cleanSchemePathData.
     */
    public static String getSchemePath() {
        if (sPath == null) {
            return "";
        }
        return sPath;
    }

    public static String getSchemeData() {
        if (sData == null) {
            return "";
        }
        return sData;
    }

    /**
     * After this call both getters return "" until onNewIntent stores a new link.
     */
    public static void cleanSchemePathData() {
        sPath = null;
        sData = null;
    }
    
    /**
     * Foreground time in milliseconds as a decimal string: started at 0, paused 3000 in total and
     * called at 10000, it gives "7000". A pause still in progress is not yet subtracted, and the
     * int cast holds values up to about 24.8 days.
     */
    public static String getTimeMillisAppStarted() {
        return ""+(int)(System.currentTimeMillis() - appStartTime - totalPauseTime);
    }
    
    public static String getFirstInstall() {
        return firstInstall ? "true" : "false";
    }
    
    public static String getInitChannelSdk() {
        return m_bChannelInit ? "true" : "false";
    }
    
    /**
     * The flag is set right after posting, before the runnable runs, so repeat calls post only
     * once; getInitChannelSdk therefore reports that init was requested, not that it finished.
     */
    public static void initChannelSdk() {
        if (!m_bChannelInit) {
            mThis.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChannelSdkUtil.init(mThis);
                }
            });
        }
        m_bChannelInit = true;
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The surface below asks for 5-6-5 RGB with no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChannelSdkUtil.onResume(this);
        MobClickCppHelper.onResume(mThis);

        PlatformFunction.onResume();

        // Adds the time since onPause only when a pause was recorded; a gap that is not positive,
        // as when the clock moves back, adds nothing.
        if (inPause) {
            long passedTime = System.currentTimeMillis() - pauseTimestamp;
            if (passedTime > 0) {
                totalPauseTime  += passedTime;
            }
        }
        inPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobClickCppHelper.onPause(mThis);

        inPause = true;
        // Marks the start of the pause that onResume later adds to totalPauseTime.
        pauseTimestamp = System.currentTimeMillis();
        ChannelSdkUtil.onPause(this);
    }

    @Override
    protected void onDestroy() {
        SysUtil.reportPageEvent("退出游戏");
        super.onDestroy();
        ChannelSdkUtil.destroy();
        AppDownloadUtil.destroy();
        CheckUpdate.destroy();
        unregisterReceiver(netChangeReceiver);
        PlatformFunction.destroy();
    }

    /**
     * Keeps the target directory, then opens the gallery picker; the TAKE_PHOTO_CODE request code
     * routes its result to resizeImage.
     */
    public static void openPhoneImage(String path) {
        filePath = path;
        Intent intentImage = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        mThis.startActivityForResult(intentImage, TAKE_PHOTO_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two-step flow: the picker result (TAKE_PHOTO_CODE) starts a crop, and the crop result
        // (SELECT_PIC_CODE) is saved by showResizeImage. Null data, as after a cancel, ends the
        // flow.
        if (requestCode == TAKE_PHOTO_CODE) {
            if (data != null) {
                resizeImage(data.getData());
            }
        } else if (requestCode == SELECT_PIC_CODE) {
            if (data != null) {
                showResizeImage(data);
            }
        }
        // Every result also goes to the sharing SDK, whatever its request code, so that SDK's
        // login and share callbacks arrive.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks a crop activity for a 1:1 square scaled to 200 by 200; return-data true puts the bitmap
     * itself in the result extras under "data", which showResizeImage reads.
     */
    public void resizeImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 剪切框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);// 输出宽高
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true); // true:不返回uri，false：返回uri
        startActivityForResult(intent, SELECT_PIC_CODE);
    }

    /**
     * Writes the cropped bitmap as a JPEG at quality 100 to tempClip.jpg in filePath, replacing
     * any earlier crop, and hands the path to JavaScript only if the write completes; an
     * IOException is printed and the callback is skipped. The file is then added to the media
     * store, and a scan is broadcast for tempClip.jpg in the PaoDeKuai folder of external storage.
     */
    private void showResizeImage(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // 创建存放目录
            File dir = new File(Environment.getExternalStorageDirectory(), "PaoDeKuai");
            if (!dir.exists())// 判断文件目录是否存在
            {
                dir.mkdir();
            }
            File file = new File(filePath, "tempClip.jpg");

            try {
                // createNewFile returns false for a file that already exists, and the stream below
                // truncates it, so a leftover file is overwritten.
                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                onGetImageResult(file.getAbsolutePath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                MediaStore.Images.Media.insertImage(getContentResolver(),
                        file.getAbsolutePath(), "tempClip.jpg", null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            String path = Environment.getExternalStorageDirectory().getPath()
                    + "/PaoDeKuai/tempClip.jpg";
            Uri u = Uri.fromFile(new File(path));
            // 通知媒体库扫描文件
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, u);
            sendBroadcast(intent);
            try {
                new File(path).exists();
            } catch (Exception e) {

            }
        }
    }

    private void onGetImageResult(final String secondFilePath) {
        // 转义路径，防止拼接进JS字符串时出错
        final String escapedPath = secondFilePath.replace("\\", "\\\\").replace("'", "\\'");
        // evalString is called on the GL thread, where the script engine runs.
        mThis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.JavaCallJS.onGetImageComplete('" + escapedPath + "')");
            }
        });
    }
    
    // 接收通过scheme再次打开应用时的新Intent
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only an intent that carries a URI replaces the stored path and query and asks JavaScript
        // to re-read them through onCheckScheme; getIntent still returns the launching intent.
        Uri uri = intent.getData();
        if (uri != null) {
            sPath = uri.getPath();
            sData = uri.getQuery();
             System.out.println("onNewIntent schemes sPath = " + sPath);
             System.out.println("onNewIntent schemes sData = " + sData);

            mThis.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("cc.JavaCallJS.onCheckScheme()");
                }
            });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Maps connectivity broadcasts to one of three statuses and reports online or offline to
     * native. Mobile is checked before wifi, so when both are connected the status is MOBILE; with
     * no active network it still checks each type. Example: wifi connected and mobile off gives
     * WIFI, and native receives onNetChange(true).
     */
    private class NetChangeReceiver extends BroadcastReceiver {
        public static final int NETSTATUS_INAVAILABLE = 0x0;
        public static final int NETSTATUS_WIFI = 0x1;
        public static final int NETSTATUS_MOBILE = 0x2;

        @Override
        public void onReceive(Context context, Intent intent) {
            // 打开应用后第一次收到的广播不处理
            if (firstEnter) {
                // Registering for CONNECTIVITY_ACTION delivers the current state at once as a
                // sticky broadcast; skipping that first one means native hears only later changes.
                firstEnter = false;
            } else {
                // 监听网络连接，包括wifi和移动数据的打开和关闭,以及连接上可用的连接都会接到监听
                // 获取手机的连接服务管理器，这里是连接管理器类
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo == null) {
                    // isConnected implies isConnectedOrConnecting, so each of these tests also
                    // passes while a link is still connecting.
                    if (mobileInfo != null && (mobileInfo.isConnected() || mobileInfo.isConnectedOrConnecting())) {
                        netStatus = NETSTATUS_MOBILE;
                    } else if (wifiNetInfo != null && (wifiNetInfo.isConnected() || wifiNetInfo.isConnectedOrConnecting())) {
                        netStatus = NETSTATUS_WIFI;
                    } else {
                        netStatus = NETSTATUS_INAVAILABLE;
                    }

                } else {

                    if (!activeNetInfo.isConnected() && !activeNetInfo.isConnectedOrConnecting()) {
                        netStatus = NETSTATUS_INAVAILABLE;
                    } else {
                        if (mobileInfo != null && (mobileInfo.isConnected() || mobileInfo.isConnectedOrConnecting())) {
                            netStatus = NETSTATUS_MOBILE;
                        } else if (wifiNetInfo != null && (wifiNetInfo.isConnected() || wifiNetInfo.isConnectedOrConnecting())) {
                            netStatus = NETSTATUS_WIFI;
                        } else {
                            netStatus = NETSTATUS_INAVAILABLE;
                        }
                    }
                }
                
                // Only online versus offline reaches native; MOBILE and WIFI both give true.
                mThis.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (netStatus == NETSTATUS_INAVAILABLE)
                            onNetChange(false);
                        else
                            onNetChange(true);
                    }
                });
            }
        }
    }

    /**
     * Returns false without calling super for every key, so the activity's own key handling,
     * including the back-key path to onBackPressed, does not run here.
     */
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(final int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Skips the request when the orientation already matches; values are ActivityInfo orientation
     * constants, and mThis must already be set.
     */
    public static void changeOrientation(final int orientation) {
        if (mThis.getRequestedOrientation() == orientation) {
            return;
        }
        mThis.setRequestedOrientation(orientation);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void progressBegin(final String sTitle, boolean bHideProgress) {
		// Stores the hide choice first; then, on the main thread, either hides the dialog and
		// tells AppDownloadUtil, or resets the bar to 0 and shows it.
		m_bHideProgress = bHideProgress;
		mThis.runOnUiThread( new Runnable() {
				@Override
				public void run() {
					m_pProgress.setMessage(sTitle);
					if (m_bHideProgress) {
						m_pProgress.hide();
						AppDownloadUtil.hideProgress();
					}
					else {
						m_pProgress.setProgress(0);
						m_pProgress.show();
						AppDownloadUtil.showProgress();
					} // if-else
				}
			});
    }

    @Override
    public void updateProgress(final String sTitle, final int nProgress) {
    	if (m_bHideProgress)
    		return;
		mThis.runOnUiThread( new Runnable() {
				@Override
				public void run() {
					// Checked again inside the runnable, because the background button or
					// progressFinish can set the flag between posting and running. At 100 the
					// dialog is shown, set and dismissed in the same run.
					if (m_bHideProgress)
						return;
					m_pProgress.setMessage(sTitle);
					m_pProgress.show();
					m_pProgress.setProgress(nProgress);
					if (nProgress == 100) {
						m_pProgress.dismiss();
					} 
				}
			});
    }

    @Override
    public void progressFinish() {
		// Setting the flag first makes any update runnables still queued return without reopening
		// the dialog.
		m_bHideProgress = true;
		m_pProgress.dismiss();
    }

}
