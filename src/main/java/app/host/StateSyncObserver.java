/*
 * Mirrors each lifecycle event's derived state into the host. Once a composition exists, it also
 * copies that state into every context the host holds and refreshes each context after the change.
 */
package app.host;

public final class StateSyncObserver implements androidx.lifecycle.q_2 {

    public final ComposeHost host;

    @Override
    public final void f(androidx.lifecycle.s_2 source, androidx.lifecycle.m_2.b_2 event) {
        ComposeHost composeHost = this.host;
        composeHost.lifecycleState = event.d();
        // Before a composition is set, only the host records the state.
        if (composeHost.composition != null) {
            for (ComposeContext composeContext : composeHost.contexts) {
                composeContext.lifecycleState = event.d();
                composeContext.refresh();
            }
        }
    }

    public StateSyncObserver(ComposeHost composeHost) {
        this.host = composeHost;
    }
}
