/*
 * Results from opening a session: either do nothing or show the in-app review flow.
 */
package app.oracle2

enum class ReviewAction { DO_NOTHING, SHOW_IN_APP_REVIEW_FLOW }
