// Stand-in for the ad SDK's full-screen content callback.
package callback;

public abstract class FullScreenCallback {

    public void onShown() {
    }

    public void onFailedToShow() {
    }

    public void onDismissed() {
    }
}
