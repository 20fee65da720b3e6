/*
 * Runnable that, when run, dispatches its message as a NamedEvent with code 1008 to the host
 * logger reached through the owner's callbacks, tagged with that logger's current state.
 */
package app.component;

public final class MessageSender implements Runnable {
    public final EventController owner;
    public final String message;

    public MessageSender(EventController owner, String message, long start, long stop) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        EventController o = owner;
        String m = message;
        EventCallbacks callbacks = o.callbacks;
        int version = BuildInfo.version;
        // Throws ClassCastException if the owner's callbacks are not an EventService.
        EventLogger logger = ((EventService) callbacks).host.logger;
        LoggerState state = logger.currentState();
        logger.dispatch(state, 1008, new NamedEvent(state, m));
    }
}
