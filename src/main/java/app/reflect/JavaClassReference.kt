package app.reflect

// Property reference to the javaClass extension of kotlin.jvm.
val javaClassReference = Any::javaClass
