package app.player;

/**
 * Injector interface of the hand-written component graph (app.di.ReceiverComponent implements it);
 * the component's app graph is read directly by the injected class.
 */
public interface MediaReceiverInjector {
}
