/*
 * Writes a HookActionResultEntity as a plain map for Moshi to emit: the name as is, the type
 * through Moshi's enum adapter, and the details through the adapter that matches their subclass.
 */
package com.dormevan.data.api.retrofit

import com.dormevan.data.hooks.entities.HookActionResultDetailsEntity
import com.dormevan.data.hooks.entities.HookActionResultEntity
import com.dormevan.data.hooks.entities.HookActionTypeEntity
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.ToJson
import json.moshi

internal class HookActionResultEntityAdapter {
    private companion object {
        val typeAdapter: JsonAdapter<HookActionTypeEntity> =
            moshi.adapter(HookActionTypeEntity::class.java)
        val inAppSurveyAdapter: JsonAdapter<HookActionResultDetailsEntity.InAppSurvey> =
            moshi.adapter(HookActionResultDetailsEntity.InAppSurvey::class.java)
        val womSurveyAdapter: JsonAdapter<HookActionResultDetailsEntity.WomSurvey> =
            moshi.adapter(HookActionResultDetailsEntity.WomSurvey::class.java)
        val doNothingAdapter: JsonAdapter<HookActionResultDetailsEntity.DoNothing> =
            moshi.adapter(HookActionResultDetailsEntity.DoNothing::class.java)
    }

    @ToJson
    fun toJson(entity: HookActionResultEntity): Map<String, Any?> {
        // Properties
        val name: String = entity.name
        val type: Any? = typeAdapter.toJsonValue(entity.type)
        // The when covers every subclass of the sealed details type, so adding a subclass requires
        // its own adapter and branch here; each branch yields the JSON value stored under the
        // details key.
        val details: Any? = when (val details: HookActionResultDetailsEntity = entity.details) {
            is HookActionResultDetailsEntity.InAppSurvey -> inAppSurveyAdapter.toJsonValue(details)
            is HookActionResultDetailsEntity.WomSurvey -> womSurveyAdapter.toJsonValue(details)
            is HookActionResultDetailsEntity.DoNothing -> doNothingAdapter.toJsonValue(details)
        }

        // Only these three keys are written, and mapOf keeps this insertion order in the emitted
        // object.
        return mapOf(
            "name" to name,
            "type" to type,
            "details" to details,
        )
    }

    @FromJson
    fun fromJson(jsonMap: Map<String, Any?>): HookActionResultEntity? {
        return null
    }
}
