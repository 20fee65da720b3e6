package vendor

/**
 * One of the task kinds a selector dispatches on; kind is the selector's case number.
 */
class SelectorTask(val kind: Int)
