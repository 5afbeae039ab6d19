/*
 * Each call-state change becomes a "Msg" intent shaped like a notification message: the incoming
 * number fills both ticker and title, while package and text are left empty. LocalBroadcastManager
 * delivers it only to receivers registered inside this app's process.
 */
package com.example.deletedchatapplication.notificationservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * On the first phone-state broadcast, registers the one listener that sends call-state changes as a
 * "Msg" intent.
 */
public class CallStateReceiver extends BroadcastReceiver {

    /** Kept for the life of the process, so later broadcasts do not register another. */
    static PhoneStateListener callStateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String phoneState = intent.getAction();

        if (phoneState != null) {
            // A null action is ignored. Other actions, and every phone-state broadcast after the
            // first, do nothing, because the static listener is already set.
            if (phoneState.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED) && callStateListener == null) {

                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The listener is stored in the static field inside the call, so the field is set
                // before any later broadcast checks it.
                telephony.listen(callStateListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        super.onCallStateChanged(state, incomingNumber);
                        // The number is also printed to standard output on every state change.
                        System.out.println("incomingNumber : " + incomingNumber);


                        String pack= "";
                        String ticker = incomingNumber;
                        String title = incomingNumber;
                        String text ="";
                        Intent msgrcv = new Intent("Msg");
                        msgrcv.putExtra("package", pack);
                        msgrcv.putExtra("ticker", ticker);
                        msgrcv.putExtra("title", title);
                        msgrcv.putExtra("text", text);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(msgrcv);
                    }
                }, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }
}
