/*
 * Starts and stops the timing service through a lazily created singleton, restarting the service
 * as a fresh instance on each start. start passes the service class name to o.a and, when that
 * returns true, stops the service before starting it again, so the old timer is cancelled in
 * onDestroy and onCreate reloads today's stored total.
 */
package com.bridetra.platform.single.service;

import android.content.Context;
import android.content.Intent;

import com.bridetra.platform.single.util.U;
import com.bridetra.platform.single.util.o;

/**
 * 启动和停止防沉迷计时服务。
 * 
 * @ClassName: PreventAddicteHelper
 */
public class PreventAddicteHelper {

    /**
     * Volatile, so a thread that sees a non-null value also sees the finished constructor, which
     * the unlocked first check in getInstance relies on.
     */
    private volatile static PreventAddicteHelper instance;

    private PreventAddicteHelper() {
    }

    public static PreventAddicteHelper getInstance() {
        if (instance == null) {
            synchronized (PreventAddicteHelper.class) {
                if (instance == null) {
                    instance = new PreventAddicteHelper();
                }
            }
        }
        return instance;
    }


    public void start(Context context) {

        boolean result = o.a(context,
                PreventAddicteService.class.getName());
        U.a("dkplatform").e("xxxx服务：" + PreventAddicteService.class.getName() + "running:" + result);
        if (result) {
            stop(context);
        }
        // Any exception from starting the service is printed and dropped, so the caller never
        // learns that the start failed.
        try {
            U.a("dkplatform").c("start fangchengi service");
            Context localContext = context.getApplicationContext();
            Intent localIntent = new Intent(localContext,
                    PreventAddicteService.class);
            context.startService(localIntent);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void stop(Context context) {
        Intent localService = new Intent(context,
                PreventAddicteService.class);
        context.stopService(localService);
        U.a("dkplatform").c("stop fangchengi service");
    }

}
