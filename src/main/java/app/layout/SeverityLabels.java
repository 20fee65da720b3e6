package app.layout;

import app.box.BoxRules;
import app.measure.MeasureRule;

public final class SeverityLabels {
    /**
     * composer.e runs with firstKey before the rule is built and with secondKey after it. Keep
     * that order.
     */
    public static MeasureRule measureWithLayout(k0.g_2 composer, int firstKey, v0.b_2 alignment, boolean propagate, k0.g_2 innerComposer, int secondKey) {
        composer.e(firstKey);
        MeasureRule rule = BoxRules.measureRule(alignment, propagate, innerComposer);
        composer.e(secondKey);
        return rule;
    }

    /**
     * Maps 1, 2, 3 to NOTICE, WARNING, CRITICAL.
     */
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

    /**
     * Same mapping, but unknown levels return the literal text "null" rather than throwing.
     */
    public static String getSeverityLabelOrNull(int level) {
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
