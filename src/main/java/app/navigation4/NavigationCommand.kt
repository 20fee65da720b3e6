package app.navigation4

/**
 * A command sent to the navigation interceptor: a NavigationAction for the NavController, or a
 * CustomNavigationCommand for the purchase screens that need an Activity.
 */
interface NavigationCommand
