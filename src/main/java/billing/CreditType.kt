/*
 * Closed set of credit kinds, either the fixed trainings kind or Unsupported wrapping any other
 * name; only Unsupported keeps its name as a property.
 */
package billing

sealed class CreditType(name: String) {
    object TrainingsCreditType : CreditType("trainings")
    data class Unsupported(val name: String) : CreditType(name)
}
