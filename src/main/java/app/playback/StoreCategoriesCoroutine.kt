/*
 * Replaces the stored categories: clearing first keeps categories absent from the new list from
 * lingering, then the list is stored.
 */
package app.playback

import org.zenvarix.model.Category

internal class StoreCategoriesCoroutine(
    private val owner: AppLifecycleObserver,
    private val categories: List<Category>
) {

    suspend fun run() {
        val repository = owner.categoryRepository

        repository.clearCategories()
        repository.storeCategories(categories)
    }
}
