/*
 * Declares the HTTP calls and JSON shapes of the service that answers with the user's whole app
 * state. Each suspend call returns a Retrofit Response, so an HTTP error status comes back as a
 * Response rather than a thrown exception, and callers read body() only when it succeeded. Most
 * calls answer with OracleResponse; PromoCodeRedemptionResponse and VerifyPurchasesResponse extend
 * it, so they can stand wherever the plain state is expected. The state types give every field a
 * default, so a body missing keys still reads, while request types, Product, Consumable and
 * Experiment have required fields. Enums read their lowercase wire names through @Json.
 */
package com.dormevan.oracle.api

import com.dormevan.oracle.models.ConsumableCredits
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * The settings/users/legal/purchases service. Each nested interface is a Retrofit service created
 * on OracleRetrofit's base URL (paths are relative, so they join it); the nested classes are the
 * wire types, read and written by the OracleService_*JsonAdapter classes beside this file.
 */
interface OracleService {

    /**
     * The answer of most calls: the whole state of the app for this user. Open so that the calls
     * that answer more (a purchase check, a promo code) keep the same fields; OracleRetrofit fills
     * rawBody with the body as received.
     */
    @JsonClass(generateAdapter = true)
    open class OracleResponse(
        val settings: Settings = Settings(),
        var me: User = User(),
        val products: Products = Products(),
        val forceUpdater: ForceUpdater = ForceUpdater(),
        val legalNotifications: LegalNotifications = LegalNotifications(),
        var rawBody: String? = null,
    ) {
        /** Same state, whatever body it was read from: rawBody is left out. */
        override fun equals(other: Any?): Boolean =
            other is OracleResponse && other.javaClass == javaClass && settings == other.settings &&
                me == other.me && products == other.products && forceUpdater == other.forceUpdater &&
                legalNotifications == other.legalNotifications

        /**
         * Built from the same five fields as equals, so two responses that compare equal also hash
         * alike, whatever rawBody holds.
         */
        override fun hashCode(): Int = listOf(settings, me, products, forceUpdater, legalNotifications).hashCode()
    }

    /**
     * Settings has no required field, so an empty JSON object reads as all defaults, for example,
     * isFreeUser false and an empty experiments map.
     */
    @JsonClass(generateAdapter = true)
    data class Settings(
        val tosUrl: String = "",
        val privacyUrl: String = "",
        val tosVersion: String = "",
        val privacyVersion: String = "",
        val tosEffectiveDate: String = "",
        val isFreeUser: Boolean = false,
        val isBaselineUser: Boolean = false,
        val experiments: Map<String, Int> = emptyMap(),
        val privacyRequestEmail: String = "",
        val privacyRequestEmailCC: String = "",
        val skipPaywall: Boolean = false,
        val softReviewTriggersFactor: Int = 0,
        val hardReviewTriggersFactor: Int = 0,
        val maxReviewRequestsPerVersion: Int = 0,
        val minTimeBetweenReviewRequests: Int = 0,
        val firstSoftReviewTriggersFactorDivider: Int = 0,
        val minTimeAfterAcceptedReviewRequest: Int = 0,
        val encryptionAlgorithm: String = "",
        val encryptionKeyId: String = "",
        val encryptionPublicKey: String = "",
    )

    /**
     * var me in OracleResponse lets the user part be replaced after reading. Every field here has
     * a default, so a partial user object still reads.
     */
    @JsonClass(generateAdapter = true)
    data class User(
        val id: String = "",
        val activeSubscriptionsIds: List<String> = emptyList(),
        val isSpooner: Boolean = false,
        val privacyNotice: PrivacyNotice = PrivacyNotice(),
        val termsOfService: TermsOfService = TermsOfService(),
        val availableConsumableCredits: ConsumableCredits = emptyMap(),
    ) {
        /**
         * lastAcknowledgedVersion is null until the user has acknowledged a version, and the age
         * answer defaults to UNKNOWN.
         */
        @JsonClass(generateAdapter = true)
        data class PrivacyNotice(
            val lastAcknowledgedVersion: String? = null,
            val isAtLeast16: IsAtLeast16 = IsAtLeast16.UNKNOWN,
            val requiredConsents: List<Consent> = emptyList(),
        ) {
            /**
             * Only these three wire names map to a value.
             */
            enum class IsAtLeast16 {
                @Json(name = "yes") YES,
                @Json(name = "no") NO,
                @Json(name = "unknown") UNKNOWN,
            }

            /**
             * The consents the user is still asked for, by their lowercase wire names.
             */
            enum class Consent {
                @Json(name = "analytics") ANALYTICS,
                @Json(name = "marketing") MARKETING,
            }
        }

        /**
         * A null lastAcceptedVersion means no version of the terms is on record.
         */
        @JsonClass(generateAdapter = true)
        data class TermsOfService(
            val lastAcceptedVersion: String? = null,
        )
    }

    /**
     * Consumables carry credit amounts, while the other two lists carry feature names through
     * Product.
     */
    @JsonClass(generateAdapter = true)
    data class Products(
        val consumables: List<Consumable> = emptyList(),
        val nonConsumables: List<Product> = emptyList(),
        val subscriptions: List<Product> = emptyList(),
    )

    /**
     * id has no default, so a product object without it fails the whole read.
     */
    @JsonClass(generateAdapter = true)
    data class Product(
        val id: String,
        val features: List<String> = emptyList(),
    )

    /**
     * id is required, while consumableCredits falls back to an empty map.
     */
    @JsonClass(generateAdapter = true)
    data class Consumable(
        val id: String,
        val consumableCredits: ConsumableCredits = emptyMap(),
    )

    /**
     * With no forceUpdater in the body, the default action is DO_NOTHING.
     */
    @JsonClass(generateAdapter = true)
    data class ForceUpdater(
        val suggestedVersion: String = "",
        val suggestedUpdateAlertFrequency: Double = 0.0,
        val action: Action = Action.DO_NOTHING,
    ) {
        /**
         * The wire values of the update action; DO_NOTHING is the default when the field is
         * absent.
         */
        enum class Action {
            @Json(name = "do_nothing") DO_NOTHING,
            @Json(name = "suggest_update") SUGGEST_UPDATE,
            @Json(name = "force_update") FORCE_UPDATE,
        }

        /**
         * The same three cases as Action, without the JSON names.
         */
        enum class UpdateType { DO_NOTHING, SUGGEST_UPDATE, FORCE_UPDATE }

        /**
         * The when has no else branch, so adding an Action value stops this from compiling until
         * it gets its own case.
         */
        val updateType: UpdateType
            get() = when (action) {
                Action.DO_NOTHING -> UpdateType.DO_NOTHING
                Action.SUGGEST_UPDATE -> UpdateType.SUGGEST_UPDATE
                Action.FORCE_UPDATE -> UpdateType.FORCE_UPDATE
            }
    }

    @JsonClass(generateAdapter = true)
    data class LegalNotifications(
        val toNotifyPrivacyPolicy: Boolean = false,
        val toNotifyTermsOfService: Boolean = false,
    )

    /** The user's own calls: setup, legal documents, gift codes. */
    interface Users {
        /**
         * The setup call answers with the full state, as most calls here do.
         */
        @GET("v1/setup")
        suspend fun setup(): Response<OracleResponse>

        /** Forgets the terms of service the user accepted. */
        @DELETE("v1/users/@me/legal/terms_of_service")
        suspend fun fetchUserState(): Response<OracleResponse>

        /** Forgets the privacy notice the user acknowledged. */
        @DELETE("v1/users/@me/legal/privacy_notice")
        suspend fun fetchConfig(): Response<OracleResponse>

        /**
         * Accepts both documents in one call, each under its own version.
         */
        @POST("v1/users/@me/legal")
        suspend fun acceptLegal(@Body request: LegalRequest): Response<OracleResponse>

        @POST("v1/users/@me/legal/terms_of_service")
        suspend fun acceptTermsOfService(@Body request: TermsOfServiceRequest): Response<OracleResponse>

        @POST("v1/users/@me/legal/privacy_notice")
        suspend fun acceptPrivacyNotice(@Body request: PrivacyNoticeRequest): Response<OracleResponse>

        /**
         * A redeemed gift code answers with the updated state.
         */
        @POST("v1/users/@me/gift_codes")
        suspend fun redeemGiftCode(@Body request: GiftCodeRedemptionRequest): Response<OracleResponse>

        @JsonClass(generateAdapter = true)
        data class LegalRequest(
            val privacyPolicy: PrivacyPolicy,
            val termsOfService: TermsOfService,
        ) {
            @JsonClass(generateAdapter = true)
            data class PrivacyPolicy(val version: String)

            @JsonClass(generateAdapter = true)
            data class TermsOfService(val version: String)
        }

        @JsonClass(generateAdapter = true)
        data class TermsOfServiceRequest(val version: String)

        @JsonClass(generateAdapter = true)
        data class PrivacyNoticeRequest(val version: String)

        @JsonClass(generateAdapter = true)
        data class GiftCodeRedemptionRequest(val code: String)

        /**
         * Declared here, although no call in Users takes it.
         */
        @JsonClass(generateAdapter = true)
        data class PromoCodeRedemptionRequest(val code: String)

        @JsonClass(generateAdapter = true)
        data class CorporateProgramCodeRedemptionRequest(val code: String)

        /**
         * Inherits OracleResponse's equals and hashCode, so promotionId is not compared. A promo
         * answer never equals a plain OracleResponse, because equals also checks the class.
         */
        @JsonClass(generateAdapter = true)
        class PromoCodeRedemptionResponse(val promotionId: String) : OracleResponse()
    }

    /** The secret menu's calls: experiments, segments, user deletion. */
    interface BrimeDex {
        /**
         * Unlike the other calls, this answers with a bare list of experiments, not the user's
         * state.
         */
        @GET("v1/experiments")
        suspend fun fetchExperiments(): Response<List<Experiment>>

        /** Puts the user in the given segment of each named experiment. */
        @PUT("v1/users/@me/segments")
        suspend fun forceSegment(@Body segments: Map<String, Int>): Response<OracleResponse>

        /**
         * Consent is turned on with POST and off with DELETE on the same path.
         */
        @POST("v1/users/@me/segmentation_consent")
        suspend fun setConsentOn(): Response<OracleResponse>

        @DELETE("v1/users/@me/segmentation_consent")
        suspend fun setConsentOff(): Response<OracleResponse>

        /** Deletes the user. */
        @DELETE("v1/users/@me")
        suspend fun fetchAccountState(): Response<OracleResponse>

        /**
         * Every field is required. weight is the segment's share as sent.
         */
        @JsonClass(generateAdapter = true)
        data class Experiment(
            val name: String,
            val description: String,
            val minBuildNumber: Int,
            val availableCountries: List<String>,
            val segments: List<Segment>,
        ) {
            @JsonClass(generateAdapter = true)
            data class Segment(val name: String, val weight: Double)
        }
    }

    interface Purchases {
        /**
         * Sends every purchase in one request and receives one verdict per purchase token, along
         * with the state.
         */
        @POST("v1/purchases/verify")
        suspend fun verifyPurchases(@Body request: VerifyPurchasesRequest): Response<VerifyPurchasesResponse>

        /**
         * Every field is nullable, so a purchase missing some details can still be sent.
         */
        @JsonClass(generateAdapter = true)
        data class Purchase(
            val purchaseTime: Long?,
            val orderId: String?,
            val packageName: String?,
            val productId: String?,
            val purchaseToken: String?,
        )

        @JsonClass(generateAdapter = true)
        data class VerifyPurchasesRequest(val purchases: List<Purchase>)

        /** The setup after the check, plus one entry per purchase token. */
        @JsonClass(generateAdapter = true)
        class VerifyPurchasesResponse(
            val transactions: Map<String, TransactionResponse>,
        ) : OracleResponse() {
            // A null errorCode is how a transaction without an error code reads. productId is
            // required.
            @JsonClass(generateAdapter = true)
            data class TransactionResponse(val productId: String, val errorCode: Int?)
        }
    }

    /**
     * Answers with no state, so callers get only the status.
     */
    interface Notifications {
        /** Registers the device's push token for the current user (RamenFcmHandler.sendToken). */
        @POST("v1/users/@me/notifications_token")
        suspend fun postNotificationsToken(@Body request: PostNotificationsTokenRequest): Response<Unit>

        @JsonClass(generateAdapter = true)
        data class PostNotificationsTokenRequest(val token: String)
    }

    interface Rpft {
        /**
         * The estimate is read as a Double, as sent.
         */
        @JsonClass(generateAdapter = true)
        data class RpftResponse(val estimate: Double)
    }
}
