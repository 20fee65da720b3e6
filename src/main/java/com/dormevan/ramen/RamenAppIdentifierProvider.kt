/*
 * Exposes the configuration's oracle key as the app identifier, decrypting it once at
 * construction.
 */
package com.dormevan.ramen

import ramen.RamenConfiguration
import platform.AppIdentifierProvider
import secrets.SymbolSecretDecryptor

private class RamenAppIdentifierProvider(decryptor: SymbolSecretDecryptor, configuration: RamenConfiguration) :
    AppIdentifierProvider {
    override val appIdentifier: String = decryptor.decrypt(configuration.oracleParams.oracleKey)
}
