/*
 * Runnable that PinEntryView posts with a delay so that its boxes are cleared through reset() on
 * the handler's thread.
 */
package ui.pinlock;

public final class ResetTask implements Runnable {
    public final int mode;
    public final PinEntryView owner;

    public ResetTask(final PinEntryView owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.reset();
    }
}
