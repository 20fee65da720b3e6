/*
 * Review prompt modes; ReviewFlowManagerImpl maps only SHOW_NATIVE_REQUEST to the native review
 * flow and maps the rest to doing nothing.
 */
package app.promptmode

enum class PromptMode {
    SHOW_FILTERING,
    SHOW_NATIVE_REQUEST,
    SHOW_CUSTOM_REQUEST,
    NONE
}
