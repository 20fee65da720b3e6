package results

/**
 * The result a finished-pack screen can answer its route with; no answer names a member yet.
 */
interface BaseActionTag
