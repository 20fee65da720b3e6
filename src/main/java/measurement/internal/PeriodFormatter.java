/*
 * Turns billing periods into localized text. formatPeriodText maps the unit index 0–3 to plural
 * resources for days, weeks, months or years. formatPeriodLabel picks "per unit" strings, using a
 * number-free resource when the count is 1. Any other index throws NoWhenBranchMatchedException.
 * The class also serves as an Interpolator, whose b and getDefaultValue methods work apart from
 * the formatting.
 */
package measurement.internal;

import android.content.Context;
import android.content.res.Resources;

import com.dormevan.dawn.ai.R;

import app.billing.Period;
import component.FormatHelper;
import internal.AppConfigHolder;
import units.TimeUnitIndex;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class PeriodFormatter implements Interpolator, n6.f0_2 {
    public static final PeriodFormatter INSTANCE = new PeriodFormatter();
    public static final PeriodFormatter SECOND_INSTANCE = new PeriodFormatter();
    public static final FormatHelper FORMAT_HELPER = new FormatHelper(0);

    public static final String formatPeriodText(Period period, Context context) {
        int pluralRes;
        Resources resources = context.getResources();
        int unitIndex = TimeUnitIndex.indexOf(period.timeUnit);
        if (unitIndex == 0) {
            pluralRes = R.plurals.calendar_days;
        } else if (unitIndex == 1) {
            pluralRes = R.plurals.calendar_weeks;
        } else if (unitIndex == 2) {
            pluralRes = R.plurals.calendar_months;
        } else {
            if (unitIndex != 3) {
                throw new NoWhenBranchMatchedException();
            }
            pluralRes = R.plurals.calendar_years;
        }
        int value = period.value;
        // The count both selects the plural form and fills the placeholder; for 3 months the
        // locale's form for 3 is chosen and 3 is inserted.
        String quantityString = resources.getQuantityString(pluralRes, value, Integer.valueOf(value));
        return quantityString;
    }

    public static final String formatPeriodLabel(Period period, Context context) {
        String string;
        int unitIndex = TimeUnitIndex.indexOf(period.timeUnit);
        if (unitIndex == 0) {
            int days = period.value;
            // A count of 1 uses the singular string without a number; 7 days uses
            // calendar_per_days formatted with 7.
            if (days == 1) {
                string = context.getString(R.string.calendar_per_day);
            } else {
                string = context.getString(R.string.calendar_per_days, Integer.valueOf(days));
            }
        } else if (unitIndex == 1) {
            int weeks = period.value;
            if (weeks == 1) {
                string = context.getString(R.string.calendar_per_week);
            } else {
                string = context.getString(R.string.calendar_per_weeks, Integer.valueOf(weeks));
            }
        } else if (unitIndex == 2) {
            int months = period.value;
            if (months == 1) {
                string = context.getString(R.string.calendar_per_month);
            } else {
                string = context.getString(R.string.calendar_per_months, Integer.valueOf(months));
            }
        } else {
            if (unitIndex != 3) {
                throw new NoWhenBranchMatchedException();
            }
            int years = period.value;
            if (years == 1) {
                string = context.getString(R.string.calendar_per_year);
            } else {
                string = context.getString(R.string.calendar_per_years, Integer.valueOf(years));
            }
        }
        return string;
    }

    @Override
    public Object b(o6.c_2 reader, float scale) {
        // Multiplies the number that n6.o_2.d reads from the reader by scale, so a scale of 2
        // doubles it.
        return n6.o_2.d(reader) * scale;
    }

    @Override
    public Object getDefaultValue() {
        List list = Resources2.items;
        // The default comes from the current app config held by AppConfigHolder.INSTANCE.
        return AppConfigHolder.INSTANCE.get().defaultValue();
    }
}
