/*
 * Reads the stored review filtering rating, or null when none is stored.
 */
package app.user.repository

suspend fun UserRepositoryImpl.getReviewFilteringRating(): Int? =
  dataStore.get(UserRepositoryImpl.reviewFilteringRatingKey)
