/*
 * Turns an already-parsed JSON map into a HookActionEntity for Moshi, checking each field in turn
 * and returning one shared fallback entity whenever a field is missing, has the wrong JSON type,
 * or names an unknown action type. The companion's Moshi adapters read the type string and then
 * the details object, and the parsed type decides which details adapter runs.
 */
package com.dormevan.data.api.retrofit

import com.dormevan.data.hooks.entities.HookActionDetailsEntity
import com.dormevan.data.hooks.entities.HookActionEntity
import com.dormevan.data.hooks.entities.HookActionTypeEntity
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import json.moshi

internal class HookActionEntityAdapter {
    private companion object {
        val typeAdapter: JsonAdapter<HookActionTypeEntity> =
            moshi.adapter(HookActionTypeEntity::class.java)
        val inAppSurveyAdapter: JsonAdapter<HookActionDetailsEntity.InAppSurvey> =
            moshi.adapter(HookActionDetailsEntity.InAppSurvey::class.java)
        val doNothingAdapter: JsonAdapter<HookActionDetailsEntity.DoNothing> =
            moshi.adapter(HookActionDetailsEntity.DoNothing::class.java)

        /**
         * Shared fallback: show is false and the type is DO_NOTHING with null content, so a
         * malformed action is kept but not shown.
         */
        val unknownEntity: HookActionEntity = HookActionEntity(
            name = "UnknownHookActionEntity",
            show = false,
            type = HookActionTypeEntity.DO_NOTHING,
            details = HookActionDetailsEntity.DoNothing(content = null),
        )
    }

    @FromJson
    fun fromJson(jsonMap: Map<String, Any?>): HookActionEntity {
        // Properties
        val name: String = jsonMap["name"] as? String ?: return unknownEntity
        // Only a JSON boolean passes; a string such as "true" fails the cast and yields the
        // fallback.
        val show: Boolean = jsonMap["show"] as? Boolean ?: return unknownEntity
        val typeString: String = jsonMap["type"] as? String ?: return unknownEntity
        // Moshi's enum adapter throws JsonDataException for a name it does not know; that becomes
        // null and then the fallback.
        val type: HookActionTypeEntity = try { typeAdapter.fromJsonValue(typeString) } catch (e: JsonDataException) { null } ?: return unknownEntity
        val detailsMap: Map<String, Any?> =
            jsonMap["details"] as? Map<String, Any?> ?: return unknownEntity

        // Details
        val details: HookActionDetailsEntity = try { when (type) {
            HookActionTypeEntity.IN_APP_SURVEY -> inAppSurveyAdapter.fromJsonValue(detailsMap)
            // The details map must still be present, but its contents are ignored for this type.
            HookActionTypeEntity.WOM_SURVEY -> HookActionDetailsEntity.WomSurvey
            HookActionTypeEntity.DO_NOTHING -> doNothingAdapter.fromJsonValue(detailsMap)
        } } catch (e: JsonDataException) { null } ?: return unknownEntity

        return HookActionEntity(
            name = name,
            show = show,
            type = type,
            details = details,
        )
    }

    @ToJson
    fun toJson(value: HookActionEntity): String {
        return ""
    }
}
