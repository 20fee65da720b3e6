/*
 * Returns the stored custom current time as a Long, or whatever null the store gives.
 */
package jalralix

class GetJalraLix(private val repository : JalraLixRepositoryImpl) {
    suspend operator fun invoke(): Long? {
        return repository.reminiPreferenceDataStore.get(JalraLixRepositoryImpl.jalraLixKey)
    }
}
