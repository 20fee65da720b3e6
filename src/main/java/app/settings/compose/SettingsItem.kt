package app.settings.compose

/**
 * Represents a single tappable row inside the settings list.
 */
public class SettingsItem(
	public val itemId: SettingsItemId,
	public val leadingIcon: Int,
	public val title: Int,
	public val trailingIcon: Int? = null,
	public val trailingText: String? = null,
) {
	/**
	 * Returns a string representation of the object.
	 */
	public override fun toString(): String = "SettingsItem(id=$itemId, leadingIcon=$leadingIcon, title=$title, trailingIcon=$trailingIcon, trailingText=$trailingText)"

	/**
	 * Returns a hash code value for the object.
	 */
	public override fun hashCode(): Int {
		// Hashes the same five fields that equals compares, so equal items always get equal hash
		// codes. Multiplying by 31 before each addition makes the result depend on field order.
		var result = itemId.hashCode()
		result = 31 * result + leadingIcon.hashCode()
		result = 31 * result + title.hashCode()
		// A null optional field contributes 0. Its Int hash of 0 can collide with that, but equals
		// still tells the two apart.
		result = 31 * result + (trailingIcon?.hashCode() ?: 0)
		result = 31 * result + (trailingText?.hashCode() ?: 0)
		return result
	}

	/**
	 * Indicates whether some other object is "equal to" this one. Implementations must fulfil the following
	 * requirements:
	 *
	 * * Reflexive: for any non-null reference value x, x.equals(x) should return true.
	 * * Symmetric: for any non-null reference values x and y, x.equals(y) should return true if and only if y.equals(x) returns true.
	 * * Transitive: for any non-null reference values x, y, and z, if x.equals(y) returns true and y.equals(z) returns true, then x.equals(z) should return true.
	 * * Consistent: for any non-null reference values x and y, multiple invocations of x.equals(y) consistently return true or consistently return false,
	 *   provided no information used in equals comparisons on the objects is modified.
	 *
	 * Note that a null value cannot be equal to any non-null value.
	 */
	public override fun equals(other: Any?): Boolean {
		// SettingsItem is final, so the is check admits only SettingsItem. Resource ids are
		// compared as plain Ints, and two items differ if any of the five fields differs.
		if (this === other) return true
		if (other !is SettingsItem) return false
		if (itemId != other.itemId) return false
		if (leadingIcon != other.leadingIcon) return false
		if (title != other.title) return false
		if (trailingIcon != other.trailingIcon) return false
		if (trailingText != other.trailingText) return false
		return true
	}
}
