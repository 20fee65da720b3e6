/*
 * Wires one scope's object graph. The constructor creates each provider field by passing a factory
 * object to e92.c, and each factory reads graph and moduleConfig fields plus providers created
 * earlier. m92 sets are built from two lists, providers and collections, each sized with o_2.I to
 * the number of entries added after it. Statement order is dependency order: reading a final field
 * before it is assigned would hand a later factory null. getSessionPlayer is the one accessor and
 * reads from facadeProvider.
 */
package app.component;

import java.util.List;

public final class PlayerComponent extends wf0 {
    public final ec0 graph;
    public final kc0 moduleConfig;
    /**
     * Created here and shared by eventSource and subtitleProvider, which both also take
     * repository.
     */
    public final c1.c_2 sharedState;
    public final lc0 context;
    public final xf0 scope;
    /**
     * eventLogger is read only by positionProvider and scheduler only by timeProvider.
     */
    public final dc.b_2 eventLogger;
    public final ys.a_2 scheduler;
    /**
     * Built from context and passed into many factories below, from repository through
     * timeProvider, so it is created before any of them.
     */
    public final ri0 bridge;
    public final o92 repository;
    public final o92 eventSource;
    public final o92 sessionProvider;
    public final o92 resourceSource;
    public final o92 requestFactory;
    public final o92 cacheProvider;
    public final o92 playbackProvider;
    public final o92 dataSourceFactory;
    public final o92 trackSelector;
    public final o92 rendererPool;
    public final o92 clockProvider;
    public final o92 bandwidthProvider;
    public final o92 audioProcessor;
    public final o92 playerFactory;
    public final o92 decoderProvider;
    public final o92 videoSink;
    public final o92 audioSink;
    public final o92 loadControl;
    public final o92 mediaSourceHolder;
    public final o92 playerProvider;
    public final o92 timelineProvider;
    public final o92 analyticsProvider;
    public final o92 eventProvider;
    public final o92 streamProvider;
    public final o92 bufferProvider;
    public final o92 facadeProvider;
    public final o92 clockSource;
    public final o92 sessionFactory;
    public final o92 pageProvider;
    public final o92 gateProvider;
    public final o92 holderProvider;
    public final o92 configProvider;
    public final o92 analyticsOutput;
    public final o92 subtitleProvider;
    public final o92 rendererProvider;
    public final o92 frameProvider;
    public final o92 stateProvider;
    public final o92 queueProvider;
    public final o92 metadataProvider;
    public final o92 groupProvider;
    public final o92 trackProvider;
    public final o92 drmProvider;
    public final o92 surfaceProvider;
    public final o92 renderProvider;
    public final o92 textureProvider;
    public final o92 seekProvider;
    public final o92 timeProvider;
    public final o92 positionProvider;
    public final o92 volumeProvider;
    public final o92 rootProvider;

    public PlayerComponent(final ec0 graph, final kc0 moduleConfig, final lc0 context, final xf0 scope) {
        super();
        this.graph = graph;
        this.moduleConfig = moduleConfig;
        this.sharedState = new c1.c_2();
        this.context = context;
        this.scope = scope;
        this.eventLogger = new dc.b_2();
        this.scheduler = new ys.a_2();
        this.bridge = new ri0(context);
        this.repository = e92.c(new kk0(moduleConfig.y, this.bridge, graph.k0, 0));
        this.eventSource = e92.c(new gj0(this.sharedState, this.repository, 1));
        this.sessionProvider = e92.c(new pf0(graph.l0, 0));
        this.resourceSource = e92.c(new uf0(this.bridge));
        // requestFactory needs resourceSource and bridge. cacheProvider and playbackProvider both
        // build on requestFactory. dataSourceFactory then joins sessionProvider, cacheProvider and
        // playbackProvider with graph.m and graph.o.
        this.requestFactory = e92.c(new of0(this.bridge, graph.h, this.resourceSource, hu.k_2.J));
        this.cacheProvider = e92.c(new hf0(graph.g, this.requestFactory, 0));
        this.playbackProvider = e92.c(new mf0(this.requestFactory, this.sessionProvider));
        this.dataSourceFactory = e92.c(new lf0(this.sessionProvider, this.cacheProvider, graph.m, this.playbackProvider, graph.o));
        // One shared instance handed to many entry objects and providers below, mostly as the
        // second argument, and as the third argument of renderProvider.
        final ii1 zeroDispatcher = a4.a_2.N;
        this.trackSelector = e92.c(new qf0(this.dataSourceFactory, zeroDispatcher, this.resourceSource, 0));
        final int ignored = m92.c;
        // The sizes passed to o_2.I equal the entry counts that follow. Here that is one provider,
        // eventSource, and three collection entries: k0, l0 and trackSelector.
        final List rendererPoolProviders = androidx.appcompat.widget.o_2.I(1);
        final List rendererPoolCollections = androidx.appcompat.widget.o_2.I(3);
        rendererPoolCollections.add(moduleConfig.k0);
        rendererPoolCollections.add(moduleConfig.l0);
        rendererPoolProviders.add(this.eventSource);
        rendererPoolCollections.add(this.trackSelector);
        final m92 rendererPoolSet = new m92(rendererPoolProviders, rendererPoolCollections);
        this.rendererPool = e92.c(new ki0(rendererPoolSet, 1));
        // Together with graph.m, clockProvider feeds eight later providers: bandwidthProvider,
        // mediaSourceHolder, analyticsProvider, eventProvider, pageProvider, holderProvider,
        // stateProvider and drmProvider.
        this.clockProvider = e92.c(kn.j0_2.J);
        this.bandwidthProvider = e92.c(new xi0(this.clockProvider, graph.m, 1));
        // Neither wrapper goes through e92.c. contextSource is reused by playerFactory, videoSink
        // and audioSink; contextSupplier is used only by audioProcessor.
        final ui0 contextSource = new ui0(context);
        final ti0 contextSupplier = new ti0(context);
        this.audioProcessor = e92.c(new ug1(graph.L, graph.M, this.bridge, contextSupplier, moduleConfig.f));
        final sb0 scopeBinding = new sb0(1, scope);
        final zf0 scopeFactory = new zf0(0, scope);
        // Takes thirteen arguments, so audioProcessor and both scope wrappers must exist first.
        // Five objects later wrap it: decoderEntry, playerEntry, playerBinding, rendererEntry and
        // drmEntry.
        this.playerFactory = e92.c(new cf0(graph.g, graph.m, graph.k, contextSource, this.bridge, moduleConfig.Y, this.audioProcessor, scopeBinding, scopeFactory, graph.J, moduleConfig.Z, graph.f0, moduleConfig.f));
        final nj0 decoderEntry = new nj0(this.playerFactory, zeroDispatcher, 0);
        final List decoderProviders = androidx.appcompat.widget.o_2.I(3);
        final List decoderCollections = androidx.appcompat.widget.o_2.I(2);
        decoderProviders.add(moduleConfig.m0);
        decoderCollections.add(moduleConfig.n0);
        decoderCollections.add(moduleConfig.o0);
        decoderProviders.add(this.bandwidthProvider);
        decoderProviders.add(decoderEntry);
        // Three providers (m0, bandwidthProvider, decoderEntry) and two collection entries (n0,
        // o0), matching the sizes 3 and 2.
        final m92 decoderSet = new m92(decoderProviders, decoderCollections);
        this.decoderProvider = e92.c(new pf0(decoderSet, 1));
        // videoSink and audioSink are used only as a pair. They are the outer arguments around
        // zeroDispatcher in loadControl, timelineProvider and surfaceProvider, and the two
        // arguments of groupProvider.
        this.videoSink = e92.c(new uv0(graph.g, graph.e0_3, graph.N, contextSource, this.bridge, graph.L));
        this.audioSink = e92.c(new i01(graph.g, graph.e0_3, contextSource, this.bridge, graph.L, graph.l, moduleConfig.k_3));
        this.loadControl = e92.c(new yh0(this.videoSink, zeroDispatcher, this.audioSink, 1));
        this.mediaSourceHolder = e92.c(new wi0(this.clockProvider, graph.m, 1));
        final mj0 playerEntry = new mj0(this.playerFactory, zeroDispatcher, 0);
        final List playerProviders = androidx.appcompat.widget.o_2.I(5);
        final List playerCollections = androidx.appcompat.widget.o_2.I(2);
        playerProviders.add(moduleConfig.p0);
        playerProviders.add(moduleConfig.q0);
        playerCollections.add(moduleConfig.r0);
        playerCollections.add(moduleConfig.s0);
        playerProviders.add(this.loadControl);
        playerProviders.add(this.mediaSourceHolder);
        playerProviders.add(playerEntry);
        // Five providers and two collection entries, matching the sizes 5 and 2.
        final m92 playerSet = new m92(playerProviders, playerCollections);
        this.playerProvider = e92.c(new al0(playerSet, 0));
        this.timelineProvider = e92.c(new yj0(this.videoSink, zeroDispatcher, this.audioSink, 0));
        this.analyticsProvider = e92.c(new td0(this.clockProvider, graph.m, 1));
        this.eventProvider = e92.c(new wj0(this.clockProvider, graph.m, 0));
        final List streamProviders = androidx.appcompat.widget.o_2.I(1);
        final List streamCollections = androidx.appcompat.widget.o_2.I(1);
        streamCollections.add(moduleConfig.x0);
        streamProviders.add(this.eventProvider);
        final m92 streamSet = new m92(streamProviders, streamCollections);
        // streamProvider is read twice more, through streamEntry in the facade set and through
        // configEntry in the config set, so it must come before both.
        this.streamProvider = e92.c(new xi0(streamSet, this.bridge, 2));
        final wi0 streamEntry = new wi0(this.streamProvider, zeroDispatcher, 0);
        final bh0 playerBinding = new bh0(this.playerFactory);
        // Like trackSelector and textureProvider, this takes dataSourceFactory, zeroDispatcher and
        // resourceSource; the three differ only in factory type.
        this.bufferProvider = e92.c(new nf0(this.dataSourceFactory, zeroDispatcher, this.resourceSource, 0));
        final List facadeProviders = androidx.appcompat.widget.o_2.I(6);
        final List facadeCollections = androidx.appcompat.widget.o_2.I(3);
        facadeProviders.add(moduleConfig.t0);
        facadeProviders.add(moduleConfig.u0);
        facadeCollections.add(moduleConfig.v0);
        facadeCollections.add(moduleConfig.w0);
        facadeProviders.add(this.timelineProvider);
        facadeProviders.add(this.analyticsProvider);
        facadeProviders.add(streamEntry);
        facadeProviders.add(playerBinding);
        facadeCollections.add(this.bufferProvider);
        // Six providers (t0, u0, timelineProvider, analyticsProvider, streamEntry, playerBinding)
        // and three collection entries (v0, w0, bufferProvider).
        final m92 facadeSet = new m92(facadeProviders, facadeCollections);
        this.facadeProvider = e92.c(new ml0(facadeSet, 0));
        this.clockSource = e92.c(new ko0(this.bridge, graph.M, 0));
        final lj0 clockEntry = new lj0(this.clockSource, zeroDispatcher, 0);
        final List sessionProviders = androidx.appcompat.widget.o_2.I(1);
        final List sessionCollections = androidx.appcompat.widget.o_2.I(1);
        sessionCollections.add(moduleConfig.y0);
        sessionProviders.add(clockEntry);
        final m92 sessionSet = new m92(sessionProviders, sessionCollections);
        this.sessionFactory = e92.c(new io0(sessionSet, 0));
        this.pageProvider = e92.c(new zj0(this.clockProvider, graph.m, 0));
        final List gateProviders = androidx.appcompat.widget.o_2.I(1);
        final List gateCollections = androidx.appcompat.widget.o_2.I(1);
        gateCollections.add(moduleConfig.z0);
        gateProviders.add(this.pageProvider);
        final m92 gateSet = new m92(gateProviders, gateCollections);
        this.gateProvider = e92.c(new fo0(0, gateSet));
        this.holderProvider = e92.c(new uj0(this.clockProvider, graph.m));
        final xi0 configEntry = new xi0(this.streamProvider, zeroDispatcher, 0);
        final List configProviders = androidx.appcompat.widget.o_2.I(2);
        final List configCollections = androidx.appcompat.widget.o_2.I(1);
        configCollections.add(this.moduleConfig.H0);
        configProviders.add(this.holderProvider);
        configProviders.add(configEntry);
        final m92 configSet = new m92(configProviders, configCollections);
        this.configProvider = e92.c(new qe0(configSet, 1));
        // Joins bridge with facadeProvider and configProvider. It is then wrapped with scope
        // twice: as outputBinding for the renderer set and as outputEntry for the seek set.
        this.analyticsOutput = e92.c(new yh0(this.bridge, this.facadeProvider, this.configProvider, 0));
        final ub0 outputBinding = new ub0(scope, this.analyticsOutput);
        this.subtitleProvider = e92.c(new hj0(this.sharedState, this.repository, 1));
        final pj0 rendererEntry = new pj0(this.playerFactory, zeroDispatcher, 0);
        final List rendererProviders = androidx.appcompat.widget.o_2.I(6);
        final List rendererCollections = androidx.appcompat.widget.o_2.I(4);
        rendererProviders.add(this.moduleConfig.A0);
        rendererProviders.add(this.moduleConfig.B0);
        rendererProviders.add(this.moduleConfig.C0);
        rendererCollections.add(this.moduleConfig.D0);
        rendererCollections.add(this.moduleConfig.E0);
        rendererCollections.add(this.moduleConfig.F0);
        rendererProviders.add(this.moduleConfig.G0);
        rendererCollections.add(outputBinding);
        rendererProviders.add(this.subtitleProvider);
        rendererProviders.add(rendererEntry);
        final m92 rendererSet = new m92(rendererProviders, rendererCollections);
        // Six providers (A0, B0, C0, G0, subtitleProvider, rendererEntry) and four collection
        // entries (D0, E0, F0, outputBinding).
        this.rendererProvider = e92.c(new le0(rendererSet, 1));
        this.frameProvider = e92.c(new se0(1, this.decoderProvider));
        final gv0 frameBinding = new gv0(this.frameProvider);
        this.stateProvider = e92.c(new vj0(this.clockProvider, this.graph.m, 0));
        final List queueProviders = androidx.appcompat.widget.o_2.I(2);
        final List queueCollections = androidx.appcompat.widget.o_2.I(1);
        queueCollections.add(this.moduleConfig.J0);
        queueProviders.add(frameBinding);
        queueProviders.add(this.stateProvider);
        final m92 queueSet = new m92(queueProviders, queueCollections);
        this.queueProvider = e92.c(new se0(2, queueSet));
        // An empty providers list is used here, as for seekSet and volumeSet, which have only
        // collection entries.
        final List metadataProviders = androidx.appcompat.widget.o_2.I(0);
        final List metadataCollections = androidx.appcompat.widget.o_2.I(1);
        metadataCollections.add(this.moduleConfig.K0);
        final m92 metadataSet = new m92(metadataProviders, metadataCollections);
        this.metadataProvider = e92.c(new oo0(metadataSet));
        this.groupProvider = e92.c(new xj0(this.videoSink, this.audioSink));
        final List trackProviders = androidx.appcompat.widget.o_2.I(1);
        // Built by c2.g0_2.i instead of inline adds, from trackProviders given twice,
        // groupProvider and an empty list. surfaceSet below follows the same pattern.
        final m92 trackSet = c2.g0_2.i(trackProviders, this.groupProvider, trackProviders, androidx.appcompat.widget.o_2.I(0));
        this.trackProvider = e92.c(new je0(trackSet, 1));
        this.drmProvider = e92.c(new sj0(this.clockProvider, this.graph.m, 0));
        final oj0 drmEntry = new oj0(this.playerFactory, zeroDispatcher, 0);
        final List drmProviders = androidx.appcompat.widget.o_2.I(2);
        final List drmCollections = androidx.appcompat.widget.o_2.I(1);
        drmCollections.add(this.moduleConfig.L0);
        drmProviders.add(this.drmProvider);
        drmProviders.add(drmEntry);
        final m92 drmSet = new m92(drmProviders, drmCollections);
        // drmBinding and surfaceSet are not kept as fields; only renderProvider consumes them,
        // along with zeroDispatcher and graph.k.
        final il0 drmBinding = new il0(drmSet);
        this.surfaceProvider = e92.c(new kh0(this.videoSink, zeroDispatcher, this.audioSink, 1));
        final List surfaceProviders = androidx.appcompat.widget.o_2.I(1);
        final m92 surfaceSet = c2.g0_2.i(surfaceProviders, this.surfaceProvider, surfaceProviders, androidx.appcompat.widget.o_2.I(0));
        this.renderProvider = e92.c(new jl0(drmBinding, surfaceSet, zeroDispatcher, this.graph.k, 0));
        final yf0 outputEntry = new yf0(scope, this.analyticsOutput, 0);
        this.textureProvider = e92.c(new rf0(this.dataSourceFactory, zeroDispatcher, this.resourceSource, 0));
        final List seekProviders = androidx.appcompat.widget.o_2.I(0);
        final List seekCollections = androidx.appcompat.widget.o_2.I(3);
        seekCollections.add(this.moduleConfig.N0);
        seekCollections.add(outputEntry);
        seekCollections.add(this.textureProvider);
        final m92 seekSet = new m92(seekProviders, seekCollections);
        this.seekProvider = e92.c(new do0(this.moduleConfig.y, seekSet, this.bridge, 0));
        // timeProvider must exist before positionProvider, which takes it with eventLogger and
        // moduleConfig.y; rootProvider then takes both.
        this.timeProvider = e92.c(new yk0(this.scheduler, this.moduleConfig.y, this.graph.h, this.bridge, this.graph.m0));
        this.positionProvider = e92.c(new rj0(this.eventLogger, this.moduleConfig.y, this.timeProvider, 0));
        final List volumeProviders = androidx.appcompat.widget.o_2.I(0);
        final List volumeCollections = androidx.appcompat.widget.o_2.I(1);
        volumeCollections.add(this.moduleConfig.O0);
        final m92 volumeSet = new m92(volumeProviders, volumeCollections);
        this.volumeProvider = e92.c(new ki0(volumeSet, 2));
        // Built last because its factory takes seventeen arguments, and nine of them are providers
        // assigned above.
        this.rootProvider = e92.c(new uu0(this.playerProvider, this.decoderProvider, this.moduleConfig.M0, this.queueProvider, this.moduleConfig.I0, this.graph.m, this.seekProvider, this.dataSourceFactory, this.positionProvider, this.timeProvider, this.graph.J, this.volumeProvider, this.graph.L, this.graph.M, this.graph.N, this.graph.l, this.gateProvider));
    }

    @Override
    public final ll0 getSessionPlayer() {
        return (ll0)this.facadeProvider.a();
    }
}
