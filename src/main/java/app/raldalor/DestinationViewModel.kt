package app.raldalor

import cyderel.BaseViewModel

/** A view model named by its state type only, as QualabexScreens casts its destinations' view models. */
typealias DestinationViewModel<VMState> = BaseViewModel<VMState, *, *>
