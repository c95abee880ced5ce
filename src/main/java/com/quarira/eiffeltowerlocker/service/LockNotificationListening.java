package com.quarira.eiffeltowerlocker.service;

import android.service.notification.NotificationListenerService;

/**
 * Bound by the system once notification access is granted; isListening tells the lock screen.
 */
public class LockNotificationListening extends NotificationListenerService {
    public static boolean isListening;

    @Override
    public void onListenerConnected() {
        isListening = true;
    }

    @Override
    public void onListenerDisconnected() {
        isListening = false;
    }
}
