package com.ixbetia.golfsense.dataprocess.bluetooth;

import android.content.Intent;

import com.ixbetia.golfsense.util.LogUtil;

import java.util.TimerTask;

/**
 * Watchdog of the flash dump. It is scheduled 5 s ahead each time the dump count advances, with
 * the count of that moment. If a dump is still running and the count has not moved since, the
 * sensor has stopped sending stored swings (or the last one was dropped), so the dump is ended
 * and the end is broadcast as it is when the last swing arrives.
 */
class DumpTask extends TimerTask {
    final BluetoothConnController controller;
    final int dumpCount;

    DumpTask(BluetoothConnController controller, int dumpCount) {
        this.controller = controller;
        this.dumpCount = dumpCount;
    }

    @Override
    public void run() {
        if (this.controller.dumpFlag > 0 && this.controller.dumpCount == this.dumpCount) {
            LogUtil.logInfo("BluetoothConnController", "[dumpdebug] no progress since count " + this.dumpCount
                    + " of " + this.controller.swingCountFlash + ", end dump");
            this.controller.dumpFlag = 0;
            Intent endIntent = new Intent();
            endIntent.setAction("tennis.ACTION_BTH_END_DUMP_SWING");
            this.controller.context.sendBroadcast(endIntent);
        }
    }
}
