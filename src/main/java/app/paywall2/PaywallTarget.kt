/*
 * Fixed English copy for each paywall variant: a title, a description and a button label. Titles
 * and descriptions embed \n line breaks and emoji as literal text.
 */
package app.paywall2

enum class PaywallTarget(val title: String, val description: String, val buttonText: String) {
    /**
     * Stays the target whenever the trigger-specific logic does not replace it.
     */
    TRAIN(
        "Generate your\navatars",
        "AI avatars require expensive machines to create, but we made them as affordable as possible ❤️",
        "Continue"
    ),
    RETRAIN(
        title = "Restart from a new face",
        description = "Start a new training to update your model, or to create avatars of a different person.",
        buttonText = "Redo Training Now"
    ),
    GENERATE_PACK(
        title = "Generate 50\nmore avatars!",
        description = "You will never have the same results!\nEvery time we generate a unique set of avatars ✨",
        buttonText = "Create avatars"
    ),
    /**
     * Chosen instead of GENERATE_PACK for the ALREADY_PAID trigger once the daily free generations
     * are used up.
     */
    GENERATE_PACK_NO_MORE_DAILY(
        title = "You used your\ndaily free avatars 🥰",
        description = "Keep creating by purchasing an additional pack. You will never have the same results ✨",
        buttonText = "Generate 50 Avatars Now"
    )
}
