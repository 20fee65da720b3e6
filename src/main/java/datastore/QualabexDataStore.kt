package datastore

/**
 * The local store of the Qualabex flow; [localstore.YouniverseLocalDataStore] keeps the body of the
 * last training started.
 */
interface QualabexDataStore
