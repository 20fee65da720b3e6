/*
 * Callable that, chosen by kind, either waits for two pending string results and pairs them, or
 * wraps a resolver and key in a lookup request inside a ResolvedResult.
 */
package app.component;

import core.Resolver;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import lookup.LookupRequest;
import results.ResolvedResult;

public final class ResultCombiner implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ResultCombiner(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        switch (kind) {
            case 0: {
                // The gets run in order on the calling thread, so the call blocks until first and
                // then second finish; a non-String value fails the cast.
                PendingResult futureA = (PendingResult) first;
                PendingResult futureB = (PendingResult) second;
                String valA = (String) futureA.get();
                String valB = (String) futureB.get();
                return new StringPair(valA, valB);
            }
            // Every kind other than 0 lands here, for example 1 or -5.
            default: {
                Resolver resolver = (Resolver) first;
                String key = (String) second;
                return new ResolvedResult(new LookupRequest(resolver, key));
            }
        }
    }
}
