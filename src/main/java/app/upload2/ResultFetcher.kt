/*
 * Declares one suspending fetch that returns an ExploreContent value.
 */
package app.upload2

import explore.ExploreContent

interface ResultFetcher {
    suspend fun fetch(): ExploreContent
}
