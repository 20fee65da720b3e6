/*
 * Builds and holds one component's object graph. The constructor creates each provider in
 * dependency order, passing earlier fields, parent-component sources and configuration sources
 * into factory objects, wrapping each with CachedSources.memoize and storing it as a field. Shared
 * objects such as the network source, session store, cache adapter, event bus, event router and
 * preference store are constructed directly and handed to many factories. Several providers take a
 * SourceSet built from a list of single sources and a list of set sources. One cycle around the
 * coordinator is closed through a LateBoundSource, which the constructor binds near its end and
 * sessionCoordinator() reads later.
 */
package app.component;

import androidx.appcompat.widget.o_2;
import cache.RequestCache;
import core.TimeSourceFactory;
import defaults.MediaDefaults;
import dispatch.DispatcherHolder;
import env.EnvironmentHolder;
import java.util.List;
import platform.AppContext;
import sets.SourceSetHelper;
import ticks.TickSourceFactory;

public final class ProviderGraph extends BaseComponent {
    public final ComponentConfiguration configuration;
    public final ParentComponent parentComponent;
    /**
     * Created fresh here rather than passed in, and read only by the feed sync and layout
     * factories, so both share this one instance.
     */
    public final RequestCache requestCache;
    public final AppContext appContext;
    public final EnvironmentHolder envHolder;
    /**
     * Built from the parent's storage source and read by the page catalog and page repository
     * factories.
     */
    public final ValueSource storage;
    /**
     * Constructed once from the host environment and handed to many factories below, so they all
     * share this instance.
     */
    public final NetworkSource networkSource;
    /**
     * Built from the environment holder and read by the cache backend and sync target factories.
     */
    public final SessionStore sessionStore;
    public final ValueSource cacheBackend;
    /**
     * Wraps the memoized cache backend and is given to the scheduler, sidebar, queue binding and
     * coordinator.
     */
    public final CacheAdapter cacheAdapter;
    public final ValueSource scheduler;
    public final ValueSource mediaLoader;
    public final ValueSource pageFetcher;
    public final ValueSource pageCatalog;
    public final ValueSource pageRepository;
    public final ValueSource syncController;
    public final ValueSource feedSource;
    public final ValueSource feedSync;
    public final ValueSource navigationRouter;
    /**
     * Comes from TimeSourceFactory.INSTANCE and feeds the clock driver, pending queue, badge,
     * token broker, footer, scroll, notify and coordinator binding.
     */
    public final ValueSource timeSource;
    public final ValueSource clockDriver;
    public final EventBus eventBus;
    public final EventRouter eventRouter;
    public final ValueSource downloadQueue;
    public final ValueSource playerController;
    public final ValueSource sessionRecords;
    public final ValueSource imageCache;
    public final ValueSource textCache;
    public final ValueSource stateMachine;
    public final ValueSource pendingQueue;
    public final ValueSource alertRouter;
    public final ValueSource retryPolicy;
    public final ValueSource bannerSource;
    public final ValueSource badgeSource;
    public final ValueSource tokenBroker;
    public final ValueSource tickSource;
    public final ValueSource tagFilter;
    /**
     * Built directly from the app context and passed to the sidebar, dialog binding, queue
     * binding, sync target, coordinator and every factory that also receives deferredHolder.
     */
    public final PreferenceStore preferenceStore;
    public final ValueSource sidebarSource;
    public final ValueSource menuSource;
    public final ValueSource dataStore;
    public final ValueSource headerSource;
    public final ValueSource footerSource;
    public final ValueSource searchSource;
    public final ValueSource layoutSource;
    public final ValueSource contentSource;
    public final ValueSource callbackSource;
    public final ValueSource scrollSource;
    public final ValueSource trackSource;
    public final ValueSource shareSource;
    public final ValueSource linkSource;
    public final ValueSource historySource;
    public final ValueSource notifySource;
    public final ValueSource loginSource;
    public final ValueSource logoutSource;
    public final ValueSource settingsSource;
    public final ValueSource profileSource;
    public final ValueSource uploadSource;
    public final ValueSource syncTarget;
    public final ValueSource connectivitySource;
    public final ValueSource cookieSource;
    public final ValueSource dialogSource;
    public final ValueSource downloadSource;
    public final ValueSource uploadQueue;
    public final ValueSource previewSource;
    public final ValueSource cropSource;
    public final ValueSource filterSource;
    public final ValueSource exportSource;
    public final ValueSource importSource;
    public final ValueSource shareTarget;
    public final ValueSource printSource;
    /**
     * The download, upload queue, preview, crop and filter factories receive this holder before
     * its target is assigned; the target is set only after the coordinator source that consumes
     * them exists.
     */
    public final LateBoundSource deferredHolder;

    /**
     * Resolves through deferredHolder, whose target the constructor sets to the memoized
     * coordinator source, and casts the result; a ClassCastException follows if the value is not a
     * SessionCoordinator.
     */
    public final SessionCoordinator sessionCoordinator() {
        return (SessionCoordinator) deferredHolder.resolve();
    }

    /**
     * Each statement reads only fields and locals created above it, so the order of the statements
     * follows the dependencies between providers.
     */
    public ProviderGraph(ParentComponent parentComponent, ComponentConfiguration configuration, HostEnvironment hostEnv, AppContext appContext, EnvironmentHolder envHolder) {
        this.parentComponent = parentComponent;
        this.configuration = configuration;
        this.requestCache = new RequestCache();
        this.appContext = appContext;
        this.envHolder = envHolder;
        // StorageFactory is used again for sessionRecords with a SourceSet and trailing integer 1;
        // the integer is passed to the factory unchanged.
        this.storage = CachedSources.memoize(new StorageFactory(parentComponent.storageSource, 0));
        this.networkSource = new NetworkSource(hostEnv);
        this.sessionStore = new SessionStore(envHolder);
        this.cacheBackend = CachedSources.memoize(new CacheBackendFactory(this.networkSource, this.sessionStore, 1));
        this.cacheAdapter = new CacheAdapter(this.cacheBackend);
        this.scheduler = CachedSources.memoize(new SchedulerFactory(envHolder, this.cacheAdapter, 1));
        // The same media defaults object goes to the media loader here and to the connectivity
        // factory further down.
        MediaConfig mediaConfig = MediaDefaults.CONFIG;
        this.mediaLoader = CachedSources.memoize(new MediaLoaderFactory(this.networkSource, parentComponent.hostModule, this.scheduler, mediaConfig));
        this.pageFetcher = CachedSources.memoize(new PageFetcherFactory(parentComponent.appModule, this.mediaLoader, 0));
        this.pageCatalog = CachedSources.memoize(new PageCatalogFactory(this.mediaLoader, this.storage));
        this.pageRepository = CachedSources.memoize(new PageRepositoryFactory(this.storage, this.pageFetcher, parentComponent.executorSource, this.pageCatalog, parentComponent.loggerSource));
        // Every factory in this constructor that takes a dispatcher receives this same default
        // instance.
        TaskDispatcher dispatcher = DispatcherHolder.DEFAULT;
        this.syncController = CachedSources.memoize(new SyncControllerFactory(this.pageRepository, dispatcher, this.scheduler, 0));
        this.feedSource = CachedSources.memoize(new FeedSourceFactory(configuration.userSource, this.networkSource, parentComponent.feedModule, 0));
        this.feedSync = CachedSources.memoize(new FeedSyncFactory(this.requestCache, this.feedSource, 1));
        int i = SourceSet.baseSize;
        // Navigation gets a SourceSet with one single source, feedSync, and three set sources: the
        // two configuration route sets and syncController.
        List navigationSources = o_2.I(1);
        List navigationSets = o_2.I(3);
        navigationSets.add(configuration.navigationRoutes);
        navigationSets.add(configuration.navigationExtras);
        navigationSets.add(this.syncController);
        navigationSources.add(this.feedSync);
        this.navigationRouter = CachedSources.memoize(new NavigationRouterFactory(new SourceSet(navigationSources, navigationSets), 1));
        this.timeSource = CachedSources.memoize(TimeSourceFactory.INSTANCE);
        this.clockDriver = CachedSources.memoize(new ClockDriverFactory(this.timeSource, parentComponent.executorSource, 1));
        // The bus and the router are separate objects, each built from the same host environment.
        this.eventBus = new EventBus(hostEnv);
        this.eventRouter = new EventRouter(hostEnv);
        this.downloadQueue = CachedSources.memoize(new DownloadQueueFactory(parentComponent.accountSource, parentComponent.deviceSource, this.networkSource, this.eventRouter, configuration.errorSource));
        // These two bindings over the app context differ only in their first argument and are
        // given only to the player controller factory.
        ContextBinding contextBinding = new ContextBinding(1, appContext);
        ContextAdapter contextAdapter = new ContextAdapter(2, appContext);
        this.playerController = CachedSources.memoize(new PlayerControllerFactory(parentComponent.appModule, parentComponent.executorSource, parentComponent.prefsSource, this.eventBus, this.networkSource, configuration.playerSettingsSource, this.downloadQueue, contextBinding, contextAdapter, parentComponent.analyticsSource, configuration.playerStateSource, parentComponent.playerModule, configuration.errorSource));
        // Local task factories such as this one are not stored as fields; they are reached only
        // through the SourceSet they are added to.
        PlayerTaskFactory playerTask = new PlayerTaskFactory(this.playerController, dispatcher, 0);
        // After the adds below, the single sources are sessionEntries, clockDriver and playerTask
        // in that order, and the sets are sessionEntrySets then sessionExtraSets.
        List sessionSources = o_2.I(3);
        List sessionSets = o_2.I(2);
        sessionSources.add(configuration.sessionEntries);
        sessionSets.add(configuration.sessionEntrySets);
        sessionSets.add(configuration.sessionExtraSets);
        sessionSources.add(this.clockDriver);
        sessionSources.add(playerTask);
        this.sessionRecords = CachedSources.memoize(new StorageFactory(new SourceSet(sessionSources, sessionSets), 1));
        this.imageCache = CachedSources.memoize(new ImageCacheFactory(parentComponent.appModule, parentComponent.imageSource, parentComponent.networkStateSource, this.eventBus, this.networkSource, parentComponent.accountSource));
        this.textCache = CachedSources.memoize(new TextCacheFactory(parentComponent.appModule, parentComponent.imageSource, this.eventBus, this.networkSource, parentComponent.accountSource, parentComponent.localeSource, configuration.textSource));
        this.stateMachine = CachedSources.memoize(new StateMachineFactory(this.imageCache, dispatcher, this.textCache, 1));
        this.pendingQueue = CachedSources.memoize(new PendingQueueFactory(this.timeSource, parentComponent.executorSource, 1));
        PlayerJobFactory playerJob = new PlayerJobFactory(this.playerController, dispatcher, 0);
        // After the adds below, the single sources are alertEntries, alertExtraEntries,
        // stateMachine, pendingQueue and playerJob, and the sets are the two configuration alert
        // sets.
        List alertSources = o_2.I(5);
        List alertSets = o_2.I(2);
        alertSources.add(configuration.alertEntries);
        alertSources.add(configuration.alertExtraEntries);
        alertSets.add(configuration.alertEntrySets);
        alertSets.add(configuration.alertExtraSets);
        alertSources.add(this.stateMachine);
        alertSources.add(this.pendingQueue);
        alertSources.add(playerJob);
        this.alertRouter = CachedSources.memoize(new AlertRouterFactory(new SourceSet(alertSources, alertSets), 0));
        this.retryPolicy = CachedSources.memoize(new RetryPolicyFactory(this.pageRepository, dispatcher, this.scheduler, 0));
        this.bannerSource = CachedSources.memoize(new BannerSourceFactory(this.imageCache, dispatcher, this.textCache, 0));
        this.badgeSource = CachedSources.memoize(new BadgeSourceFactory(this.timeSource, parentComponent.executorSource, 1));
        this.tokenBroker = CachedSources.memoize(new TokenBrokerFactory(this.timeSource, parentComponent.executorSource, 0));
        this.tickSource = CachedSources.memoize(TickSourceFactory.INSTANCE);
        TickTaskFactory tickTask = new TickTaskFactory(this.tickSource, dispatcher, 1);
        List tagSources = o_2.I(2);
        List tagSets = o_2.I(1);
        tagSets.add(configuration.tagEntrySets);
        tagSources.add(this.tokenBroker);
        tagSources.add(tickTask);
        // ClockDriverFactory is reused here with a SourceSet and the network source instead of a
        // time source and executor, and again for importSource; the trailing integer is 1, 2 and 3
        // at its three uses.
        this.tagFilter = CachedSources.memoize(new ClockDriverFactory(new SourceSet(tagSources, tagSets), this.networkSource, 2));
        // PendingQueueFactory here takes the tag filter and dispatcher, unlike its time source and
        // executor inputs for pendingQueue.
        PendingQueueFactory tagTask = new PendingQueueFactory(this.tagFilter, dispatcher, 0);
        PlayerBinding playerBinding = new PlayerBinding(this.playerController);
        this.preferenceStore = new PreferenceStore(appContext);
        // CacheBackendFactory was first given the network source, session store and 1; this second
        // use passes the preference store, cache adapter and 2.
        this.sidebarSource = CachedSources.memoize(new CacheBackendFactory(this.preferenceStore, this.cacheAdapter, 2));
        SidebarFactory sidebarTask = new SidebarFactory(envHolder, this.sidebarSource, 2);
        // Menu ends with seven single sources (two configuration entries, banner, badge, tag task,
        // player binding, sidebar task) and three sets (two configuration sets and retryPolicy).
        List menuSources = o_2.I(7);
        List menuSets = o_2.I(3);
        menuSources.add(configuration.menuEntries);
        menuSources.add(configuration.menuExtraEntries);
        menuSets.add(configuration.menuEntrySets);
        menuSets.add(configuration.menuExtraSets);
        menuSets.add(this.retryPolicy);
        menuSources.add(this.bannerSource);
        menuSources.add(this.badgeSource);
        menuSources.add(tagTask);
        menuSources.add(playerBinding);
        menuSources.add(sidebarTask);
        this.menuSource = CachedSources.memoize(new MenuSourceFactory(new SourceSet(menuSources, menuSets), 0));
        this.dataStore = CachedSources.memoize(new DataStoreFactory(this.networkSource, parentComponent.deviceSource, 0));
        DataStoreTaskFactory dataStoreTask = new DataStoreTaskFactory(this.dataStore, dispatcher, 0);
        List headerSources = o_2.I(1);
        List headerSets = o_2.I(1);
        headerSets.add(configuration.headerEntrySets);
        headerSources.add(dataStoreTask);
        // The header SourceSet holds just the data store task and the configuration header sets.
        this.headerSource = CachedSources.memoize(new HeaderSourceFactory(new SourceSet(headerSources, headerSets), 0));
        this.footerSource = CachedSources.memoize(new FooterSourceFactory(this.timeSource, parentComponent.executorSource, 0));
        List searchSources = o_2.I(1);
        List searchSets = o_2.I(1);
        searchSets.add(configuration.searchEntrySets);
        searchSources.add(this.footerSource);
        // SearchSourceFactory takes its integer first and the SourceSet second, the reverse of
        // most factories here.
        this.searchSource = CachedSources.memoize(new SearchSourceFactory(0, new SourceSet(searchSources, searchSets)));
        this.layoutSource = CachedSources.memoize(new LayoutSourceFactory(this.requestCache, this.feedSource, 1));
        TickTaskFactory playerTick = new TickTaskFactory(this.playerController, dispatcher, 0);
        // Content ends with six single sources (four configuration entries, then layoutSource and
        // playerTick) and the three configuration content sets.
        List contentSources = o_2.I(6);
        List contentSets = o_2.I(3);
        contentSources.add(configuration.contentEntries);
        contentSources.add(configuration.contentExtraEntries);
        contentSources.add(configuration.contentMoreEntries);
        contentSets.add(configuration.contentEntrySets);
        contentSets.add(configuration.contentExtraSets);
        contentSets.add(configuration.contentMoreSets);
        contentSources.add(configuration.contentTailEntries);
        contentSources.add(this.layoutSource);
        contentSources.add(playerTick);
        this.contentSource = CachedSources.memoize(new ContentSourceFactory(new SourceSet(contentSources, contentSets), 1));
        // CallbackSourceFactory serves twice: here over sessionRecords with 1, and for trackSource
        // over a SourceSet with 2 that contains a binding of this very source.
        this.callbackSource = CachedSources.memoize(new CallbackSourceFactory(1, this.sessionRecords));
        CallbackBinding callbackBinding = new CallbackBinding(this.callbackSource);
        this.scrollSource = CachedSources.memoize(new ScrollSourceFactory(this.timeSource, parentComponent.executorSource, 0));
        List trackSources = o_2.I(2);
        List trackSets = o_2.I(1);
        trackSets.add(configuration.trackEntrySets);
        trackSources.add(callbackBinding);
        trackSources.add(this.scrollSource);
        this.trackSource = CachedSources.memoize(new CallbackSourceFactory(2, new SourceSet(trackSources, trackSets)));
        // The share SourceSet has no single sources; only the configuration share sets are added.
        List shareSources = o_2.I(0);
        List shareSets = o_2.I(1);
        shareSets.add(configuration.shareEntrySets);
        this.shareSource = CachedSources.memoize(new ShareSourceFactory(new SourceSet(shareSources, shareSets)));
        this.linkSource = CachedSources.memoize(new LinkSourceFactory(this.imageCache, this.textCache));
        List linkSources = o_2.I(1);
        // SourceSetHelper receives linkSources twice plus the memoized link source and a second
        // list; logoutSet below is built the same way from the login source.
        SourceSet historySet = SourceSetHelper.addAndBuild(linkSources, this.linkSource, linkSources, o_2.I(0));
        this.historySource = CachedSources.memoize(new HistorySourceFactory(historySet, 1));
        this.notifySource = CachedSources.memoize(new NotifySourceFactory(this.timeSource, parentComponent.executorSource, 0));
        PlayerWorkFactory playerWork = new PlayerWorkFactory(this.playerController, dispatcher, 0);
        List loginSources = o_2.I(2);
        List loginSets = o_2.I(1);
        loginSets.add(configuration.loginEntrySets);
        loginSources.add(this.notifySource);
        loginSources.add(playerWork);
        // This binding over notifySource, playerWork and the login sets is consumed only by the
        // logout factory, not by loginSource.
        LoginBinding loginBinding = new LoginBinding(new SourceSet(loginSources, loginSets));
        this.loginSource = CachedSources.memoize(new LoginSourceFactory(this.imageCache, dispatcher, this.textCache, 1));
        List logoutSources = o_2.I(1);
        SourceSet logoutSet = SourceSetHelper.addAndBuild(logoutSources, this.loginSource, logoutSources, o_2.I(0));
        this.logoutSource = CachedSources.memoize(new LogoutSourceFactory(loginBinding, logoutSet, dispatcher, parentComponent.prefsSource, 0));
        SessionInfo sessionInfo = new SessionInfo(hostEnv);
        // sessionBinding and settingsBinding feed only coordinatorBinding, while sessionInfo is
        // also shared with the download, upload queue and preview factories.
        SessionBinding sessionBinding = new SessionBinding(this.networkSource, sessionInfo, configuration.sessionInfoSource, this.eventRouter);
        List settingsSources = o_2.I(1);
        List settingsSets = o_2.I(1);
        settingsSets.add(configuration.settingsEntrySets);
        settingsSources.add(configuration.settingsEntries);
        SettingsBinding settingsBinding = new SettingsBinding(new SourceSet(settingsSources, settingsSets));
        CoordinatorBinding coordinatorBinding = new CoordinatorBinding(this.eventBus, this.networkSource, this.navigationRouter, this.contentSource, configuration.profileModule, sessionBinding, this.timeSource, settingsBinding);
        // Built from the environment holder and shared by the settings source, sync target,
        // request handler and response handler.
        ArchiveSource archiveSource = new ArchiveSource(envHolder);
        // NotifySourceFactory is reused with the archive source and logger source and trailing
        // integer 1, instead of the time source and executor.
        this.settingsSource = CachedSources.memoize(new NotifySourceFactory(archiveSource, parentComponent.loggerSource, 1));
        this.profileSource = CachedSources.memoize(new ProfileSourceFactory(this.pageRepository, dispatcher, this.scheduler, 0));
        List uploadSources = o_2.I(0);
        List uploadSets = o_2.I(2);
        uploadSets.add(configuration.uploadEntrySets);
        // profileSource goes into the set list, not the single-source list, and the upload
        // SourceSet has no single sources.
        uploadSets.add(this.profileSource);
        this.uploadSource = CachedSources.memoize(new UploadSourceFactory(configuration.userSource, new SourceSet(uploadSources, uploadSets), this.networkSource, 0));
        // The sync target joins the menu, alert router, search, page repository, settings and
        // upload providers, so it has to follow all of them.
        this.syncTarget = CachedSources.memoize(new SyncTargetFactory(configuration.userSource, configuration.syncModule, this.sessionStore, archiveSource, this.preferenceStore, parentComponent.analyticsSource, this.menuSource, this.alertRouter, this.searchSource, this.networkSource, parentComponent.hostModule, configuration.deviceModule, this.pageRepository, this.settingsSource, parentComponent.loggerSource, this.uploadSource, parentComponent.deviceSource, configuration.errorSource));
        SyncTargetBinding syncTargetBinding = new SyncTargetBinding(this.syncTarget);
        this.connectivitySource = CachedSources.memoize(new ConnectivityFactory(parentComponent.hostModule, mediaConfig, 1));
        this.cookieSource = CachedSources.memoize(new CookieSourceFactory(this.connectivitySource, parentComponent.executorSource, configuration.userSource, parentComponent.loggerSource));
        // Both handlers read the configuration request source and the archive source, but only the
        // request handler also gets cookies and the sync target binding; both go only into
        // queueBinding.
        RequestHandler requestHandler = new RequestHandler(configuration.requestSource, archiveSource, this.cookieSource, syncTargetBinding, 0);
        ResponseHandler responseHandler = new ResponseHandler(configuration.requestSource, archiveSource, 0);
        DialogBinding dialogBinding = new DialogBinding(this.preferenceStore);
        // MenuSourceFactory is reused with the dialog binding alone and trailing integer 1.
        this.dialogSource = CachedSources.memoize(new MenuSourceFactory(dialogBinding, 1));
        QueueBinding queueBinding = new QueueBinding(parentComponent.dialogModule, configuration.deviceModule, this.cacheAdapter, this.preferenceStore, requestHandler, responseHandler, parentComponent.executorSource, this.dialogSource);
        // Created just before the factories that need the coordinator, and left without a target
        // until the coordinator source is built.
        this.deferredHolder = new LateBoundSource();
        this.downloadSource = CachedSources.memoize(new DownloadSourceFactory(sessionInfo, this.deferredHolder, this.preferenceStore, 0));
        this.uploadQueue = CachedSources.memoize(new UploadQueueFactory(sessionInfo, this.deferredHolder, this.preferenceStore, 1));
        this.previewSource = CachedSources.memoize(new UploadSourceFactory(sessionInfo, this.deferredHolder, this.preferenceStore, 1));
        this.cropSource = CachedSources.memoize(new CropSourceFactory(this.deferredHolder, this.preferenceStore, 0));
        this.filterSource = CachedSources.memoize(new FilterSourceFactory(parentComponent.appModule, this.preferenceStore, queueBinding, this.deferredHolder, 0));
        TaskQueue taskQueue = new TaskQueue(parentComponent.appModule, configuration.deviceModule);
        // The coordinator source is kept only in this local and is reached afterwards through
        // deferredHolder; it consumes the five deferred-holder factories above, which is the cycle
        // the holder closes.
        ValueSource coordinator = CachedSources.memoize(new CoordinatorFactory(coordinatorBinding, parentComponent.executorSource, this.preferenceStore, syncTargetBinding, queueBinding, this.cacheAdapter, configuration.syncModule, this.downloadSource, this.uploadQueue, this.previewSource, this.cropSource, this.filterSource, taskQueue, parentComponent.analyticsSource, parentComponent.hostModule, parentComponent.appModule, this.dialogSource, this.tickSource, parentComponent.remoteConfigSource));
        // The coordinator depends on sources that refer back to it, so it is bound once, after they exist.
        if (this.deferredHolder.target != null) {
            // A holder that already has a target makes construction fail here instead of having
            // its binding replaced.
            throw new IllegalStateException();
        }
        this.deferredHolder.target = coordinator;
        // Export and print take the same alert router, session records, export sets and track
        // source; export adds the network source and event router, print adds the search source.
        this.exportSource = CachedSources.memoize(new ExportSourceFactory(this.alertRouter, this.sessionRecords, configuration.exportEntrySets, this.trackSource, configuration.exportExtraSets, this.networkSource, this.eventRouter));
        this.importSource = CachedSources.memoize(new ClockDriverFactory(configuration.userSource, this.networkSource, 3));
        // ProfileSourceFactory is reused with the executor, cookie source and the just-built
        // importSource, so it must follow that line.
        this.shareTarget = CachedSources.memoize(new ProfileSourceFactory(parentComponent.executorSource, this.cookieSource, this.importSource, 1));
        this.printSource = CachedSources.memoize(new PrintSourceFactory(this.alertRouter, this.sessionRecords, configuration.exportEntrySets, this.trackSource, configuration.exportExtraSets, this.searchSource, 0));
    }
}
