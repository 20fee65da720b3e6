/*
 * Lists three outcomes: success, or an error from the repository or the network.
 */
package app.sync

enum class SyncStatus { SUCCESS, REPOSITORY_ERROR, NETWORK_ERROR }
