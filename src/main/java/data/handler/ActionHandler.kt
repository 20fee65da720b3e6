package data.handler

import base.functional.Result
import app.errors.PicoError
import fetch.FetchParams
import pico2.EventSink

/**
 * Contract for handling events and fetching results; implementations decide what each processing
 * mode does.
 */
interface ActionHandler {
    suspend fun handleEvent(mode: EventSink.ProcessingMode)

    /**
     * Success carries no value; any failure is reported as a PicoError.
     */
    suspend fun fetchResult(params: FetchParams): Result<PicoError, Unit>
}
