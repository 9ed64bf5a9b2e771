package com.bridetra.platform.single.service;

import java.util.TimerTask;

class UsedTimeTask extends TimerTask {
    final PreventAddicteService service;

    UsedTimeTask(PreventAddicteService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Runs on the Timer thread every 5 s; saving after each tick lets a restart on the same
        // day resume the total, and loadUsedTime starts a new day at 0.
        service.usedTime = service.loadUsedTime() + PreventAddicteService.TICK_SECONDS;
        //记录本次运行使用的防成年功能的时长
        service.sharedUtil.saveInt(PreventAddicteService.SP_USED_TIME_KEY, service.usedTime);
        int firmStatus = service.sharedUtil.getInt("fcmauthstate", 0);
        int realStatus = service.sharedUtil.getInt("isRealNameAuth1", 0);
        // Any non-zero value in either key makes isFirm true, but isReal needs isRealNameAuth1 to
        // be exactly 2.
        boolean isFirm = firmStatus != 0 || realStatus != 0;
        boolean isReal = realStatus == 2;
        if (service.authChecker.a(isReal, isFirm)) {
            int purpose = isFirm ? 2 : 3;
            com.bridetra.platform.single.f.d.a().a(service.usedTime,
                    purpose);
        } else if (service.usedTime > service.availableTime) {
            if (!isReal) {
                int purpose = isFirm ? 1 : 3;
                com.bridetra.platform.single.f.d.a().a(service.usedTime,
                        purpose);
            }
        }
    }
}
