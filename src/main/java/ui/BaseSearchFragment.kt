package ui

import androidx.leanback.app.SearchSupportFragment
import androidx.lifecycle.ViewModelProvider

/**
 * Base of the TV search screen (leanback's search: a search bar over rows of results), in the place
 * of the injecting base Hilt generates: its view models come from the activity's factory, which
 * builds the TV view models.
 */
abstract class BaseSearchFragment : SearchSupportFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
}
