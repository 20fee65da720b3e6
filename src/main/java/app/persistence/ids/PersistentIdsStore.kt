/*
 * Adds no members of its own to PersistentIdsRepository; same contract.
 */
package app.persistence.ids

interface PersistentIdsStore : PersistentIdsRepository
