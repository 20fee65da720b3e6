package cyderel

// Permissions that a [BaseViewModel] can require.
sealed class Permission() {
    data class SinglePermission (val permission: String) : Permission()
    /**
     * Data class equality compares lists in order, so reordered permissions are not equal.
     */
    data class MultiplePermissions(val permissions: List<String>) : Permission()
}
