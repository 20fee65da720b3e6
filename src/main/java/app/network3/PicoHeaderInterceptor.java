/*
 * Adds headers to each outgoing OkHttp request before passing it down the chain: a fixed version
 * header, a client ID fetched by blocking on a coroutine, a tester flag from configuration and a
 * session ID. If the client ID lookup returns an error, that header is left out and a critical
 * debug event carrying the error's map is sent instead. The request still proceeds in both cases.
 */
package app.network3;

import logging.SendDebugEventKt;

import app.debug3.FilteredDebugLogger;

import app.errors.PicoError;

import app.util3.SharedUtils;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import base.functional.Result;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.Interceptor.Chain;

import pico2.Configurable;
import pico2.UserInfoSource;

import app.debug.DebugLogger;

public final class PicoHeaderInterceptor implements Interceptor {
    public final Configurable backendConfig;
    public final UserInfoSource idsConfig;
    public final DebugLogger hierarchicalDebugLogger;

    public PicoHeaderInterceptor(FilteredDebugLogger hierarchicalDebugLogger, Configurable backendConfig, UserInfoSource idsConfig) {
        this.backendConfig = backendConfig;
        this.idsConfig = idsConfig;
        this.hierarchicalDebugLogger = hierarchicalDebugLogger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Configurable backendConfig = this.backendConfig;
        UserInfoSource idsConfig = this.idsConfig;
        DebugLogger hierarchicalDebugLogger = this.hierarchicalDebugLogger;
        Request originalRequest = chain.request();
        // The builder starts from a copy of the original request, and header() replaces any
        // existing value with the same name.
        Request.Builder requestBuilder = new Request.Builder(originalRequest);
        requestBuilder.header("Pico-Version", "8.3.0.3990");
        Result<PicoError, String> clientIdResult;
        try {
            // runBlocking holds the calling thread until authHeadersBlock finishes. An
            // interruption is rethrown as InterruptedIOException, which fits intercept's
            // IOException contract.
            clientIdResult = (Result) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, AuthHeadersContinuationKt.authHeadersBlock(idsConfig));
        } catch (InterruptedException e) {
            throw new java.io.InterruptedIOException();
        }
        if (!(clientIdResult instanceof Result.Error) && (clientIdResult instanceof Result.Success)) {
            requestBuilder.header("Pico-Client-ID", (String) ((Result.Success) clientIdResult).getValue());
        }
        if (clientIdResult instanceof Result.Error) {
            PicoError error = (PicoError) ((Result.Error) clientIdResult).getError();
            SendDebugEventKt.sendDebugEvent(hierarchicalDebugLogger, SharedUtils.listOfOrEmpty(new String[]{"header", "clientId", "error"}), DebugLogger.Severity.CRITICAL,
                    "Sent if Pico is not able to retrieve theclient id.", error.toMap(), null, null);
        } else if (clientIdResult instanceof Result.Success) {
        }
        // The config value is cast to Boolean and written as "true" or "false".
        requestBuilder.header("Pico-Tester", String.valueOf(((Boolean) backendConfig.getConfig().getValue()).booleanValue()));
        // The session ID is read by invoking the supplied function on every request, so each call
        // gets the current value.
        requestBuilder.header("Bsp-Id", idsConfig.getSessionIds().invoke());
        Response proceed = chain.proceed(requestBuilder.build());
        return proceed;
    }
}
