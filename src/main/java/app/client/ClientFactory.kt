/*
 * Produces a FeatureFlagValue from a given NavigationFeature through one factory method.
 */
package app.client

import app.features.FeatureFlagValue
import app.features.NavigationFeature

public interface ClientFactory {
  public fun create(navigationFeature: NavigationFeature): FeatureFlagValue
}
