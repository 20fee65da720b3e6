/*
 * Empty sealed base for upload statuses. Its subclasses must share its package and module.
 */
package app.qualabex

sealed class QualabexUploadStatus
