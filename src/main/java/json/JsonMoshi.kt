package json

import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.dormevan.base.json.LocalDateJsonAdapter
import com.dormevan.base.json.LocalDateTimeJsonAdapter
import com.dormevan.base.json.LocalTimeJsonAdapter
import com.dormevan.base.json.LocaleJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.Date
import java.util.Locale
import kotlin.reflect.KClass

/**
 * Moshi consults adapters in the order they are added, so KotlinJsonAdapterFactory is asked before the type adapters
 * below. nullSafe lets a JSON null read and write as null.
 */
internal val moshi =
    Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        /** Date */
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(LocalDate::class.java, LocalDateJsonAdapter().nullSafe())
        .add(LocalTime::class.java, LocalTimeJsonAdapter().nullSafe())
        .add(LocalDateTime::class.java, LocalDateTimeJsonAdapter().nullSafe())
        /** Locale */
        .add(Locale::class.java, LocaleJsonAdapter().nullSafe())
        .build()


// region parse
internal fun <T : Any> Moshi.fromJson(objectClass: KClass<T>, json: String, lenient: Boolean): T? {
    var adapter = adapter(objectClass.java)
    // Lenient parsing accepts input that strict JSON would reject.
    if (lenient) adapter = adapter.lenient()
    // This may return null, for example when the input is the JSON literal null.
    return adapter.fromJson(json)
}
// endregion
