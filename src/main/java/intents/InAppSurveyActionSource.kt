package intents

import app.actions.ActionHandler

/** Hands the in-app survey the hooks repository that counts its displays. */
class InAppSurveyActionSource(val actionHandler: ActionHandler)
