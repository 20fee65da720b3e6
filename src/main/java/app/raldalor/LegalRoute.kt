package app.raldalor

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.dormevan.remini.domain.legal.entities.LegalRequirementValue

/**
 * Navigation route for the legal screen.
 *
 * @param legalRequirementValue an instance of type [LegalRequirementValue]
 * regarding the legal update requirement; [LegalRequirementValue.NothingChanged] is used in the route when null.
 */
data class LegalRoute(
    val forceUpdate: Boolean = false,
    val legalRequirementValue: LegalRequirementValue? = null
) : BaseRoute(
    route = "legal/{$forceUpdateKey}/{$legalRequirementValueKey}".replace(
        "{$forceUpdateKey}",
        forceUpdate.toString()
    ).replace(
        "{$legalRequirementValueKey}",
        (legalRequirementValue ?: LegalRequirementValue.NothingChanged).name
    )
) {

    companion object {

        /**
         * Both keys are private and must match the placeholders in the route template; callers
         * pass values only through the constructor.
         */
        private const val forceUpdateKey = "force_update"

        private const val legalRequirementValueKey = "legal_requirement_value"

        val navArguments: List<NamedNavArgument> = listOf(
            navArgument(forceUpdateKey) {
                type = NavType.BoolType
            },
            navArgument(legalRequirementValueKey) {
                // The enum is read back by the name written into the route; a null value arrives
                // as NothingChanged, so the screen cannot tell the two apart.
                type = NavType.EnumType(LegalRequirementValue::class.java)
            }
        )
    }
}
