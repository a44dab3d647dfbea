/*
 * Posted by RefreshTimerTask to the main looper. Kind 0 emits TRUE on the manager's schedule
 * signal, and any other kind updates the live items.
 */
package app.playback;

public final class PostResultRunnable implements Runnable {
    public final int kind;
    public final LiveStreamManager owner;

    public PostResultRunnable(LiveStreamManager liveStreamManager, int i) {
        this.kind = i;
        this.owner = liveStreamManager;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.getScheduleSignal().onNext(Boolean.TRUE);
                return;
            default:
                owner.updateLiveItems();
                return;
        }
    }
}
