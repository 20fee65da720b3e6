/*
 * Reads the Context held by a GetPaywallScreenUseCase, passes it to ProvisionChecks.checkNotNull
 * and returns that same reference.
 */
package app.context;

import checks.ProvisionChecks;

import android.content.Context;

import di.ValueFactory;

import usecase.GetPaywallScreenUseCase;

public final class ContextProvider implements ValueFactory {
   public static Context extractContext(GetPaywallScreenUseCase useCase) {
      Context context = useCase.context;
      ProvisionChecks.checkNotNull(context);
      return context;
   }
}
