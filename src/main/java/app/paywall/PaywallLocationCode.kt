/*
 * Maps an analytics EntryPoint to the PaywallTrigger that the paywall-eligibility and should-show
 * interfaces take. Thirteen entry points have their own trigger. Every other entry point,
 * including any added to EntryPoint later, falls into the else branch and becomes STANDARD.
 */
package app.paywall

import app.analytics4.EntryPoint
import billing.PaywallTrigger

/**
 * The paywall trigger (location) an entry point opens the paywall from; entry points with no
 * trigger of their own open it as [PaywallTrigger.STANDARD].
 */
fun EntryPoint.toPaywallLocationCode(): PaywallTrigger =
    when (this) {
        EntryPoint.HOME -> PaywallTrigger.HOME
        EntryPoint.CREATIVITY -> PaywallTrigger.CREATIVITY
        EntryPoint.QUALABEX -> PaywallTrigger.QUALABEX
        EntryPoint.QUALABEX_PRE_TRAINING -> PaywallTrigger.QUALABEX_PRE_TRAINING
        // The two limit-popup entry points map to triggers with different names: the image popup
        // goes to GENERATED_IMAGES_LIMIT and the tag popup goes to GENERATED_TAGS_LIMIT.
        EntryPoint.QUALABEX_IMAGE_GENERATION_LIMIT_POPUP -> PaywallTrigger.QUALABEX_GENERATED_IMAGES_LIMIT
        EntryPoint.QUALABEX_TAG_GENERATION_LIMIT_POPUP -> PaywallTrigger.QUALABEX_GENERATED_TAGS_LIMIT
        EntryPoint.DREAMBOOTH_GENERATE_AVATAR_PACK -> PaywallTrigger.DREAMBOOTH_GENERATE_AVATAR_PACK
        EntryPoint.AVATAR_PACK_DETAILS -> PaywallTrigger.AVATAR_PACK_DETAILS
        // The names differ here, and the same is true for SAVING_DEFAULT, which maps to
        // SAVE_CLICKED.
        EntryPoint.APP_SETUP_COMPLETE -> PaywallTrigger.APP_SETUP_COMPLETED
        EntryPoint.PHOTO_SELECTED -> PaywallTrigger.PHOTO_SELECTED
        EntryPoint.SAVING_DEFAULT -> PaywallTrigger.SAVE_CLICKED
        EntryPoint.CANCEL_SUBSCRIPTION -> PaywallTrigger.CANCEL_SUBSCRIPTION
        EntryPoint.ONBOARDING -> PaywallTrigger.ONBOARDING
        else -> PaywallTrigger.STANDARD
    }
