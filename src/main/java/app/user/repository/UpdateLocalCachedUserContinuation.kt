/*
 * Writes a User into the DataStore cache and turns its seconds until renewal into an absolute
 * millisecond timestamp, which getLocalCachedUser converts back.
 */
package app.user.repository

import app.user.User

suspend fun UserRepositoryImpl.updateLocalCachedUser(cachedUser: User) {
  dataStore.put(UserRepositoryImpl.imageTrainingConsentEnabledKey, cachedUser.imageTrainingConsent)
  dataStore.put(UserRepositoryImpl.savingCreditBalanceKey, cachedUser.balance)
  dataStore.put(
      UserRepositoryImpl.nextRenewBalanceTimestampKey,
      renewTimestamp() + cachedUser.nextRenewBalanceSeconds * 1000L,
  )
}
