package explore

/** The values of [CyveDexPrice.kind], in the order of the backend's kinds ("consumable", "free"). */
object ProductPriceKind {
    const val Consumable = 0
    const val Free = 1
}
