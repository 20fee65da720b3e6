/*
 * Marker interface that extends NavigationDestination without adding members; RouteScreen
 * implements it.
 */
package app.navigation4

interface Destination : NavigationDestination
