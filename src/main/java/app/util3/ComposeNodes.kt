@file:JvmName("ComposeNodes")

package app.util3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater

/*
 * Java entry points for Compose's value-class node updaters, whose own members have mangled
 * names that Java cannot call. The node type (ComposeUiNode) is internal to Compose, so it stays a
 * type parameter here.
 */

/** Updater.set: applies block with value to the current node when inserting or when value changed. */
fun <T, V> set(composer: Composer, value: V, block: T.(V) -> Unit) {
    Updater<T>(composer).set(value, block)
}

/** The boxed SkippableUpdater over composer, as a layout's materializer takes it. */
fun skippableUpdater(composer: Composer): Any = SkippableUpdater<Any>(composer)
