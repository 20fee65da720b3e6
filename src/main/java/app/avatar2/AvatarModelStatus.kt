package app.avatar2

/**
 * Training status of an avatar model as its lifecycle code: 1 submitted, 2 queued, 3 processing,
 * 4 completed, 5 failed.
 */
@JvmInline
value class AvatarModelStatus(val code: Int)
