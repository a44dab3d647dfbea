/*
 * Holds a fixed PlaybackSession plus a mutable target session, and forwards error events to
 * PlaybackSession.logDelegateError together with that target. Every branch of each mode switch
 * runs the same assignment or call, so in these methods mode only records the value given and does
 * not change behaviour.
 */
package app.tracker;

import app.audio.ErrorEvent;

public final class Dispatcher {
    public int mode;
    public final PlaybackSession session;
    /**
     * Stays null until setTarget is called; dispatchError passes it along as it is.
     */
    public PlaybackSession target;

    /**
     * Stores n unchanged, so any int is accepted here, unlike the three-argument constructor.
     */
    public Dispatcher(PlaybackSession playbackSession, int n) {
        this.mode = n;
        switch (n) {
            case 1: 
            case 2: 
            case 3: {
                this.session = playbackSession;
                return;
            }
        }
        this.session = playbackSession;
    }

    public final void dispatchError(ErrorEvent errorEvent) {
        switch (this.mode) {
            case 0: 
            case 1: 
            case 2: {
                PlaybackSession.logDelegateError(this.target, errorEvent);
                return;
            }
        }
        PlaybackSession.logDelegateError(this.target, errorEvent);
    }

    public final void setTarget(PlaybackSession playbackSession) {
        switch (this.mode) {
            case 0: 
            case 1: 
            case 2: 
            case 3: {
                this.target = playbackSession;
                return;
            }
        }
        this.target = playbackSession;
    }

    // Modes other than 1, 2 and 3 fall back to mode 0.
    public Dispatcher(PlaybackSession playbackSession, int n, int unused) {
        this(playbackSession, n == 1 || n == 2 || n == 3 ? n : 0);
    }
}
