package mapping

import app.generation.model.Strength

/** The transformation intensity as analytics events carry it: the strength's name in lower case. */
fun toEventIntensity(strength: Strength): String = strength.name.lowercase()
