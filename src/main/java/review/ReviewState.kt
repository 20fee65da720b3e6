package review

import app.config2.ConfigSnapshot

/**
 * What the review flow decides on: the app configuration, whose version is the lowest rating that
 * earns a review request.
 */
class ReviewState(val config: ConfigSnapshot)
