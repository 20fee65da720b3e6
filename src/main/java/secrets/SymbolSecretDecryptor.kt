/*
 * Rebuilds a Base64 key string from a list of SymbolKey values and uses it to decrypt a Base64
 * payload whose first 16 bytes are the IV and whose remainder is ciphertext. Each symbol maps to
 * one character through a when block. Both the key text and the payload are Base64-decoded, and
 * CipherFactory supplies a cipher in decrypt mode for the decoded key and the IV. The decrypted
 * bytes are read as UTF-8 text.
 */
package secrets

import crypto.CipherFactory
import encoding.decodeBase64
import java.nio.charset.Charset
import javax.crypto.Cipher
import app.keys.SymbolKey
import app.keys.SymbolKey.*

class SymbolSecretDecryptor(private val obfuscatedSecretKey: List<SymbolKey>) : SecretDecryptor {

    // Nothing is caught here, so anything thrown by decodeBase64, copyOfRange or the cipher on
    // malformed input reaches the caller.
    override fun decrypt(encryptedSecret: String): String {
        // Every branch appends exactly one character, so the capacity hint equals the final
        // length; a list of 8 symbols gives an 8-character string.
        val password: String = buildString(obfuscatedSecretKey.size) {
            for (symbol in obfuscatedSecretKey) {
                // Branch order does not matter because each entry maps to one fixed character;
                // only the order of the list sets the order of the characters in the key.
                when (symbol) {
                    LOWERCASE_U -> append("u")
                    LOWERCASE_C -> append("c")
                    LOWERCASE_D -> append("d")
                    LOWERCASE_E -> append("e")
                    LOWERCASE_F -> append("f")
                    LOWERCASE_M -> append("m")
                    LOWERCASE_G -> append("g")
                    LOWERCASE_H -> append("h")
                    LOWERCASE_Q -> append("q")
                    LOWERCASE_I -> append("i")
                    LOWERCASE_J -> append("j")
                    LOWERCASE_K -> append("k")
                    UPPERCASE_U -> append("U")
                    LOWERCASE_L -> append("l")
                    LOWERCASE_N -> append("n")
                    UPPERCASE_P -> append("P")
                    LOWERCASE_P -> append("p")
                    LOWERCASE_R -> append("r")
                    LOWERCASE_S -> append("s")
                    LOWERCASE_T -> append("t")
                    UPPERCASE_F -> append("F")
                    LOWERCASE_V -> append("v")
                    LOWERCASE_W -> append("w")
                    LOWERCASE_X -> append("x")
                    UPPERCASE_X -> append("X")
                    LOWERCASE_Y -> append("y")
                    LOWERCASE_Z -> append("z")
                    LOWERCASE_A -> append("a")
                    UPPERCASE_A -> append("A")
                    UPPERCASE_B -> append("B")
                    UPPERCASE_C -> append("C")
                    UPPERCASE_D -> append("D")
                    UPPERCASE_E -> append("E")
                    LOWERCASE_O -> append("o")
                    UPPERCASE_G -> append("G")
                    UPPERCASE_H -> append("H")
                    UPPERCASE_V -> append("V")
                    UPPERCASE_I -> append("I")
                    UPPERCASE_J -> append("J")
                    UPPERCASE_K -> append("K")
                    UPPERCASE_R -> append("R")
                    UPPERCASE_L -> append("L")
                    UPPERCASE_M -> append("M")
                    UPPERCASE_Z -> append("Z")
                    UPPERCASE_O -> append("O")
                    LOWERCASE_B -> append("b")
                    UPPERCASE_T -> append("T")
                    UPPERCASE_Q -> append("Q")
                    UPPERCASE_S -> append("S")
                    UPPERCASE_N -> append("N")
                    UPPERCASE_W -> append("W")
                    UPPERCASE_Y -> append("Y")
                    N6 -> append("6")
                    N0 -> append("0")
                    N2 -> append("2")
                    N4 -> append("4")
                    N1 -> append("1")
                    N9 -> append("9")
                    N3 -> append("3")
                    N7 -> append("7")
                    N5 -> append("5")
                    N8 -> append("8")
                    SPACE -> append(" ")
                    HYPHEN -> append("-")
                    COMMA -> append(",")
                    SEMICOLON -> append(";")
                    COLON -> append(":")
                    SINGLE_QUOTE -> append("'")
                    DOUBLE_QUOTE -> append("\"")
                    PLUS -> append("+")
                    EQUALS -> append("=")
                    PARENTHESIS_OPEN -> append("(")
                    PARENTHESIS_CLOSE -> append(")")
                    ASTERISK -> append("*")
                    AMPERSAND -> append("&")
                    CARET -> append("^")
                    PERCENT -> append("%")
                    DOLLAR -> append("$")
                    NUMBER -> append("#")
                    AT -> append("@")
                    EXCLAMATION -> append("!")
                    QUESTION -> append("?")
                    BACKSLASH -> append("\\")
                    SLASH -> append("/")
                    CURLY_OPEN -> append("{")
                    CURLY_CLOSE -> append("}")
                    SQUARE_OPEN -> append("[")
                    SQUARE_CLOSE -> append("]")
                    PIPE -> append("|")
                    ANGLE_OPEN -> append("<")
                    ANGLE_CLOSE -> append(">")
                    UNDERSCORE -> append("_")
                    DOT -> append(".")
                }
            }
        }
        // The rebuilt string is Base64 text, and its decoded bytes, not the text itself, are the
        // key passed to the cipher.
        val secretKey: ByteArray = decodeBase64(password)
        // The payload must decode to at least 16 bytes, because copyOfRange throws on shorter
        // input; exactly 16 bytes leaves an empty ciphertext.
        val ba: ByteArray = decodeBase64(encryptedSecret)
        // The first 16 bytes hold the IV, the rest is the ciphertext
        val iv: ByteArray = ba.copyOfRange(0, 16)
        // For a 48-byte payload this takes bytes 16 through 47, which is 32 bytes of ciphertext.
        val ciphertext: ByteArray = ba.copyOfRange(16, ba.size)
        // A fresh cipher is made on each call, in decrypt mode with the decoded key and the IV;
        // doFinal handles the whole ciphertext in one step and throws if the cipher rejects the
        // input.
        val decrypted: ByteArray = CipherFactory().cipher(Cipher.DECRYPT_MODE, secretKey, iv).doFinal(ciphertext)
        // Malformed UTF-8 sequences become replacement characters instead of causing an exception.
        return String(decrypted, Charset.forName("UTF-8"))
    }
}
