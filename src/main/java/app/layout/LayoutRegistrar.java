/*
 * Holds static layout helpers plus two factory callbacks. The intrinsic-size queries wrap each
 * child in an adapter, measure the whole list with the given rule under constraints built from the
 * available size, and read back the height or width. Other helpers build a box measure rule
 * between two composer key calls and turn status codes into labels. The callbacks rebuild an
 * exoplayer2 object from a Bundle and assemble a DependentService from a resolver.
 */
package app.layout;

import android.net.Uri;
import android.os.Bundle;

import app.box.BoxRules;
import app.components.DependencyResolver;
import app.components.InstanceFactory;
import app.core.RequiredDependency;
import app.measure.ChildSizeAdapter;
import app.measure.MeasureRule;
import app.measure.SizedChild;
import app.measure.SizingMeasureScope;
import app.measure.SizingScope;
import app.provided.ProvidedDependency;
import app.service.DependentService;
import app.util3.SharedUtils;

import java.util.ArrayList;
import java.util.List;

public final class LayoutRegistrar implements com.google.android.exoplayer2.f_2.a_2, InstanceFactory {
    /**
     * The four intrinsic queries differ only in the adapter codes and the constraint call. The
     * first adapter code is 2 in the min variants and 1 in the max ones; the second is 2 for
     * height and 1 for width. An empty list still runs the rule, with no children.
     */
    public static int minIntrinsicHeight(MeasureRule rule, SizingScope scope, List measurables, int availableSize) {
        int size = measurables.size();
        int otherSize = 0;
        ArrayList arrayList = new ArrayList(size);
        int size2 = measurables.size();
        int index = 0;
        while (index < size2) {
            arrayList.add(new ChildSizeAdapter((SizedChild) measurables.get(index), 2, 2));
            index++;
        }
        // For heights the available size goes into the first constraint slot, with zero in the
        // second. The width variants swap the slots and pass 7 instead of 13.
        long constraints = SharedUtils.createDefaultConstraints(availableSize, otherSize, 13);
        return rule.measure(new SizingMeasureScope(scope, scope.getLayoutDirection()), arrayList, constraints).getHeight();
    }

    public static int minIntrinsicWidth(MeasureRule rule, SizingScope scope, List measurables, int availableSize) {
        int size = measurables.size();
        ArrayList arrayList = new ArrayList(size);
        int size2 = measurables.size();
        int index = 0;
        while (index < size2) {
            arrayList.add(new ChildSizeAdapter((SizedChild) measurables.get(index), 2, 1));
            index++;
        }
        long constraints = SharedUtils.createDefaultConstraints(0, availableSize, 7);
        return rule.measure(new SizingMeasureScope(scope, scope.getLayoutDirection()), arrayList, constraints).getWidth();
    }

    public static int maxIntrinsicHeight(MeasureRule rule, SizingScope scope, List measurables, int availableSize) {
        int size = measurables.size();
        int otherSize = 0;
        ArrayList arrayList = new ArrayList(size);
        int size2 = measurables.size();
        int index = 0;
        while (index < size2) {
            arrayList.add(new ChildSizeAdapter((SizedChild) measurables.get(index), 1, 2));
            index++;
        }
        long constraints = SharedUtils.createDefaultConstraints(availableSize, otherSize, 13);
        return rule.measure(new SizingMeasureScope(scope, scope.getLayoutDirection()), arrayList, constraints).getHeight();
    }

    public static int maxIntrinsicWidth(MeasureRule rule, SizingScope scope, List measurables, int availableSize) {
        int size = measurables.size();
        ArrayList arrayList = new ArrayList(size);
        int size2 = measurables.size();
        int index = 0;
        while (index < size2) {
            arrayList.add(new ChildSizeAdapter((SizedChild) measurables.get(index), 1, 1));
            index++;
        }
        long constraints = SharedUtils.createDefaultConstraints(0, availableSize, 7);
        return rule.measure(new SizingMeasureScope(scope, scope.getLayoutDirection()), arrayList, constraints).getWidth();
    }

    public static MeasureRule constrainedLayout(k0.h_2 composer, int firstKey, v0.b_2 alignment, boolean propagate, k0.h_2 innerComposer, int secondKey) {
        // The rule is built between the two key calls: firstKey is applied before
        // BoxRules.measureRule runs on innerComposer, and secondKey after it.
        composer.e(firstKey);
        MeasureRule rule = BoxRules.measureRule(alignment, propagate, innerComposer);
        composer.e(secondKey);
        return rule;
    }

    public static String getSaveStatusName(int status) {
        // Status 1 maps to PROCESSING and 2 to SAVING; any other value returns the four-letter
        // string "null", not a null reference.
        if (status != 1) {
            if (status != 2) {
                return "null";
            }
            return "SAVING";
        }
        return "PROCESSING";
    }

    public static String getStatusName(int status) {
        // Codes 1 to 3 map to PROCESSING, COMPLETED and FAILED; anything else, such as 0 or 4,
        // yields the string "null".
        if (status != 1) {
            if (status != 2) {
                if (status != 3) {
                    return "null";
                }
                return "FAILED";
            }
            return "COMPLETED";
        }
        return "PROCESSING";
    }

    @Override
    public com.google.android.exoplayer2.f_2 c(Bundle bundle) {
        // The keys are the base-36 strings of 0, 1 and 2, which read as "0", "1" and "2". The Uri
        // fills builder.a and the string fills builder.b.
        com.google.android.exoplayer2.r.h_2.a_2 builder = new com.google.android.exoplayer2.r.h_2.a_2();
        builder.a = (Uri) bundle.getParcelable(Integer.toString(0, 36));
        builder.b = bundle.getString(Integer.toString(1, 36));
        bundle.getBundle(Integer.toString(2, 36));
        return new com.google.android.exoplayer2.r.h_2(builder);
    }

    @Override
    public Object create(DependencyResolver resolver) {
        // The required dependency is fetched at once, while ProvidedDependency is passed on as a
        // provider from the resolver.
        return new DependentService(resolver.get(RequiredDependency.class), resolver.provider(ProvidedDependency.class));
    }
}
