package identityheaders

import app.config2.ConfigSnapshot
import identity2.UserIdentity
import javax.inject.Provider

/**
 * Gives the Identity-Token header its value: the user identity of the current app
 * configuration, read anew on every call.
 */
class IdentityHeaderProvider(private val configuration: ConfigSnapshot) : Provider<UserIdentity> {
    override fun get(): UserIdentity = configuration.status
}
