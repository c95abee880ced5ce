package com.quarira.eiffeltowerlocker;

public final class Constant {
    /**
     * The PIN view's mode: true checks the PIN to unlock, false sets a new PIN.
     */
    public static boolean isLockShowing;
}
