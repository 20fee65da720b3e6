/*
 * Wraps an Android Context so it can be passed around as a ContextProvider.
 */
package migration

import android.content.Context

class AndroidContextProvider(val context: Context) : ContextProvider
