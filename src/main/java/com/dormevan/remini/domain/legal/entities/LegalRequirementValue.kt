/*
 * Enum of legal-change outcomes; @Keep stops code shrinking from removing or renaming its
 * constants.
 */
package com.dormevan.remini.domain.legal.entities

import androidx.annotation.Keep

@Keep
enum class LegalRequirementValue {
    TosChanged, PrivacyChanged, NothingChanged
}
