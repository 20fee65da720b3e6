package survey.type

enum class SurveyType {
    NPS_SURVEY,

    SATISFACTION_SURVEY,

    REVIEW_REQUEST,

    IN_APP_SURVEY,

    WOM_SURVEY;

    companion object {
        /**
         * REMAINING_TYPES subtracts this set, so adding a type here removes it there.
         */
        val IN_APP_TYPES = setOf(IN_APP_SURVEY, WOM_SURVEY)

        // Every survey type except the in-app ones.
        val REMAINING_TYPES = SurveyType.values().toSet() subtract IN_APP_TYPES
    }
}
