/*
 * Turns player callbacks into numbered events, each stamped with a tb2 event time and handed to
 * the listener set held in listeners. Every callback first chooses which period the time describes
 * and then calls sendEvent with a fixed code and a callback object. The period is the queue's d
 * period, its f period, a window and period supplied by the caller, or a period taken from an
 * error. Event times read the attached player, so setPlayer must run before any callback. The
 * timeline and discontinuity callbacks recompute mediaPeriodQueue.d before stamping, so their
 * events already see the new period.
 */
package app.component;

import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.internal.ads.zzgt;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class AnalyticsCollector implements sb2
{
    /**
     * Assigned only by setPlayer. Every event-time method null-checks it with getClass, so a
     * callback that arrives before a player is attached throws NullPointerException.
     */
    public q20 player;
    public pm0 handler;
    public boolean seekPending;
    public final nh0 clock;
    /**
     * setPlayer replaces this field instead of changing it, so code must read the field again
     * rather than keep a reference to the old set across that call.
     */
    public rp0 listeners;
    public final l50 period;
    public final t60 window;
    /**
     * Built over the shared period object. Its d period feeds currentPeriodEventTime and its f
     * period feeds readingPeriodEventTime. Its c lookup pairs a period id with an m70 timeline.
     */
    public final ec2 mediaPeriodQueue;
    /**
     * Keeps only the latest event time per code, because SparseArray.put replaces any earlier
     * entry under the same code. Both player-error callbacks share code 10.
     */
    public final SparseArray eventTimes;
    
    public AnalyticsCollector(final nh0 clock) {
        super();
        // Fails at construction when clock is null, not later when the first event time is
        // stamped.
        clock.getClass();
        this.clock = clock;
        final int ignored = q21.a;
        // Listeners run on the constructing thread's looper, or on the main looper when that
        // thread has none, until setPlayer rebinds them to the player's looper.
        final Looper myLooper = Looper.myLooper();
        final Looper looper = myLooper == null ? Looper.getMainLooper() : myLooper;
        this.listeners = new rp0(looper, clock, kn.d0_2.J);
        this.period = new l50();
        this.window = new t60();
        this.mediaPeriodQueue = new ec2(this.period);
        this.eventTimes = new SparseArray<>();
    }
    
    @Override
    public final void onPlaylistMetadataChanged(final gf2 gf2) {
        final tb2 eventTime = this.currentPeriodEventTime();
        this.sendEvent(eventTime, 29, new x_2(eventTime, gf2));
    }
    
    @Override
    public final void onPlayWhenReadyChanged(final int n, final boolean b) {
        final tb2 eventTime = this.currentPeriodEventTime();
        // Both arguments are left out of the event; only the current-period time reaches the
        // callback object.
        this.sendEvent(eventTime, 30, new cv_2(eventTime));
    }
    
    @Override
    public final void onAudioAttributesChanged(final hn_2 attributes) {
        final tb2 eventTime = this.currentPeriodEventTime();
        this.sendEvent(eventTime, 14, new h4_2(3, eventTime, attributes));
    }
    
    @Override
    public final void onCues(final bg0 bg0) {
        final tb2 eventTime = this.readingPeriodEventTime();
        this.sendEvent(eventTime, 25, new xc.e_2(6, eventTime, bg0));
    }
    
    /**
     * When the id is non-null and mediaPeriodQueue.c holds a timeline for it, the window index
     * comes from looking up the id's a field in that timeline. Otherwise, including for a null id,
     * the code uses player.f() as the index and player.m() as the timeline. The constant m70.a
     * replaces that timeline when the index is not below m().c().
     */
    public final tb2 eventTimeForPeriod(final ag2 mediaPeriodId) {
        this.player.getClass();
        m70 timeline;
        if (mediaPeriodId == null) {
            timeline = null;
        }
        else {
            timeline = (m70)this.mediaPeriodQueue.c.get(mediaPeriodId);
        }
        if (mediaPeriodId != null && timeline != null) {
            return this.generateEventTime(timeline, timeline.n(mediaPeriodId.a, this.period).c, mediaPeriodId);
        }
        final int windowIndex = this.player.f();
        final m70 currentTimeline = this.player.m();
        return this.generateEventTime(windowIndex >= currentTimeline.c() ? m70.a : currentTimeline, windowIndex, null);
    }
    
    /**
     * Used by the load and DRM callbacks, which pass their own window index. A known period goes
     * through eventTimeForPeriod and ignores n. An unknown period keeps n and the id but pairs
     * them with m70.a. With no id, the player's timeline is used only while n is below its c()
     * value.
     */
    public final tb2 eventTimeForWindow(final int n, final ag2 ag2) {
        final q20 player = this.player;
        player.getClass();
        if (ag2 != null) {
            return (m70)this.mediaPeriodQueue.c.get(ag2) != null ? this.eventTimeForPeriod(ag2) : this.generateEventTime(m70.a, n, ag2);
        }
        final m70 m = player.m();
        return this.generateEventTime(n >= m.c() ? m70.a : m, n, null);
    }
    
    /**
     * Stamps against the queue's f period. Cues, volume, skip-silence and video-size events use
     * this; the other non-load events use the d period.
     */
    public final tb2 readingPeriodEventTime() {
        return this.eventTimeForPeriod(this.mediaPeriodQueue.f);
    }
    
    @Override
    public final void onPlaybackStateChanged(final int n) {
        final tb2 eventTime = this.currentPeriodEventTime();
        this.sendEvent(eventTime, 4, new ej_2(eventTime, n));
    }
    
    @Override
    public final void onDrmSessionAcquired(final int n, final ag2 ag2, final v92 v92) {
        final tb2 eventTime = this.eventTimeForWindow(n, ag2);
        this.sendEvent(eventTime, 1004, new c2.e_2(4, eventTime, v92));
    }
    
    @Override
    public final void onLoadError(final int n, final ag2 ag2, final sf2 sf2, final v92 v92, final IOException ex, final boolean b) {
        final tb2 eventTime = this.eventTimeForWindow(n, ag2);
        this.sendEvent(eventTime, 1003, new xb2(eventTime, sf2, v92, ex, b));
    }
    
    @Override
    public final void onLoadCanceled(final int n, final ag2 ag2, final sf2 sf2, final v92 v92) {
        // Unlike the other load events, the callback object here is built without the time or the
        // load details.
        this.sendEvent(this.eventTimeForWindow(n, ag2), 1002, new ac2());
    }
    
    @Override
    public final void onLoadCompleted(final int n, final ag2 ag2, final sf2 sf2, final v92 v92) {
        final tb2 eventTime = this.eventTimeForWindow(n, ag2);
        this.sendEvent(eventTime, 1001, new f6.h_2(eventTime, sf2, v92));
    }
    
    @Override
    public final void onLoadStarted(final int n, final ag2 ag2, final sf2 sf2, final v92 v92) {
        final tb2 eventTime = this.eventTimeForWindow(n, ag2);
        this.sendEvent(eventTime, 1000, new rl.p2_2(eventTime, sf2, v92));
    }
    
    /**
     * The rg0.C precondition allows attaching only while no player is set or mediaPeriodQueue.b is
     * empty.
     */
    public final void setPlayer(final q20 player, final Looper looper) {
        rg0.C(this.player == null || this.mediaPeriodQueue.b.isEmpty());
        player.getClass();
        this.player = player;
        this.handler = this.clock.a(looper, null);
        final rp0 listeners = this.listeners;
        // The new listener set takes listeners.d and listeners.a from the old one. It runs on the
        // given looper, with a callback object built around this collector and the player.
        final androidx.compose.ui.platform.e3_2 e3 = new androidx.compose.ui.platform.e3_2(this, player);
        final nh0 listenerClock = listeners.a;
        this.listeners = new rp0(listeners.d, looper, listenerClock, e3);
    }
    
    public final tb2 currentPeriodEventTime() {
        return this.eventTimeForPeriod(this.mediaPeriodQueue.d);
    }
    
    /**
     * The timestamp comes from clock.zza(). The period id is dropped whenever the timeline's o()
     * is true. The position depends on whether the requested timeline and window match the
     * player's.
     */
    @RequiresNonNull("player")
    public final tb2 generateEventTime(final m70 m70, final int n, final ag2 ag2) {
        final boolean empty = m70.o();
        boolean isCurrentWindow = true;
        ag2 mediaPeriodId;
        if (true == empty) {
            mediaPeriodId = null;
        }
        else {
            mediaPeriodId = ag2;
        }
        final long zza = this.clock.zza();
        // The window counts as current only when the timeline equals player.m() and n equals
        // player.f(). For example, with the player's own timeline, n = 2 and player.f() = 2, the
        // window is current.
        if (!m70.equals(this.player.m()) || n != this.player.f()) {
            isCurrentWindow = false;
        }
        long position = 0L;
        // For an id whose a() is true, the position is player.n() only in the current window and
        // only when player.g() and player.b() equal the id's b and c fields. Any mismatch leaves
        // it 0.
        if (mediaPeriodId != null && mediaPeriodId.a()) {
            if (isCurrentWindow && this.player.g() == mediaPeriodId.b && this.player.b() == mediaPeriodId.c) {
                position = this.player.n();
            }
        }
        else if (isCurrentWindow) {
            position = this.player.j();
        }
        else if (!m70.o()) {
            m70.e(n, this.window, 0L).getClass();
            position = q21.u(0L);
        }
        final ag2 currentPeriod = this.mediaPeriodQueue.d;
        // The trailing fields always snapshot the player's own timeline, window index, the queue's
        // d period, player.n() and player.p(), whatever period was requested.
        return new tb2(zza, m70, n, mediaPeriodId, position, this.player.m(), this.player.f(), currentPeriod, this.player.n(), this.player.p());
    }
    
    /**
     * Records the time first, then passes the code and callback to listeners.b and calls
     * listeners.a. Codes used here are -1 for seek start and device info, values from 0 to 30 for
     * player state, and 1000 to 1004 for load and DRM events.
     */
    public final void sendEvent(final tb2 tb2, final int n, final bo0 bo0) {
        this.eventTimes.put(n, tb2);
        final rp0 listeners = this.listeners;
        listeners.b(n, bo0);
        listeners.a();
    }
    
    @Override
    public final void onSeekProcessed(final int n) {
        final tb2 eventTime = this.currentPeriodEventTime();
        this.sendEvent(eventTime, 6, new m30(eventTime));
    }
    
    @Override
    public final void notifySeekStarted() {
        final tb2 eventTime = this.currentPeriodEventTime();
        this.sendEvent(eventTime, -1, new kg0(6, eventTime));
    }
    
    @Override
    public final void onLoadingChanged(final boolean b) {
        this.sendEvent(this.currentPeriodEventTime(), 7, new vb2(0));
    }
    
    @Override
    public final void onIsPlayingChanged(final boolean b) {
        this.sendEvent(this.currentPeriodEventTime(), 3, new yb2());
    }
    
    @Override
    public final void onPlayerErrorChanged(final zzgt error) {
        bo_2 periodSource;
        tb2 eventTime;
        // When the error carries a non-null O field, the time is stamped for an ag2 period built
        // from it; otherwise the current period is used. onPlayerError applies the same rule with
        // a different callback object under the same code 10.
        if (error instanceof zzgt && (periodSource = error.O) != null) {
            eventTime = this.eventTimeForPeriod(new ag2(periodSource));
        }
        else {
            eventTime = this.currentPeriodEventTime();
        }
        this.sendEvent(eventTime, 10, new r6.p_2((Object)eventTime, (Object)error));
    }
    
    @Override
    public final void onVolumeChanged(final float n) {
        this.sendEvent(this.readingPeriodEventTime(), 22, new vb2());
    }
    
    @Override
    public final void onMetadata(final uz uz) {
        final tb2 eventTime = this.currentPeriodEventTime();
        this.sendEvent(eventTime, 13, new rl.h1_2(3, eventTime, uz));
    }
    
    @Override
    public final void onPlaybackParametersChanged(final ne0 ne0) {
        final tb2 eventTime = this.currentPeriodEventTime();
        this.sendEvent(eventTime, 2, new i6.f_2(2, eventTime, ne0));
    }
    
    @Override
    public final void onTimelineChanged(final int n) {
        final ec2 mediaPeriodQueue = this.mediaPeriodQueue;
        final q20 player = this.player;
        player.getClass();
        // d is recomputed from the player before stamping; without this the event would carry the
        // period from before the change. The queue is then updated against the new timeline
        // through c(player.m()).
        mediaPeriodQueue.d = ec2.a(player, mediaPeriodQueue.b, mediaPeriodQueue.e, mediaPeriodQueue.a);
        mediaPeriodQueue.c(player.m());
        final tb2 eventTime = this.currentPeriodEventTime();
        this.sendEvent(eventTime, 0, new e4.c_2(eventTime));
    }
    
    @Override
    public final void onDeviceVolumeChanged(final int n, final boolean b) {
        final tb2 eventTime = this.currentPeriodEventTime();
        this.sendEvent(eventTime, 5, new m1.a_2(eventTime));
    }
    
    @Override
    public final void onPlayerError(final zzgt error) {
        bo_2 periodSource;
        tb2 eventTime;
        if (error instanceof zzgt && (periodSource = error.O) != null) {
            eventTime = this.eventTimeForPeriod(new ag2(periodSource));
        }
        else {
            eventTime = this.currentPeriodEventTime();
        }
        this.sendEvent(eventTime, 10, new h60(eventTime, error));
    }
    
    @Override
    public final void onVideoSizeChanged(final int n, final int n2) {
        final tb2 eventTime = this.readingPeriodEventTime();
        this.sendEvent(eventTime, 24, new b61(eventTime));
    }
    
    @Override
    public final void onDeviceInfoChanged(final int n, final boolean b) {
        final tb2 eventTime = this.currentPeriodEventTime();
        this.sendEvent(eventTime, -1, new androidx.compose.ui.platform.m1_2(eventTime));
    }
    
    @Override
    public final void onSkipSilenceEnabledChanged(final boolean b) {
        final tb2 eventTime = this.readingPeriodEventTime();
        this.sendEvent(eventTime, 23, new ic.c_2(eventTime));
    }
    
    @Override
    public final void onPositionDiscontinuity(int n, final u10 u10, final u10 u11) {
        // Reason 1 clears seekPending. Then d is recomputed as on a timeline change, but the queue
        // is not refreshed against the timeline.
        if (n == 1) {
            this.seekPending = false;
            n = 1;
        }
        final ec2 mediaPeriodQueue = this.mediaPeriodQueue;
        final q20 player = this.player;
        player.getClass();
        mediaPeriodQueue.d = ec2.a(player, mediaPeriodQueue.b, mediaPeriodQueue.e, mediaPeriodQueue.a);
        final tb2 eventTime = this.currentPeriodEventTime();
        this.sendEvent(eventTime, 11, new nn1(n, u10, u11, eventTime));
    }
    
    @Override
    public final void onTracksChanged(final mw_2 tracks) {
        final tb2 eventTime = this.currentPeriodEventTime();
        this.sendEvent(eventTime, 12, new lp0(8, eventTime, tracks));
    }
    
    @Override
    public final void onMediaItemTransition(final oi_2 item, final int n) {
        final tb2 eventTime = this.currentPeriodEventTime();
        this.sendEvent(eventTime, 1, new c2.e_2(eventTime, item));
    }
}
