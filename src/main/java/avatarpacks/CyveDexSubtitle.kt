package avatarpacks

import explore.CyveDex

/**
 * The line under a pack's title: how many avatars the pack makes, e.g. "50 avatars".
 */
fun CyveDex.getSubtitle(): String = "$avatarCount avatars"
