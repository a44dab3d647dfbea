package app.playback;

/**
 * Entry point of the app component through which InjectedShareReceiver reaches its ShareViewModel
 * provider.
 */
public interface ShareReceiverEntryPoint {
}
