/*
 * Always sets showBrandKitDebugOptions to true; it reads services.network but ignores the value.
 */
package com.dormevan.ramen

import setup.AppComponent

class RamenFeatureFlags(services: AppComponent) {
    val showBrandKitDebugOptions: Boolean

    init {
        services.network
        showBrandKitDebugOptions = true
    }
}
