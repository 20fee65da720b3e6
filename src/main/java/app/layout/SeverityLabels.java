/*
 * Builds a remembered box measure policy inside Compose replaceable groups, and maps severity
 * levels 1 to 3 to NOTICE, WARNING and CRITICAL.
 */
package app.layout;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class SeverityLabels {
    public static MeasurePolicy measureWithLayout(Composer composer, int firstKey, Alignment alignment, boolean propagate, Composer innerComposer, int secondKey) {
        // Both groups are still open when the policy is returned. Their matching
        // endReplaceableGroup calls fall to the caller, innermost (secondKey) first.
        composer.startReplaceableGroup(firstKey);
        MeasurePolicy rule = BoxKt.rememberBoxMeasurePolicy(alignment, propagate, innerComposer, 0);
        composer.startReplaceableGroup(secondKey);
        return rule;
    }

    public static String getSeverityLabel(int level) {
        if (level != 1) {
            if (level != 2) {
                if (level == 3) {
                    return "CRITICAL";
                }
                // Unknown levels raise a NullPointerException.
                throw null;
            }
            return "WARNING";
        }
        return "NOTICE";
    }

    public static String getSeverityLabelOrNull(int level) {
        // Uses the same mapping as getSeverityLabel, but an unknown level returns the string
        // "null" instead of throwing.
        if (level != 1) {
            if (level != 2) {
                if (level != 3) {
                    return "null";
                }
                return "CRITICAL";
            }
            return "WARNING";
        }
        return "NOTICE";
    }
}
