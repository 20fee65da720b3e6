/*
 * Runs a query with three strings against the measurement store as a Callable. The delegate is
 * initialized first, because the store is read from it only afterwards. ComponentChecks then
 * checks the store before the query result is returned.
 */
package measurement.internal;

import java.util.concurrent.Callable;

public final class ServiceCallTask implements Callable {
    public final MeasurementService service;
    public final String firstArg;
    public final String secondArg;
    public final String thirdArg;

    @Override
    public final Object call() {
        this.service.delegate.initialize();
        MeasurementStore store = this.service.delegate.store;
        ComponentChecks.check(store);
        return store.query(firstArg, secondArg, thirdArg);
    }

    public ServiceCallTask(MeasurementService service, String first, String second, String third) {
        this.service = service;
        firstArg = first;
        secondArg = second;
        thirdArg = third;
    }
}
