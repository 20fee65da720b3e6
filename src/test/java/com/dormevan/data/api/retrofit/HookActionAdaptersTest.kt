/*
 * Checks the custom Moshi adapters for hook actions. Reading picks the details subtype from the
 * "type" string and falls back to a hidden do-nothing action when the JSON can't be read. Writing
 * a result uses the wire name of its type.
 */
package com.dormevan.data.api.retrofit

import com.dormevan.data.hooks.entities.HookActionDetailsEntity
import com.dormevan.data.hooks.entities.HookActionEntity
import com.dormevan.data.hooks.entities.HookActionResultDetailsEntity
import com.dormevan.data.hooks.entities.HookActionResultEntity
import com.dormevan.data.hooks.entities.HookActionTypeEntity
import com.dormevan.data.hooks.entities.WomSurveyActionResultOutcomeEntity
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class HookActionAdaptersTest {

    /**
     * Moshi asks factories in the order added, so the two custom adapters handle their types
     * before the reflective Kotlin factory is tried.
     */
    private val moshi = Moshi.Builder()
        .add(HookActionEntityAdapter())
        .add(HookActionResultEntityAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()

    @Test
    fun detailsSubtypeIsChosenByTheWireType() {
        val action = moshi.adapter(HookActionEntity::class.java).fromJson(
            """{"name":"survey","show":true,"type":"in_app_survey","details":{"survey_url":"https://s"}}"""
        )!!

        assertEquals(HookActionTypeEntity.IN_APP_SURVEY, action.type)
        // The snake_case key survey_url fills surveyUrl of the InAppSurvey details.
        assertEquals(HookActionDetailsEntity.InAppSurvey(surveyUrl = "https://s"), action.details)
    }

    @Test
    fun malformedActionFallsBackToAHiddenDoNothing() {
        // This JSON lacks "show", and rather than failing, the adapter returns show = false and
        // type DO_NOTHING.
        val action = moshi.adapter(HookActionEntity::class.java).fromJson(
            """{"name":"survey","type":"in_app_survey","details":{}}"""
        )!!

        assertFalse(action.show)
        assertEquals(HookActionTypeEntity.DO_NOTHING, action.type)

        // so does a type this version does not know, and details without their required field
        for (json in listOf(
            """{"name":"new","show":true,"type":"new_kind","details":{}}""",
            """{"name":"survey","show":true,"type":"in_app_survey","details":{}}""",
        )) {
            // Each case must give the same fallback instead of throwing.
            val fallback = moshi.adapter(HookActionEntity::class.java).fromJson(json)!!
            assertFalse(fallback.show)
            assertEquals(HookActionTypeEntity.DO_NOTHING, fallback.type)
        }
    }

    @Test
    fun resultIsWrittenWithTheWireTypeName() {
        val result = HookActionResultEntity(
            name = "wom",
            type = HookActionTypeEntity.WOM_SURVEY,
            details = HookActionResultDetailsEntity.WomSurvey(outcome = WomSurveyActionResultOutcomeEntity.REFERRER),
        )

        // The result is read back as a plain map, so the raw "type" string is checked rather than
        // the enum.
        val json = moshi.adapter(HookActionResultEntity::class.java).toJson(result)

        assertEquals("word_of_mouth_survey", (moshi.adapter(Map::class.java).fromJson(json)!!)["type"])
    }
}
