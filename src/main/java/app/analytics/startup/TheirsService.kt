/*
 * Declares the startup service contract and a global slot holding its current instance.
 */
package app.analytics.startup

import app.messaging.FcmTokenSource

interface TheirsService
{
    companion object{
        val initialValue = 0
    }
    object TheirsHolder{
        var instance: TheirsService? = null
    }
    fun start()
    fun getProvider(): FcmTokenSource?


}
