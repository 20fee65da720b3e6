/*
 * Declares decryption of an encrypted string to plain text, and keeps a key in its companion
 * written as a list of SymbolKey values rather than as a string literal.
 */
package secrets

import app.keys.SymbolKey
import app.keys.SymbolKey.*

interface SecretDecryptor {

    // Implementations return the decrypted text; SymbolSecretDecryptor takes a symbol list such as
    // the one below as its key.
    fun decrypt(encryptedSecret: String): String

    companion object {
        // Secret key, spelled out symbol by symbol
        val symbols: List<SymbolKey> = listOf(
            UPPERCASE_P,
            UPPERCASE_L,
            UPPERCASE_A,
            UPPERCASE_C,
            UPPERCASE_E,
            UPPERCASE_H,
            UPPERCASE_O,
            UPPERCASE_L,
            UPPERCASE_D,
            UPPERCASE_E,
            UPPERCASE_R,
            UPPERCASE_P,
            UPPERCASE_L,
            UPPERCASE_A,
            UPPERCASE_C,
            UPPERCASE_E,
            UPPERCASE_H,
            UPPERCASE_O,
            UPPERCASE_L,
            UPPERCASE_D,
            UPPERCASE_E,
            UPPERCASE_R,
            EQUALS,
            EQUALS,
        )
    }

}
