package app.generation.model

/** The home screen's name for the kind of artwork (text, sketch or image): the content type. */
typealias ArtworkType = ContentType

/** The home screen's name for how strongly a sketch or photo is transformed: the strength. */
typealias TransformationIntensity = Strength

/** A preset of the style editor: its preview, the prompt text applied when picked and its name. */
data class StylePreset(val imageRes: Int, val prompt: String, val name: String)

/** A category of the style editor with the attributes that can be added as style tags. */
data class StyleCategory(val title: String, val attributes: List<String>)

/** Title of an aspect ratio as the home screen lists it. */
fun aspectRatioTitle(aspectRatio: AspectRatio): String = AspectRatioUtils.ratioLabel(aspectRatio)

/** Title of a transformation level as the home screen lists it. */
fun transformationIntensityTitle(intensity: TransformationIntensity): String = when (intensity) {
    Strength.LIGHTER -> "Lighter"
    Strength.SOFT -> "Soft"
    Strength.MEDIUM -> "Medium"
    Strength.STRONG -> "Strong"
}

/** How much of the original a transformation level keeps, shown beside its title. */
val Strength.description: String
    get() = when (this) {
        Strength.LIGHTER -> "Keeps most of the original"
        Strength.SOFT -> "Small changes"
        Strength.MEDIUM -> "Balanced changes"
        Strength.STRONG -> "Reimagines the original"
    }
