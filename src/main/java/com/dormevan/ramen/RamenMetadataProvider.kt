/*
 * Provides no additional info: provide reads the configuration's clock and always returns an empty
 * map.
 */
package com.dormevan.ramen

import ramen.RamenConfiguration
import userinfo.AdditionalInfoProvider

private class RamenMetadataProvider(private val services: RamenConfiguration) : AdditionalInfoProvider {
    override suspend fun provide(): Map<String, Any> {
        services.clock
        return emptyMap()
    }
}
