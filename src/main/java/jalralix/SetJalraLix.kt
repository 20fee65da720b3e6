/*
 * Stores a custom time under the shared key, or clears it when the value is null.
 */
package jalralix

class SetJalraLix(
    private val value: Long?,
    private val repository: JalraLixRepositoryImpl
) {
    suspend operator fun invoke() {
        // A null value removes the key, so a later read through GetJalraLix sees no stored time.
        if(value==null)
            repository.reminiPreferenceDataStore.remove(JalraLixRepositoryImpl.jalraLixKey)
        else
            repository.reminiPreferenceDataStore.put(JalraLixRepositoryImpl.jalraLixKey,value)
    }
}
