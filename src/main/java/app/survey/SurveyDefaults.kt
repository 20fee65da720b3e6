/*
 * Sealed hierarchy with one case, the Default object.
 */
package app.survey

sealed class SurveyDefaults {
    object Default : SurveyDefaults()
}
