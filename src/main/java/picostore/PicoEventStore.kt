package picostore

import app.sync.SyncController
import com.dormevan.pico.data.repository.internal.entity.picoEvent.PicoInternalEventData
import com.dormevan.pico.domain.entities.network.PicoNetworkBaseUserInfo
import com.dormevan.pico.domain.entities.network.PicoNetworkDeviceInfo
import com.dormevan.pico.domain.entities.network.PicoNetworkTimezoneInfo
import com.dormevan.pico.domain.entities.network.PicoNetworkUser
import data.handler.ActionHandler
import eventinfo.EnrichedEvent
import json.moshi
import picoevents.PicoEventRepository
import pico2.EventSink

/**
 * Stores every event PicoImpl hands over and starts [uploader] while the mode is UPLOAD: on
 * entering UPLOAD and after each stored event. In STASH and DROP the uploader is stopped, and the
 * stored events wait for the next UPLOAD.
 */
internal class PicoEventStore(
    private val repository: PicoEventRepository,
    private val uploader: SyncController,
) : ActionHandler {
    private val adapter = moshi.adapter(PicoInternalEventData::class.java)

    /**
     * PicoImpl starts in STASH and calls changeMode only on a real transition.
     */
    @Volatile
    private var mode = EventSink.ProcessingMode.STASH

    override suspend fun changeMode(mode: EventSink.ProcessingMode) {
        this.mode = mode
        if (mode == EventSink.ProcessingMode.UPLOAD) uploader.start() else uploader.stop()
    }

    override suspend fun handleEvent(event: EnrichedEvent) {
        repository.saveEvent(adapter.toJson(event.toInternalEventData()))
        if (mode == EventSink.ProcessingMode.UPLOAD) uploader.start()
    }
}

/**
 * The user info of the network event comes from the additional info sections; the user providers'
 * fields go to additional_info, without the null values.
 */
internal fun EnrichedEvent.toInternalEventData(): PicoInternalEventData {
    val info = additionalInfo
    return PicoInternalEventData(
        id = event.id,
        timestamp = baseInfo.timestamp,
        type = event.type,
        data = event.data,
        user = PicoNetworkUser(
            ids = info.ids.ids,
            info = PicoNetworkBaseUserInfo(
                country = info.device.country,
                language = info.device.language,
                appLanguage = info.app.appLanguage,
                locale = info.device.locale,
                appVersion = info.app.appVersion,
                bundleVersion = info.app.bundleVersion,
                installedBeforePico = info.install.installedBeforePico,
                isBaseline = info.monetization.isBaseline,
                isFree = info.monetization.isFree,
                timezone = PicoNetworkTimezoneInfo(
                    info.device.timezoneSeconds, info.device.timezoneName, info.device.daylightSaving
                ),
                device = PicoNetworkDeviceInfo(info.device.androidVersion, info.device.screenSize, info.device.platform),
                experiment = info.experiment.segments,
            ),
            additionalInfo = userAdditionalInfo.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(),
        ),
    )
}
