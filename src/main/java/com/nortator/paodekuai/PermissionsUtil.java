/*
 * Tracks which Android runtime permissions the game still lacks, asks for them, and reports back
 * to the script layer as "true"/"false" strings. permissionsUtilInit must run first: it stores the
 * activity every other method uses and builds two groups, each mapping a permission to a message.
 * The required group holds phone state only if it is not yet granted; the storage group always
 * holds write external storage. The request methods record the group in _permissionType before
 * calling ActivityCompat.requestPermissions. showRequestPermissionRationale offers a retry or a
 * jump to the app's settings page, which launchSettings notes in _gotoSettings.
 */
package com.nortator.paodekuai;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class PermissionsUtil {

    /**
     * Set true by launchSettings and cleared only by resetGotoSettings, so callers can tell the
     * user was sent to the settings page.
     */
    private static boolean _gotoSettings = false;
    /**
     * While true, requestStoragePermissions only asks the script side to show its dialog and then
     * clears this flag, so the next call makes the real request; resetNeedPopApply re-arms it.
     */
    private static boolean _needPopApply = true;
    /**
     * Holds "", "storage" or "require", naming the group of the most recent system request; it is
     * read with permissionType and cleared with resetPermissionType.
     */
    private static String _permissionType = "";
    private static Activity _activity = null;
    /**
     * The same activity as _activity, cast to Cocos2dxActivity so that script calls can be run on
     * the GL thread.
     */
    private static Cocos2dxActivity mThis = null;

    /**
     * Maps a permission name to the message shown by showRequestPermissionRationale; it holds only
     * permissions that were missing at init.
     */
    public static HashMap<String,String> requiredPermissionCfg = new HashMap<String,String>();
    public static ArrayList<String> requestPermissionList = new ArrayList<String>();


    public static HashMap<String,String> storagePermissionCfg = new HashMap<String,String>();
    public static ArrayList<String> storagePermissionList = new ArrayList<String>();

    public static void permissionsUtilInit(Activity activity){
        _activity = activity;
        // The cast throws ClassCastException if the activity is not a Cocos2dxActivity.
        mThis = (Cocos2dxActivity)activity;
        // Clearing before filling keeps a repeated init from stacking duplicate entries.
        requiredPermissionCfg.clear();
        requestPermissionList.clear();

        configureRequiredPermission(Manifest.permission.READ_PHONE_STATE,"需要【电话】权限用于确定本机识别码，以保证账号安全性。请开启【电话】权限，以正常使用游戏功能。");

        storagePermissionCfg.clear();
        storagePermissionList.clear();
        // Unlike the required group, storage entries are added even when already granted; the
        // check and request methods filter them at call time.
        storagePermissionCfg.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,"需要【存储】权限用于记录游戏数据。请开启【存储】权限，以正常使用游戏功能。");
        storagePermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Returns true when at least one storage permission is not granted, and false only when all
     * are granted; with storage denied, for example, it returns true.
     */
    public static boolean _checkStoragePermissions() {
        ArrayList<String> permissionList = new ArrayList<String>();
        for(String perStr:storagePermissionList){
            if (ActivityCompat.checkSelfPermission(_activity, perStr) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(perStr);
            }
        }
        return permissionList.size() > 0;
    }


    /**
     * String form of _checkStoragePermissions for the script bridge: "true" means storage is still
     * missing.
     */
    public static String checkStoragePermissionsRequest(){
        return _checkStoragePermissions()?"true":"false";
    }


    public static void requestStoragePermissions() {
        ArrayList<String> permissionList = new ArrayList<String>();
        for(String perStr:storagePermissionList){
            if (ActivityCompat.checkSelfPermission(_activity, perStr) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(perStr);
            }
        }

        if (permissionList.size() > 0) {
            // First time: let the script side show its own explanation dialog
            if (_needPopApply) {
                _needPopApply = false;
                mThis.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.JavaCallJS.onShowApplyPermissionDialog()");
                    }
                });
            } else {
                // Every request in this class uses request code 0, so only this field tells the
                // storage and required groups apart.
                _permissionType = "storage";
                String[] permissions = permissionList.toArray(new String[permissionList.size()]);
                ActivityCompat.requestPermissions(_activity, permissions, 0);
            }
        }
    }


    /**
     * Same test as _checkStoragePermissions but over requestPermissionList: true while any
     * required permission is still missing.
     */
    public static boolean checkPermissions() {
        ArrayList<String> permissionList = new ArrayList<String>();
        for(String perStr:requestPermissionList){
            if (ActivityCompat.checkSelfPermission(_activity, perStr) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(perStr);
            }
        }
        return permissionList.size() > 0;
    }

    public static String checkPermissionsRequest(){
        return checkPermissions()?"true":"false";
    }

    /**
     * Inverse of checkPermissionsRequest: "true" once every required permission is granted, which
     * includes an empty list.
     */
    public static String permissionsFinish(){
        return !checkPermissions()?"true":"false";
    }

    public static boolean isGotoSettings(){
        return _gotoSettings;
    }
    public static void resetGotoSettings(){
        _gotoSettings = false;
    }

    public static void resetNeedPopApply(){
        _needPopApply = true;
    }

    public static String permissionType(){
        return _permissionType;
    }

    public static void resetPermissionType(){
        _permissionType = "";
    }

    /**
     * Adds the permission and its message only if it is not granted at that moment, so a
     * phone-state grant before init leaves both collections empty.
     */
    private static void configureRequiredPermission(String permissionName,String content){
        if (ActivityCompat.checkSelfPermission(_activity, permissionName) != PackageManager.PERMISSION_GRANTED) {
            requiredPermissionCfg.put(permissionName,content);
            requestPermissionList.add(permissionName);
        }
    }

    public static void requestRequiredPermissions(){
        ArrayList<String> permissionList = new ArrayList<String>();
        for(String perStr:requestPermissionList){
            if (ActivityCompat.checkSelfPermission(_activity, perStr) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(perStr);
            }
        }
        // Replaces the list with the still-missing subset, so permissions granted since init drop
        // out and later checkPermissions calls skip them; requiredPermissionCfg is not pruned.
        requestPermissionList = permissionList;
        if (requestPermissionList.size() > 0) {
                _permissionType = "require";
                String[] permissions = requestPermissionList.toArray(new String[requestPermissionList.size()]);
                ActivityCompat.requestPermissions(_activity, permissions, 0);
        }
    }

    /**
     * Builds a non-cancelable dialog for one permission, taking the message from the required map
     * first, then the storage map, else leaving it empty. The positive button either opens
     * settings (when gotoSettings is true) or asks the system again for that one permission; the
     * negative button only closes the dialog.
     */
    public static void showRequestPermissionRationale(final String permission,final boolean gotoSettings) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_activity,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setCancelable(false);
        builder.setTitle("权限申请");
        String content = "";
        if(requiredPermissionCfg.containsKey(permission)){
            content = requiredPermissionCfg.get(permission);
        }else if(storagePermissionCfg.containsKey(permission)){
            content = storagePermissionCfg.get(permission);
        }
        builder.setMessage(content);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(gotoSettings){
                    launchSettings();
                }else{
                    ActivityCompat.requestPermissions(_activity, new String[]{permission}, 0);
                }
            }
        });
        builder.show();
    }

    /**
     * Opens this app's system details page, found through a package URI built from the activity's
     * package name, and then sets _gotoSettings.
     */
    private static void launchSettings() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", _activity.getPackageName(), null);
        intent.setData(uri);
        _activity.startActivity(intent);
        _gotoSettings = true;
    }


}
