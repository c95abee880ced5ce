// Stand-in for the ad SDK's listener wrapper: holds the handler it wraps.
package ads;

import callbacks.AdEventHandler;

public class AdListenerWrapper {
    public final AdEventHandler handler;

    public AdListenerWrapper(AdEventHandler handler) {
        this.handler = handler;
    }
}
