// Stand-in for the ad SDK's error: code i and message j.
package com.google.android.gms.internal.ads;

public class eo0 {
    public final int i;
    public final Object j;

    public eo0(int i, Object j) {
        this.i = i;
        this.j = j;
    }
}
