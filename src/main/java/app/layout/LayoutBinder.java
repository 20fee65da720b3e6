/*
 * Delivers payload events to playback observers. It also binds four layout inputs onto a node,
 * each through its own composer and setter, then returns an updater.
 */
package app.layout;

import app.events.ListenerGroup;
import app.measure.MeasureRule;
import app.nodes.NodeSetter;
import app.payload.EventPayload;
import app.playback.PlaybackObserver;
import app.units.Direction;
import app.units.ScaleFactor;

import q1.a_2$a_3$a;
import q1.a_2$a_3$b;
import q1.a_2$a_3$c;
import q1.a_2$a_3$e;

public final class LayoutBinder implements ListenerGroup.Notification {
    @Override
    public void dispatch(Object obj) {
        ((PlaybackObserver) obj).onPayloadEvent();
    }

    /**
     * Only 6 and 4 give true; every other code, including 0 and negatives, gives false.
     */
    public static final boolean isSixOrFourCode(int code) {
        return code == 6 || code == 4;
    }

    public static k0.NodeUpdater bindLayout(k0.h_2 composer, MeasureRule rule, a_2$a_3$c ruleSetter, k0.h_2 composer2, ScaleFactor scale, a_2$a_3$a scaleSetter, k0.h_2 composer3, Direction direction, a_2$a_3$b directionSetter, k0.h_2 composer4, androidx.compose.ui.platform.v2_2 platformValue, a_2$a_3$e platformSetter, k0.h_2 composer5) {
        NodeSetter.apply(composer, rule, ruleSetter);
        NodeSetter.apply(composer2, scale, scaleSetter);
        NodeSetter.apply(composer3, direction, directionSetter);
        NodeSetter.apply(composer4, platformValue, platformSetter);
        // This call on the first composer comes only after all four setters have run. The returned
        // updater wraps composer5 rather than any composer used above.
        composer.h();
        return new k0.NodeUpdater<>(composer5);
    }

    public LayoutBinder(PlaybackObserver.EventStamp eventStamp, EventPayload payload) {}
}
