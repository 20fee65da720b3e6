/*
 * Stand-in for the app's settings/users/legal/purchases service (com.dormevan.oracle.api.OracleService),
 * part of StubServer. Users are told apart by their persistent id headers (one default user without
 * them). Each answer is the OracleResponse envelope computed from that user's state: settings with the
 * current legal versions, the user's accepted versions and forced segments, and which legal texts are
 * still to be shown. Purchases sent for verification are remembered; it stands for the server that checks
 * store receipts, so a purchase with a product id and a purchase token is verified and its product becomes
 * one of the user's active subscriptions (a purchase without them gets error 402). A gift code is redeemed once:
 * a blank code is unknown (error_code 820), a code redeemed before is refused (error_code 821).
 * Push tokens the app registers for notifications are remembered with their user.
 * The force updater's action is decided from the app's Build-Version header: below the required version the
 * update is forced, below the suggested version it is suggested, else nothing is asked.
 */
package stubs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.StubServer.Reply;
import static stubs.StubServer.Request;

public final class Oracle {

    /** The current legal texts' version and the day it took effect. */
    static final String LEGAL_VERSION = "1";
    static final String LEGAL_EFFECTIVE_DATE = "2026-01-01T00:00:00Z";

    private static final class User {
        String acceptedTermsOfService;
        String acknowledgedPrivacyNotice;
        boolean segmentationConsent;
        final Map<String, Object> segments = new LinkedHashMap<>();
        final List<String> activeSubscriptions = new ArrayList<>();
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    /** Gift codes redeemed so far, by any user. */
    private final Set<String> redeemedGiftCodes = new HashSet<>();
    /** Each legal acceptance as received: user id, document ("terms_of_service" or "privacy_notice"), version. */
    public final List<List<String>> legalAcceptances = new ArrayList<>();
    /** Each purchase sent for verification, as received. */
    public final List<Object> purchases = new ArrayList<>();
    /** The consumables on sale, by product id, with the credits each gives (e.g. "trainings" -> 1); none by default. */
    public final Map<String, Map<String, Integer>> consumables = new LinkedHashMap<>();
    /** Each push token registered (POST /v1/users/@me/notifications_token) as received: user id, token. */
    public final List<List<String>> notificationTokens = new ArrayList<>();
    /** Each settings request (GET /v1/setup) as received: the user id it names. */
    public final List<String> setupRequests = new ArrayList<>();
    /** The lowest app version that may still run, and the version the app is asked to update to; null for none. */
    public volatile String requiredBuildVersion;
    public volatile String suggestedBuildVersion;
    /** Further settings every answer carries (e.g. "onboarding_paywall_kind" -> "hard"); none by default. */
    public final Map<String, Object> extraSettings = new java.util.concurrent.ConcurrentHashMap<>();
    /** Whether the users are staff ("is_spooner"), for whom the app opens its secret menu; false by default. */
    public volatile boolean spooner;

    Oracle(StubServer server) {
        server.route("GET", "/v1/setup", r -> {
            synchronized (setupRequests) {
                setupRequests.add(userId(r));
            }
            return envelope(r);
        });
        server.route("POST", "/v1/users/@me/legal", this::acceptLegal);
        server.route("POST", "/v1/users/@me/legal/(terms_of_service|privacy_notice)", this::acceptOne);
        server.route("DELETE", "/v1/users/@me/legal/(terms_of_service|privacy_notice)", this::forget);
        server.route("POST", "/v1/users/@me/gift_codes", this::redeemGiftCode);
        server.route("GET", "/v1/experiments", r -> Reply.json(experiments()));
        server.route("PUT", "/v1/users/@me/segments", this::forceSegments);
        server.route("POST", "/v1/users/@me/segmentation_consent", r -> consent(r, true));
        server.route("DELETE", "/v1/users/@me/segmentation_consent", r -> consent(r, false));
        server.route("DELETE", "/v1/users/@me", this::deleteUser);
        server.route("POST", "/v1/purchases/verify", this::verify);
        server.route("POST", "/v1/users/@me/notifications_token", this::registerToken);
    }

    private static String userId(Request r) {
        for (String header : List.of("Backup-Persistent-Id", "Non-Backup-Persistent-Id")) {
            List<String> values = r.headers().get(header);
            if (values != null && !values.isEmpty()) return values.get(0);
        }
        return "default";
    }

    private synchronized User user(Request r) {
        return users.computeIfAbsent(userId(r), id -> new User());
    }

    static Reply error(int status, String message) {
        return error(status, status, message);
    }

    static Reply error(int status, int errorCode, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", true);
        body.put("message", message);
        body.put("error_code", errorCode);
        return Reply.json(status, body);
    }

    private synchronized Map<String, Object> envelopeBody(Request r) {
        User user = user(r);
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("__terms_of_service_url__", r.url("/legal/terms"));
        settings.put("__privacy_notice_url__", r.url("/legal/privacy"));
        settings.put("__terms_of_service_version__", LEGAL_VERSION);
        settings.put("__privacy_notice_version__", LEGAL_VERSION);
        settings.put("__terms_of_service_effective_date__", LEGAL_EFFECTIVE_DATE);
        settings.put("__experiments__", user.segments);
        settings.put("explore_home_content", StubServer.JSON.toJson(exploreContent(r)));
        settings.putAll(extraSettings);

        Map<String, Object> privacyNotice = new LinkedHashMap<>();
        privacyNotice.put("last_acknowledged_version", user.acknowledgedPrivacyNotice);
        privacyNotice.put("is_at_least_16", "unknown");
        privacyNotice.put("required_consents", user.segmentationConsent ? List.of("analytics") : List.of());
        Map<String, Object> termsOfService = new LinkedHashMap<>();
        termsOfService.put("last_accepted_version", user.acceptedTermsOfService);
        Map<String, Object> me = new LinkedHashMap<>();
        me.put("unique_id", userId(r));
        me.put("active_subscriptions_ids", List.copyOf(user.activeSubscriptions));
        me.put("is_spooner", spooner);
        me.put("privacy_notice", privacyNotice);
        me.put("terms_of_service", termsOfService);

        Map<String, Object> legalNotifications = new LinkedHashMap<>();
        legalNotifications.put("to_notify_privacy_policy", !LEGAL_VERSION.equals(user.acknowledgedPrivacyNotice));
        legalNotifications.put("to_notify_terms_of_service", !LEGAL_VERSION.equals(user.acceptedTermsOfService));

        Map<String, Object> body = new LinkedHashMap<>();
        body.put("settings", settings);
        body.put("me", me);
        body.put("legal_notifications", legalNotifications);
        List<Map<String, Object>> onSale = new ArrayList<>();
        consumables.forEach((id, credits) -> onSale.add(Map.of("product_id", id, "consumable_credits", credits)));
        body.put("products", Map.of("consumables", onSale));
        body.put("force_updater", forceUpdater(r.headers().get("Build-Version")));
        return body;
    }

    private Map<String, Object> forceUpdater(List<String> buildVersion) {
        String version = buildVersion == null || buildVersion.isEmpty() ? "" : buildVersion.get(0);
        String required = requiredBuildVersion;
        String suggested = suggestedBuildVersion;
        String action = required != null && compareVersions(version, required) < 0 ? "force_update"
                : suggested != null && compareVersions(version, suggested) < 0 ? "suggest_update" : "do_nothing";
        Map<String, Object> updater = new LinkedHashMap<>();
        updater.put("suggested_build_version", suggested == null ? "" : suggested);
        updater.put("suggested_update_frequency", 1.0);
        updater.put("action", action);
        return updater;
    }

    /** Compares dotted versions part by part as numbers; a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        if (i >= parts.length) return 0;
        try {
            return Long.parseLong(parts[i]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Reply envelope(Request r) {
        return Reply.json(envelopeBody(r));
    }

    private static String version(Object document) {
        return document instanceof Map<?, ?> map && map.get("version") != null ? String.valueOf(map.get("version")) : null;
    }

    private synchronized void accept(Request r, String document, String version) {
        if (version == null) return;
        User user = user(r);
        if (document.equals("terms_of_service")) user.acceptedTermsOfService = version;
        else user.acknowledgedPrivacyNotice = version;
        legalAcceptances.add(List.of(userId(r), document, version));
    }

    private Reply acceptLegal(Request r) {
        accept(r, "terms_of_service", version(r.json().get("terms_of_service")));
        accept(r, "privacy_notice", version(r.json().get("privacy_policy")));
        return envelope(r);
    }

    private Reply acceptOne(Request r) {
        String version = version(r.json());
        if (version == null) return error(400, "version is required");
        accept(r, r.group(1), version);
        return envelope(r);
    }

    private Reply forget(Request r) {
        synchronized (this) {
            User user = user(r);
            if (r.group(1).equals("terms_of_service")) user.acceptedTermsOfService = null;
            else user.acknowledgedPrivacyNotice = null;
        }
        return envelope(r);
    }

    /** Remembers the user's push token; a request without one gets error 400. */
    private Reply registerToken(Request r) {
        Object token = r.json().get("token");
        if (token == null || String.valueOf(token).isEmpty()) return error(400, "token is required");
        synchronized (notificationTokens) {
            notificationTokens.add(List.of(userId(r), String.valueOf(token)));
        }
        return Reply.empty();
    }

    /** The explore page: one section with the backend's packs, each sold as the 50-avatar consumable. */
    private static Map<String, Object> exploreContent(Request r) {
        Map<String, Object> packets = new LinkedHashMap<>();
        for (String id : Backend.PACK_IDS) {
            String image = r.url("/uploads/" + id);
            Map<String, Object> pack = new LinkedHashMap<>();
            pack.put("id", id);
            pack.put("title", Character.toUpperCase(id.charAt(0)) + id.substring(1));
            pack.put("description", "50 avatars in the " + id + " style");
            pack.put("content", List.of());
            pack.put("tiles", Map.of("square-big", image));
            pack.put("coverImage", image);
            pack.put("avatarCount", 50);
            pack.put("loadingColor", "#FF0000");
            pack.put("avatarExamples", List.of());
            pack.put("price", Map.of("kind", "consumable", "class", "pack_50"));
            packets.put(id, pack);
        }
        return Map.of(
                "sections", List.of(Map.of("title", "Popular", "packets", Backend.PACK_IDS, "tileSize", "square-big")),
                "packets", packets,
                "consumableProducts", Map.of("pack_50", "avatar_pack_50"));
    }

    /** The experiments the secret menu can force a segment of. */
    private static List<Object> experiments() {
        Map<String, Object> experiment = new LinkedHashMap<>();
        experiment.put("name", "paywall_layout");
        experiment.put("description", "Which paywall layout is shown");
        experiment.put("min_build_number", 0);
        experiment.put("available_countries", List.of());
        experiment.put("segments", List.of(Map.of("name", "control", "weight", 0.5), Map.of("name", "variant", "weight", 0.5)));
        return List.of(experiment);
    }

    private Reply redeemGiftCode(Request r) {
        String code = String.valueOf(r.json().getOrDefault("code", ""));
        if (code.isBlank()) return error(404, 820, "Unknown gift code");
        synchronized (this) {
            if (!redeemedGiftCodes.add(code)) return error(409, 821, "Gift code already redeemed");
        }
        return envelope(r);
    }

    private Reply forceSegments(Request r) {
        synchronized (this) {
            user(r).segments.putAll(r.json());
        }
        return envelope(r);
    }

    private Reply consent(Request r, boolean consented) {
        synchronized (this) {
            user(r).segmentationConsent = consented;
        }
        return envelope(r);
    }

    private Reply deleteUser(Request r) {
        synchronized (this) {
            users.remove(userId(r));
        }
        return envelope(r);
    }

    /** Remembers the purchases and verifies each that names a product and a purchase token. */
    private Reply verify(Request r) {
        Map<String, Object> transactions = new LinkedHashMap<>();
        for (Object purchase : (List<?>) r.json().getOrDefault("purchases", List.of())) {
            synchronized (purchases) {
                purchases.add(purchase);
            }
            Map<?, ?> fields = (Map<?, ?>) purchase;
            Object productId = fields.get("productId");
            Object token = fields.get("purchaseToken");
            boolean valid = productId != null && !String.valueOf(productId).isEmpty() && token != null && !String.valueOf(token).isEmpty();
            if (valid) {
                synchronized (this) {
                    List<String> active = user(r).activeSubscriptions;
                    if (!active.contains(String.valueOf(productId))) active.add(String.valueOf(productId));
                }
            }
            Map<String, Object> transaction = new LinkedHashMap<>();
            transaction.put("product_id", String.valueOf(productId));
            transaction.put("error_code", valid ? null : 402);
            transactions.put(String.valueOf(token), transaction);
        }
        Map<String, Object> body = envelopeBody(r);
        body.put("transactions", transactions);
        return Reply.json(body);
    }
}
