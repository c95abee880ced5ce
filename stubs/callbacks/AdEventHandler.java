// Stand-in for the ad SDK's ad event listener.
package callbacks;

public class AdEventHandler {
    public final int kind;

    public AdEventHandler(int kind) {
        this.kind = kind;
    }
}
