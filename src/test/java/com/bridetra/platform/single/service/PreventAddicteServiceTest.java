/*
 * Checks that each timer tick of PreventAddicteService adds 5 to a used-time count kept in
 * SharedUtil storage, that the count is kept per day, and that notices are logged once the count
 * passes a stored limit, depending on other stored values.
 */
package com.bridetra.platform.single.service;

import static org.junit.Assert.assertEquals;

import com.bridetra.platform.single.f.d;
import com.bridetra.platform.single.util.SharedUtil;
import com.nortator.paodekuai.AppTest;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class PreventAddicteServiceTest extends AppTest {
    private final SharedUtil store = SharedUtil.getInstance(app());

    /** Starts the service as the host does, runs its timer's ticks and gives the notices. */
    private List<String> ticks(int count) {
        // Each call builds a new service, so the tests also show the count carrying over from one
        // instance to the next.
        ServiceController<PreventAddicteService> controller =
                Robolectric.buildService(PreventAddicteService.class).create().startCommand(0, 1);
        for (int i = 0; i < count; i++) {
            controller.get().timerTask.run();
        }
        controller.destroy();
        // Logs build up over the whole test, so the list also holds the notices from every earlier
        // call.
        return logs(d.TAG);
    }

    @Test
    public void tickAddsFiveSecondsAndSavesForTheDay() {
        ticks(2);
        assertEquals(10, store.getInt(PreventAddicteService.SP_USED_TIME_KEY, 0));
        // A new service goes on from 10 to 15, which shows the total is read back from storage.
        ticks(1);
        assertEquals(15, store.getInt(PreventAddicteService.SP_USED_TIME_KEY, 0));
    }

    @Test
    public void secondStartCommandKeepsTheTimer() {
        ServiceController<PreventAddicteService> controller =
                Robolectric.buildService(PreventAddicteService.class).create().startCommand(0, 1).startCommand(0, 2);
        controller.get().timerTask.run();
        controller.destroy();
        assertEquals(5, store.getInt(PreventAddicteService.SP_USED_TIME_KEY, 0));
    }

    @Test
    public void newDayStartsAtZero() {
        // Because an earlier date is stored, the service drops the 4000 before counting, so one
        // tick leaves 5.
        store.saveString(PreventAddicteService.PREV_DATE_KEY, "20000101");
        store.saveInt(PreventAddicteService.SP_USED_TIME_KEY, 4000);
        ticks(1);
        assertEquals(5, store.getInt(PreventAddicteService.SP_USED_TIME_KEY, 0));
    }

    @Test
    public void overTheLimitNotifiesUnlessRealName() {
        store.saveInt("avaliableTime", 5);
        // With a limit of 5, the first tick (5) is not over it and the second (10) logs one
        // notice.
        assertEquals(Arrays.asList("notice usedTime=10 purpose=3"), ticks(2));
        store.saveInt("fcmauthstate", 1);
        assertEquals(Arrays.asList("notice usedTime=10 purpose=3", "notice usedTime=15 purpose=1"), ticks(1));
        store.saveInt("isRealNameAuth1", 2);
        // Once this value is stored, no third notice is logged, so the list stays at two.
        assertEquals(2, ticks(1).size());
    }
}
