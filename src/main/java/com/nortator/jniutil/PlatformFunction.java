/*
 * Bridges a Cocos2d-x JavaScript game to Android services through static methods that share the
 * activity stored by init, so init must run before the other calls and destroy releases what it
 * set up. init also caches the root check, keeps battery level and temperature current through a
 * broadcast receiver, and tracks the latest plain-text clipboard contents, which onResume
 * refreshes and getClipboardText returns filtered. Work that touches the window or starts
 * activities is posted to the UI thread, and results reach script as cc.JavaCallJS calls posted to
 * the GL thread. Sharing and sign-in go through the share SDK, with the shared _taskId tying share
 * callbacks to their request, while customer-service chat goes through Udesk with native-supplied
 * keys.
 */
package com.nortator.jniutil;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.bridetra.platform.single.R;
import com.nortator.paodekuai.PermissionsUtil;
import com.lahm.library.EasyProtectorLib;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class PlatformFunction {
	/**
	 * Task id of the latest share request, set by each share method before it starts and read by
	 * umShareListener, so overlapping shares all report the most recently set id.
	 */
	private static String _taskId = "";
	private static ClipboardManager clipboard;
	private static ClipboardManager.OnPrimaryClipChangedListener clipboardListener;
	/**
	 * Last plain text seen on the clipboard; it stays empty until text is found and keeps its old
	 * value when the clipboard later holds non-text data.
	 */
	private static String clipText = "";
	private static Cocos2dxActivity thisActivity;
	/**
	 * Charge as a fraction from 0 to 1, for example level 45 with scale 100 gives 0.45; it stays 0
	 * until a broadcast carries valid extras.
	 */
	private static float batteryLevel;
	/**
	 * Raw temperature extra from the battery broadcast, or 99999 when the broadcast lacks it.
	 */
	private static int temperature;
	/**
	 * Computed once in init; isEmulator reuses this cached value.
	 */
	private static boolean hasRoot;
	private static BroadcastReceiver batteryChangedReceiver;

	/**
	 * Must be called with the game activity before most other methods, since they dereference
	 * thisActivity; it registers a receiver and a clipboard listener that destroy later removes.
	 */
	public static void init(Cocos2dxActivity activity) {
		thisActivity = activity;
		hasRoot = EasyProtectorLib.checkIsRoot();
		
		// 监听电量和温度
		batteryChangedReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int rawlevel = intent.getIntExtra("level", -1);
				int scale = intent.getIntExtra("scale", -1);				 
				// Missing extras default to -1 and a zero scale would give an infinite or NaN
				// level, so such broadcasts leave the previous level in place.
				if (rawlevel >= 0 && scale > 0) {				 
					batteryLevel = (float) rawlevel / scale;
				}					
				// Unlike the level, the temperature is overwritten on every broadcast, falling
				// back to 99999 when the extra is absent.
				temperature = intent.getIntExtra("temperature", 99999);				 				 
	
			}
		};		
		thisActivity.registerReceiver(batteryChangedReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		 
		// 获取剪贴板内容
		clipboard = (ClipboardManager) thisActivity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboardListener = new ClipboardManager.OnPrimaryClipChangedListener() {
			@Override
			public void onPrimaryClipChanged() {
				// The description is checked before fetching the clip, so only clips offering
				// plain text are read.
				if (clipboard.hasPrimaryClip()
						&& clipboard.getPrimaryClipDescription().hasMimeType(
								ClipDescription.MIMETYPE_TEXT_PLAIN)) {
					ClipData clip = clipboard.getPrimaryClip();
					if (clip.getItemCount() > 0) {
						ClipData.Item item = clip.getItemAt(0);
						// Items with no text, such as URI-only items, leave the previous clipText
						// untouched.
						if (item != null && item.getText() != null) {
							clipText = item.getText().toString();
						}
					}
				}
			}
		};
		clipboard.addPrimaryClipChangedListener(clipboardListener);
		// Called once directly so text already on the clipboard at startup is captured without
		// waiting for a change.
		clipboardListener.onPrimaryClipChanged();
	}

	/**
	 * Re-reads the clipboard when the activity comes back, picking up text copied elsewhere while
	 * paused; the null check makes this a no-op before init and after destroy.
	 */
	public static void onResume() {
		if (clipboardListener != null)
			clipboardListener.onPrimaryClipChanged();
	}

	/**
	 * Reverses init and must follow it exactly once, because thisActivity and clipboard are
	 * dereferenced before being cleared.
	 */
	public static void destroy() {
		thisActivity.unregisterReceiver(batteryChangedReceiver);
		batteryChangedReceiver = null;
		clipboard.removePrimaryClipChangedListener(clipboardListener);
		clipboardListener = null;
		clipboard = null;
		thisActivity = null;
	}

	/**
	 * The emulator check runs on every call, while the root result is the one cached in init.
	 */
	public static boolean isEmulator()
	{ 
		// root设备也按模拟器处理
		boolean  isEmulator = EasyProtectorLib.checkIsRunningInEmulator(thisActivity,null);
		return  hasRoot ||  isEmulator;
	}

	/**
	 * Decodes the image at sPath, writes it as a quality-100 JPEG named by the current time in
	 * milliseconds (for example 123456789.jpg) under savedimage on external storage, registers it
	 * with the media store and scanner, then reports to script whether the file exists; a null or
	 * empty path returns with no callback.
	 */
	public static void onSaveImage(final String sPath, final String sEventOnFinish)
	{		
		if (sPath == null || sPath.equals("")) return;
		thisActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Bitmap bmp = BitmapFactory.decodeFile(sPath);
							
				File appDir = new File(Environment.getExternalStorageDirectory(), "savedimage");
				if (!appDir.exists()) {
				    appDir.mkdir();
				}
				
				String fileName = System.currentTimeMillis() + ".jpg";
				File file = new File(appDir, fileName);
				try {
				    // An undecodable source goes to the FileNotFoundException handler before any
				    // file is opened, so nothing is written and the existence check further down
				    // reports false.
				    if (bmp == null) throw new FileNotFoundException(sPath);
				    FileOutputStream fos = new FileOutputStream(file);
				    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				    fos.flush();
				    fos.close();
				} catch (FileNotFoundException e) {
				    e.printStackTrace();
				} catch (IOException e) {
				    e.printStackTrace();
				}
				try {
				    // Passes the saved file's path to the media store; a missing file surfaces
				    // here as FileNotFoundException and is only logged.
				    MediaStore.Images.Media.insertImage(thisActivity.getContentResolver(), file.getAbsolutePath(), fileName, null);				    
				} catch (FileNotFoundException e) {
				    e.printStackTrace();				      
				}				

				// 最后通知图库更新
				String picFile = Environment.getExternalStorageDirectory().getPath() + "/savedimage/" + fileName;
				File toSendFile = new File(picFile);
				Uri uri = Uri.fromFile(toSendFile);				
				thisActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

				boolean success = false;
				try {
					File f =  new File(picFile);
					success = f.exists();
				} catch (Exception e) {
				}
				
				final boolean finalSuccess = success;
				thisActivity.runOnGLThread(new Runnable() {			
					@Override
					public void run() {				
						// The boolean reaches script as the quoted string 'true' or 'false', with
						// sEventOnFinish echoed back so the caller can match the result to its
						// request.
						Cocos2dxJavascriptJavaBridge.evalString("cc.JavaCallJS.onSaveImageResult('"+finalSuccess+"','"+sEventOnFinish+"')");
					}
				});				
				
			}
        });
	}

	/**
	 * Starts a view intent for the parsed URI on the UI thread; NEW_TASK lets the handler open in
	 * its own task, and openApplication also calls this from the UI thread, which simply posts
	 * once more.
	 */
	public static void openURL(final String url)
	{
		thisActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				thisActivity.startActivity(i);				
			}
        });
	}

	/**
	 * Sets the primary clip on the UI thread; the listener from init then sees the change, so
	 * getClipboardText returns this text once that listener has run.
	 */
	public static void copyText(final String sText)
	{
		thisActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ClipData data = ClipData.newPlainText(null, sText);
				clipboard.setPrimaryClip(data);
			}
    	});
	}

	/**
	 * Returns the cached text through FilterUtil rather than querying the clipboard, so it
	 * reflects only what the listener last captured.
	 */
	public static String getClipboardText()
	{
		return FilterUtil.getFilteredText(clipText);
	}

	/**
	 * Supplied by native code; showFeedBackV2 always uses the native domain and uses the native
	 * key and id only when both caller values are empty.
	 */
	public static native String getUdeskDomain();
	public static native String getUdeskAppKey();
	public static native String getUdeskAppId();

	/**
	 * Unlike openURL, this starts the activity on the calling thread, and any failure, such as no
	 * app handling the URI, is shown as a short toast of the exception message.
	 */
	public static void joinQQGroup(final String key)
	{
		try {
			Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(key));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			thisActivity.startActivity(i);
		} catch (Exception e) {
			Toast.makeText(thisActivity, e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	public static void shake()
	{
		Vibrator vibrator = (Vibrator) thisActivity
				.getSystemService(Context.VIBRATOR_SERVICE);
		// A single 300 ms vibration through the one-shot duration API.
		vibrator.vibrate(300);
	}

	public static void exitGame() {
		// Ends the process at once, without destroy or any activity lifecycle callbacks running.
		System.exit(0);
	}

	public static void setScreenSecureEnabled(final boolean enabled) {
		thisActivity.runOnUiThread(new Runnable() {
			public void run() {
				// The mask limits the change to FLAG_SECURE: passing the flag sets it and passing
				// 0 clears it, leaving all other window flags as they were.
				thisActivity.getWindow().setFlags(enabled ? WindowManager.LayoutParams.FLAG_SECURE : 0,
						WindowManager.LayoutParams.FLAG_SECURE);
			}
		});
	}

	/**
	 * Launches a fixed launcher component of another package by explicit name; any failure,
	 * including that package being absent, is silently ignored.
	 */
	public static void openWeChat() {
		try{
			Intent intent = new Intent();
			ComponentName cmp = new ComponentName("com.tencent.mm",
					"com.tencent.mm.ui.LauncherUI");
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cmp);
			thisActivity.startActivity(intent);
		}catch(Exception e){
		}
	}

	public static void   doOpenComment()
	{
		try
		{
			String packageName = SysUtil.getPackageName();
			String  urlstr = "market://details?id="+ packageName ;

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(urlstr));
			intent.setPackage("com.baidu.appsearch");
			thisActivity.startActivity(intent);

        }
		catch(Exception e)
		{
            e.printStackTrace();
		}
	}

	public static void openAppInAppMarket(String url)
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			String  channel = getChannelShopPackageName();
			// An empty store package leaves the intent unrestricted, so Android may pick any
			// handler for the URL.
			if (!channel.equals("")) {
				intent.setPackage(channel);
			}
			thisActivity.startActivity(intent);

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Queries every launcher activity on the device and reports whether one belongs to
	 * packagename, so an installed app with no launcher activity counts as not openable.
	 */
	public static boolean canOpenApplication(String packagename)
	{
		PackageManager packageManager = thisActivity.getPackageManager();  
        
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory("android.intent.category.LAUNCHER");  
        
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        Collections.sort(list, new ResolveInfo.DisplayNameComparator(packageManager)); 
        
        boolean hasApp = false;
        for(ResolveInfo reInfo : list) {
            if (reInfo.activityInfo.packageName.contentEquals(packagename)) {
            	hasApp = true;
            	break;
            }
        }        
        return hasApp;
	}
	
	/**
	 * On the UI thread, confirms the package is installed, then launches the first launcher
	 * activity the package manager returns for it through an explicit component.
	 */
	public static void openApplication(final String packagename , final String downloadurl)
	{
		thisActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PackageInfo packageInfo = null;
		        try {
		        	packageInfo = thisActivity.getPackageManager().getPackageInfo(packagename, 0);
		        } catch (PackageManager.NameNotFoundException e) {
		        	packageInfo = null;
		            e.printStackTrace();
		        }
		        // A package that is not installed, or one without a launcher activity, opens
		        // downloadurl instead.
		        if(packageInfo ==null){
		            openURL(downloadurl);
		            return ;
		        }
		        
		        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		        resolveIntent.setPackage(packageInfo.packageName);

		        List<ResolveInfo> resolveinfoList = thisActivity.getPackageManager().queryIntentActivities(resolveIntent, 0);
		        ResolveInfo resolveinfo=null;
		        Iterator<ResolveInfo> iter=resolveinfoList.iterator();
		        // Only the first match is used; the order is whatever queryIntentActivities
		        // returns.
		        if(iter.hasNext()){
		        	resolveinfo = iter.next();
		        }
		        if(resolveinfo != null) {
					String packageName = resolveinfo.activityInfo.packageName;
					String className = resolveinfo.activityInfo.name;
					// A fresh intent naming the exact component, so the launch does not depend on
					// intent resolution a second time.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
	
					ComponentName cn = new ComponentName(packageName, className);
	
					intent.setComponent(cn);
					thisActivity.startActivity(intent);
		        }else{
		        	openURL(downloadurl);
		        }
		        
			}});

	}

	public static boolean hasNotch() {
		// Dispatches on the upper-cased brand, each branch using its own probe: a system feature
		// flag, a reflected vendor class, or a system property read through getprop; other brands
		// and failed probes return false.
		String brand = Build.BRAND.toUpperCase();
        
		if (brand.equals("OPPO")) {
			return thisActivity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
		}
		if (brand.equals("VIVO")) {
			try {
				final Class<?> ftFeatureClass = thisActivity.getClassLoader().loadClass("android.util.FtFeature");
				final Method[] methods = ftFeatureClass.getDeclaredMethods();
				if (methods != null) {
					for (int i = 0; i < methods.length; i++) {
						Method method = methods[i];
						// Only the first declared method whose name matches case-insensitively is
						// invoked, with the class object passed as receiver.
						if (method.getName().equalsIgnoreCase("isFeatureSupport"))
							return (Boolean)method.invoke(ftFeatureClass, 0x20);
					}
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		if (brand.equals("XIAOMI")) {
			String result = "";
			Process process = null;
			BufferedReader bufferedReader = null;
			try {
				// Runs getprop as a child process and keeps only the first line of its output.
				process = Runtime.getRuntime().exec("getprop " + "ro.miui.notch");
				bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
				result = bufferedReader.readLine();
				bufferedReader.close();
			} catch (final IOException e) {

			} finally {
				if (process != null) process.destroy();
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Only an exact "1" counts, so a value such as "0" or an empty string returns false.
			if (result.equals("1")) return true;
		}
		return false;
	}

	/**
	 * Returns true only when the brand matches, the vendor notch API reports a notch, and the
	 * model contains one of the listed fragments; for example a model containing "VCE" on a
	 * matching brand passes once the API returns true.
	 */
	public static boolean hasHwNotch() {
		String MODEL    = Build.MODEL;
		String BRAND = Build.BRAND.toUpperCase();
		Log.e("my model ", "hasHwNotch: " + MODEL + " " + BRAND);
		// Both sides are lower-cased and compared by substring, so any casing of the brand, or a
		// brand that merely contains one of the names, passes this gate.
		if (!(BRAND.toLowerCase().contains("HUAWEI".toLowerCase()) || BRAND.toLowerCase().contains("HONOR".toLowerCase())
				|| BRAND.toLowerCase().contains("NOVA".toLowerCase()))) {
			return false;
		}

		if (!hasNotchInScreen(thisActivity)){
			return false;
		} else {
			String[] model = {"YAL", "VCE"};
			for (String s : model) {
				if (MODEL.toLowerCase().contains(s.toLowerCase())) {
					Log.e("my model ", "hasHwNotch true~");
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Where the vendor class or method does not exist, loading or lookup throws and the method
	 * returns false; every failure path, Errors included through the Throwable catch, ends at
	 * false.
	 */
	public static boolean hasNotchInScreen(Context mContext) {

    	try {
			//通过反射机制进行刘海屏的检测，通过hasNotchInScreen 方法的返回值判断是否刘海屏
			ClassLoader cl = mContext.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			return (boolean) get.invoke(HwNotchSizeUtil);
		} catch (ClassNotFoundException e) {
			Log.e("test","hasNotchInScreen ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			Log.e("test","hasNotchInScreen NoSuchMethodException");
		} catch (Exception e) {
			Log.e("test","hasNotchInScreen Exception");
		} catch (Throwable e) {
		}
		return false;
    }


	/**
	 * Fills channel, version and device id from SysUtil and passes a fixed game id "02", a fixed
	 * app name and empty Udesk keys, so the native keys are used.
	 */
	public static void showFeedBack(String nortatorId)
	{
		String channel = SysUtil.getChannel();
		String version = SysUtil.getInstance().getVersionName();
		String device = SysUtil.getMobileID();
		showFeedBackV2("02", "示例棋牌", "", nortatorId, channel, version, device, "", "");
	}
	
	/**
	 * Builds Udesk user info on the UI thread and opens the chat; sDevice serves as the sdk_token,
	 * a custom field and the customer token passed to entryChat.
	 */
	public static void showFeedBackV2(String sGameID, String sAppName, String sNick,
	String sNortatorId, String sChannel, String sVersion, String sDevice, 
	String sUdeskAppKey, String sUdeskAppId)
	{
		thisActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String snick;
				// For example, sAppName "A" and game id "02" give "单机@A@02" with an empty id and
				// "联网123@A@02" with id 123.
				if (sNortatorId.isEmpty())
					snick = String.format("单机@%s@%s",sAppName, sGameID);
				else
					snick = String.format("联网%s@%s@%s",sNortatorId, sAppName, sGameID);
					
				Map<String, String> defaultInfo = new HashMap<String, String>();
				defaultInfo.put("sdk_token", sDevice);
				defaultInfo.put("nick_name", snick);
				
				Map<String, String> textField = new HashMap<String, String>();
				// For example app name X, version 1.2 and version code 12 give "X/1.2/12", and
				// channel c in the next field gives "c/unknown".
				textField.put("TextField_1871", String.format("%s/%s/%s", thisActivity.getString(R.string.app_name), sVersion, SysUtil.getInstance().getVersionCode()));
				textField.put("TextField_1872", String.format("%s/%s", sChannel, "unknown"));
				textField.put("TextField_1873", sDevice);

				// Native keys apply only when both arguments are empty; if just one is empty, the
				// empty value is passed through alongside the other.
				if (sUdeskAppKey.isEmpty() && sUdeskAppId.isEmpty()) {
					UdeskSDKManager.getInstance().initApiKey(thisActivity, getUdeskDomain(), getUdeskAppKey(), getUdeskAppId());
				}
				else {
					UdeskSDKManager.getInstance().initApiKey(thisActivity, getUdeskDomain(), sUdeskAppKey, sUdeskAppId);
				}

				UdeskConfig.Builder builder = new UdeskConfig.Builder();
				builder.setDefualtUserInfo(defaultInfo);
				builder.setUpdateDefualtUserInfo(defaultInfo);
				builder.setDefinedUserTextField(textField);
				builder.setUpdatedefinedUserTextField(textField);
				
				UdeskSDKManager.getInstance().entryChat(thisActivity.getApplicationContext(), builder.build(), sDevice);
			}
    	});
	}
	
	/**
	 * Reports every outcome through onShareResult with the current _taskId: onResult as success,
	 * onError and onCancel as failure, while onStart does nothing.
	 */
	private static UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			onShareResult(true, _taskId);
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			onShareResult(false, _taskId);
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			onShareResult(false, _taskId);
		}
	};
	
	public static void share(int direction, String sUrl, String sContent, String sTitle, String sTaskId, String sThumbImagePath)
	{
		// These early returns happen before _taskId is set and produce no callback to script.
		if (direction == -1 || sContent == null || sContent.equals("") || sUrl.equals("")) return;
		_taskId = sTaskId;

		UMImage thumb;
		// An empty path uses the bundled default drawable; any other string is handed to UMImage
		// unchanged.
		if (sThumbImagePath.equals(""))
			thumb = new UMImage(thisActivity, com.nortator.paodekuai.baidu.R.drawable.default_share);
		else 
			thumb = new UMImage(thisActivity, sThumbImagePath);

		UMWeb web = new UMWeb(sUrl);
		web.setTitle(sTitle);
		web.setThumb(thumb);
		web.setDescription(sContent);  		
		SHARE_MEDIA plat = SHARE_MEDIA.WEIXIN;
		// Directions 0 and 1 both target the chat platform, and any value outside 0 to 4 keeps the
		// default set just above.
		switch (direction) {
			case 0: // 微信
				plat = SHARE_MEDIA.WEIXIN;
				break;
			case 1: // 微信
				plat = SHARE_MEDIA.WEIXIN;
				break;
			case 2: // 朋友圈
				// Timeline posts replace the title set above with the content text.
				web.setTitle(sContent);
				plat = SHARE_MEDIA.WEIXIN_CIRCLE;
				break;
			case 3: // qq
				plat = SHARE_MEDIA.QQ;
				// When this check returns true, permission is requested and the share ends here
				// with no result callback, so the caller has to call share again.
				if (PermissionsUtil._checkStoragePermissions()) {
					PermissionsUtil.requestStoragePermissions();
					return;
				}
				break;
			case 4: // qq空间
				plat = SHARE_MEDIA.QZONE;
				if (PermissionsUtil._checkStoragePermissions()) {
					PermissionsUtil.requestStoragePermissions();
					return;
				}
				break;
		}

		new ShareAction(thisActivity)
				.setPlatform(plat)
				.withMedia(web)
				.setCallback(umShareListener)
				.share();
	}

	public static void shareMiniGame(int direction, String sThumbImagePath, String sTitle, String sContent, String sTaskId)
	{
		// The target platform is fixed to the default chat platform.
		SHARE_MEDIA plat = SHARE_MEDIA.WEIXIN;
		_taskId = sTaskId;
		if (sThumbImagePath.isEmpty()) {
			sThumbImagePath = "https://assets.example/images/uploads/default_thumb.jpg";
		}
		UMImage thumb = new UMImage(thisActivity, sThumbImagePath);

		// The thumbnail path, or the default filled in above, is used both as the UMMin
		// constructor argument and as the thumbnail image.
		UMMin miniProgram = new UMMin(sThumbImagePath);
		miniProgram.setThumb(thumb);
		miniProgram.setTitle(sTitle);
		miniProgram.setDescription(sContent);
		miniProgram.setPath("path");
		miniProgram.setUserName("YOUR_MINIPROGRAM_USERNAME");

		new ShareAction(thisActivity)
				.setPlatform(plat)
				.withMedia(miniProgram)
				.setCallback(umShareListener)
				.share();
	}

	/**
	 * Shares a local image file after the same direction mapping and permission gate as share; a
	 * file that cannot be decoded returns with no callback.
	 */
	public static void shareImage(int direction, String sTitle, String sImagePath, String sTaskId) {
		if (sImagePath == null || sImagePath.equals("")) return;
		_taskId = sTaskId;
		SHARE_MEDIA plat = SHARE_MEDIA.WEIXIN;
		switch (direction) {
			case 0: // 微信
				plat = SHARE_MEDIA.WEIXIN;
				break;
			case 1: // 微信
				plat = SHARE_MEDIA.WEIXIN;
				break;
			case 2: // 朋友圈
				plat = SHARE_MEDIA.WEIXIN_CIRCLE;
				break;
			case 3: // qq
				plat = SHARE_MEDIA.QQ;
				if (PermissionsUtil._checkStoragePermissions()) {
					PermissionsUtil.requestStoragePermissions();
					return;
				}
				break;
			case 4: // qq空间
				plat = SHARE_MEDIA.QZONE;
				if (PermissionsUtil._checkStoragePermissions()) {
					PermissionsUtil.requestStoragePermissions();
					return;
				}
				break;
		}

		Bitmap bmp = BitmapFactory.decodeFile(sImagePath);
		if (bmp == null) return;
		// bmpToByteArray recycles its input when needRecycle is true, which is why the file is
		// decoded again for the thumbnail; the full image is held to about 1024*1024 bytes and the
		// thumbnail to about 512*512.
		UMImage image = new UMImage(thisActivity, bmpToByteArray(bmp, true, 1024));

		bmp = BitmapFactory.decodeFile(sImagePath);
		image.setThumb(new UMImage(thisActivity, bmpToByteArray(bmp, true, 512)));

		ShareAction action = new ShareAction(thisActivity);
		action.setPlatform(plat).setCallback(umShareListener);

		action.withMedia(image);
        action.share();
	}

	/**
	 * Shrinks a bitmap until its PNG encoding fits in limitLength squared bytes (1024 gives
	 * 1,048,576) and returns those PNG bytes.
	 */
	public static byte[] bmpToByteArray(Bitmap resultBmp, boolean needRecycle, int limitLength){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		resultBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);

		int length = limitLength * limitLength;
		byte[] bytes;
		// Byte size tracks pixel area, so the side scale is the square root of the size ratio; for
		// example a 4,194,304-byte PNG with limit 1024 gives sqrt(0.25) = 0.5, halving each side.
		float sw = (float) Math.sqrt((float)length / baos.toByteArray().length);

		Matrix m = new Matrix();
		m.setScale(sw, sw, resultBmp.getWidth(), resultBmp.getHeight());

		Bitmap bmp2 = Bitmap.createBitmap(resultBmp, 0, 0, resultBmp.getWidth(), resultBmp.getHeight(), m, true);

		baos.reset();
		bmp2.compress(Bitmap.CompressFormat.PNG, 100, baos);

		Bitmap oldBMP = bmp2;
		while (baos.toByteArray().length > length) {
			// setScale replaces the matrix, so each pass shrinks the previous result by 0.9 per
			// side, about 81 percent of its area, until the encoding fits.
			m.setScale(0.9f, 0.9f);
			bmp2 = Bitmap.createBitmap(oldBMP, 0, 0, oldBMP.getWidth(), oldBMP.getHeight(), m, true);
			// Each intermediate bitmap is freed once the next one exists; the last one is freed
			// after the loop because its encoding is already in baos.
			oldBMP.recycle();
			baos.reset();
			bmp2.compress(Bitmap.CompressFormat.PNG, 100, baos);
			oldBMP = bmp2;
		}
		oldBMP.recycle();
		// When needRecycle is true the caller's bitmap is freed, so the caller must not use it
		// afterwards.
		if(needRecycle){
			resultBmp.recycle();
		}
		bytes = baos.toByteArray();

		try {
			baos.close();
		}catch (Exception err){
			err.printStackTrace();
		}

		return bytes;
	}

	/**
	 * Posts to the GL thread, where evalString is called, passing only the task id as a quoted
	 * script string.
	 */
	private static void onShareResult(final boolean success, final String taskId) {
		thisActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString("cc.JavaCallJS.onShareResult('"+taskId+"')");
			}
		});			
	}

	/**
	 * onComplete forwards the access token, refresh token and openid entries with error false, and
	 * a key missing from the map reaches script as the text null; onError, onCancel and a null map
	 * send empty strings with error true.
	 */
	private static UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			Log.i("UMAuthListener", "onStart");
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
			try{
				thisActivity.runOnGLThread(new Runnable() {

					@Override
					public void run() {
						try {
							System.out.println("umAuth callback onComplete");
							if (data != null) {
								onAuthFinish(data.get("accessToken"), data.get("refreshToken"), data.get("openid"), false);
							} else {
								onAuthFinish("", "", "", true);
							}							
						} catch (Exception err) {							
						}
					}
					
				});
			} catch (Exception err) {
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			if(t != null){
				Log.i("ghome","throw:" + t.getMessage());
			}

			try{
				thisActivity.runOnGLThread(new Runnable() {

					@Override
					public void run() {
						System.out.println("umAuth callback onError");					
						onAuthFinish("", "", "", true);					
					}
					
				});	
			} catch (Exception err) {
			}

		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			System.out.println("umAuth callback onCancel");
			// Called on the SDK callback thread, which is fine because onAuthFinish posts its own
			// work to the GL thread.
			onAuthFinish("", "", "", true);
		}
	};

	public static void doWeChatAuth() {
		// Requests the user's platform info; the outcome arrives later through umAuthListener
		// rather than as a return value.
		UMShareAPI.get(thisActivity).getPlatformInfo(thisActivity, SHARE_MEDIA.WEIXIN, umAuthListener);
	}

	public static int isInstallWeChat() {
        boolean bInstall = UMShareAPI.get(thisActivity).isInstall(thisActivity, SHARE_MEDIA.WEIXIN);
		// Encodes installed as 0 and not installed as -1.
		return bInstall ? 0 : -1;
	}

	/**
	 * Sends four separate script calls in a fixed order, so the error flag always arrives after
	 * the three token values.
	 */
	private static void onAuthFinish(final String accessToken, final String refreshToken, final String openId, final boolean error) {
		thisActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString("cc.JavaCallJS.onAuthAccessTokenComplete('"+accessToken+"')");
				Cocos2dxJavascriptJavaBridge.evalString("cc.JavaCallJS.onAuthRefreshTokenComplete('"+refreshToken+"')");
				Cocos2dxJavascriptJavaBridge.evalString("cc.JavaCallJS.onAuthOpenIdComplete('"+openId+"')");
				Cocos2dxJavascriptJavaBridge.evalString("cc.JavaCallJS.onAuthErrorComplete('"+error+"')");
			}
		});			
	}

	private static long exitTime;
	
	/**
	 * Store package that openAppInAppMarket restricts its intent to; returning an empty string
	 * there would leave the intent unrestricted.
	 */
	public static String getChannelShopPackageName()
	{
		return "com.baidu.appsearch";
	}
}
