/*
 * Abstract Screen subtype with no members of its own; ad and purchase screens extend it, and
 * CustomNavigationCommand accepts it.
 */
package app.navigation4

abstract class MonetizedScreen<T> : Screen<T>()
