package com.dormevan.remini.util

import javax.inject.Inject

/**
 * The deep-link helper MainActivity is injected with (ActivityComponentImpl gives each activity its
 * own). MainActivity hands the intents it receives, the launch intent and later ones, to
 * collectors of MainActivity.intentFlow; no member of this helper is called.
 */
class TheOneDeepLinkHelper @Inject constructor()
