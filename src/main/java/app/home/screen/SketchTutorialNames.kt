package app.home.screen

/** A step of the sketch tutorial, counted as SketchToImageAction.ShowSketchTutorialDialog counts it. */
typealias Sketch2ImgTutorialStep = Int

/** The illustration of the tutorial step. */
val SketchTutorialState.imageRes: Int get() = imageId

/** The icon of the step's button. */
val SketchTutorialState.buttonIconRes: Int get() = iconId

/** The step's text: its message, or its title when it has none. */
val SketchTutorialState.description: String get() = message ?: title

/** What the step's button does. */
val SketchTutorialState.onFinished: () -> Unit get() = onClick
