package diskcache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache(
    maxSize: Long,
    directory: Path,
    override val fileSystem: FileSystem,
    ioDispatcher: CoroutineDispatcher
) : Cache {
    private val cache = DiskLruCache(fileSystem, directory, ioDispatcher, maxSize)

    override fun get(key: String): Snapshot? {
        // Hashing makes any key a fixed 64-character hex name, so keys of any length or characters
        // map to valid file names.
        val entry = key.encodeUtf8().sha256().hex()

        val cacheSnapshot = cache[entry] ?: return null
        return Snapshot(cacheSnapshot)
    }


    override fun edit(key: String): Editor? {
        val entry = key.encodeUtf8().sha256().hex()
        val c = cache.edit(entry)
        if (c != null) {
            return Editor(c)
        }
        // c is null here, so this returns null when another edit is in progress.
        return c
    }

    class Snapshot(private val snapshot: DiskLruCache.Snapshot) : Cache.Snapshot {
        override val metadata: Path
            get() = snapshot.file(0)
        override val data: Path
            get() = snapshot.file(1)

        override fun edit(): Editor? {
            // Returns an editor for this snapshot's entry, or null if either the entry has changed
            // since this snapshot was created or if another edit is in progress.

            val cache = snapshot.cache
            // Closing the snapshot and opening the editor under the cache's lock means no other
            // edit can start between the two steps.
            synchronized(cache) {
                snapshot.close()
                return cache.edit(snapshot.entry.key)?.let { Editor(it) }
            }
        }

        override fun close() {
            snapshot.close()
        }
    }


    class Editor(private val editor: DiskLruCache.Editor) {
        val newSink: Path
            get() = editor.newFile(0)
        val newSource: Path
            get() = editor.newFile(1)

        fun commitAndGet(): Snapshot? {
            // Returns the snapshot that was committed, or null if the snapshot is [stale][Cache.edit].

            val lruCache: DiskLruCache = editor.cache
            // Committing and re-reading under one lock means the returned snapshot is the entry
            // just written.
            synchronized(lruCache) {
                editor.commit(true)
                return lruCache[editor.entry.key]?.let { Snapshot(it) }
            }
        }

        fun abort() {
            editor.commit(false)
        }
    }


}
