package com.dormevan.oracle.models

/** Credits per consumable feature, by feature name. */
typealias ConsumableCredits = Map<String, Int>
