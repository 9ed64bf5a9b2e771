/*
 * Counts today's play time in seconds while the service is started. onCreate loads storage, the
 * limit stored under "avaliableTime" (default 5400) and the stored total. onStartCommand schedules
 * a UsedTimeTask every TICK_MILLIS after an equal first delay; each tick reloads the total through
 * loadUsedTime, adds TICK_SECONDS and saves it, so the Timer thread and the main thread share
 * usedTime and storage. At 5 seconds a tick, the default limit is first exceeded on tick 1081, at
 * 5405.
 */
package com.bridetra.platform.single.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.bridetra.platform.single.util.SharedUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PreventAddicteService extends Service {

    /**
     * 玩游戏时记录防成年功能玩的总时长
     */
    public static final String SP_USED_TIME_KEY = "sp_used_time";

    private Timer timer;
    public static final int TICK_SECONDS = 5;
    public static final int TICK_MILLIS = TICK_SECONDS * 1000;

    /**
     * 记录是否当前的日期
     */
    public static final String PREV_DATE_KEY = "prevtadtdate";
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    SharedUtil sharedUtil;
    com.bridetra.platform.single.m.a authChecker;

    int usedTime = 0;
    int availableTime = 0;

    /**
     * A TimerTask can be scheduled only once, so onStartCommand builds a new one whenever it
     * replaces the timer.
     */
    TimerTask timerTask = new UsedTimeTask(this);

    /**
     * Returns the stored total only when the saved day string equals today's. On the first call of
     * a new day, or when no day is saved, it clears both keys, saves today and returns 0, so the
     * count restarts each day.
     */
    public int loadUsedTime() {
        String currentDateStr = sharedUtil.getString(PREV_DATE_KEY);
        String timeStr = dateFormat.format(new Date());
        if (timeStr.equals(currentDateStr)) {
            return sharedUtil.getInt(SP_USED_TIME_KEY, 0);
        } else {
            sharedUtil.removeKey(PREV_DATE_KEY);
            sharedUtil.removeKey(SP_USED_TIME_KEY);
            sharedUtil.saveString(PREV_DATE_KEY, timeStr);
            return 0;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sharedUtil = SharedUtil.getInstance(this);
        authChecker = com.bridetra.platform.single.m.a.a(this);
        availableTime = sharedUtil.getInt("avaliableTime", 5400);
        usedTime = loadUsedTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timerTask.cancel();
        timer.cancel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The first start uses the field task; a later start cancels the old timer, which also
        // stops its task, because a cancelled Timer cannot schedule again.
        if (timer == null) {
            timer = new Timer();
        } else {
            timer.cancel();
            timer = new Timer();
            timerTask = new UsedTimeTask(this);
        }
        timer.schedule(timerTask, TICK_MILLIS, TICK_MILLIS);
        return super.onStartCommand(intent, flags, startId);
    }
}
