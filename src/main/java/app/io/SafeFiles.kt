/*
 * Resolves a path string against a parent File. It measures the root prefix of the child path and
 * returns the child unchanged when that prefix is non-empty. Otherwise it joins parent and child
 * with exactly one separator. The class extends c_2 and adds only this static helper.
 */
package app.io

import fv.c_2
import java.io.File

open class SafeFiles : c_2() {
    companion object {
        @JvmStatic
        fun resolveFile(file: File, path: String): File {
            val childFile = File(path)
            val childPath = childFile.path
            // The first separator's position picks the case: at 0 a root or double-separator
            // network path, later a possible drive path, absent a bare drive name.
            val nameSeparatorIndex = childPath.indexOf(File.separatorChar, 0)
            val prefixLength = when {
                nameSeparatorIndex == 0 -> {
                    // Path starting at a root separator
                    if (childPath.length > 1 && childPath[1] == File.separatorChar) {
                        // Network path like //host/share/
                        val index = childPath.indexOf(File.separatorChar, 2)
                        if (index >= 0) {
                            val nextIndex = childPath.indexOf(File.separatorChar, index + 1)
                            // For "//host/share/x" the separators sit at 6 and 12, so the prefix
                            // is 13.
                            if (nextIndex >= 0) nextIndex + 1 else childPath.length
                        } else {
                            1
                        }
                    } else {
                        1
                    }
                }
                nameSeparatorIndex > 0 -> {
                    // Windows Drive absolute path
                    if (childPath[nameSeparatorIndex - 1] == ':') {
                        nameSeparatorIndex + 1
                    } else {
                        0
                    }
                }
                nameSeparatorIndex == -1 -> {
                    // Windows Drive name only, like C:
                    if (childPath.endsWith(':')) childPath.length else 0
                }
                else -> {
                    0
                }
            }

            // Any root or drive prefix makes the child absolute, so the parent is ignored.
            return if (prefixLength > 0) {
                childFile
            } else {
                val parentPath = file.toString()
                // An empty parent, or one ending in a separator, is concatenated directly, so
                // "dir/" plus "a" gives "dir/a".
                if (parentPath.isEmpty() || parentPath.endsWith(File.separatorChar)) {
                    File(parentPath + childFile)
                } else {
                    File("$parentPath${File.separatorChar}$childFile")
                }
            }
        }
    }
}
