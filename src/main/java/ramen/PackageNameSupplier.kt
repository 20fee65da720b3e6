/*
 * Returns a fixed package name string after fetching the analytics tracker and discarding the
 * result.
 */
package ramen

import setup.AppComponent

internal class PackageNameSupplier(
    private val ramenConfiguration: RamenConfiguration
) : AppComponent.PackageValueSupplier {
    override fun invoke(): String {
        ramenConfiguration.analyticsTracker.get()
        return "com.example.dawn.ai.android"
    }
}
