package app.home

import org.zenvarix.ui.PageFragment

suspend fun ItemsTabsFragment.viewLifecyclePagesCollector() {
    viewLifecycleOwner.repeatOnViewLifecycleStarted {
        filterViewModel.primaryFlow
            .collect {
                // The adapter is built and the page reset to the first only once; later emissions
                // just refresh the existing pages.
                if (!viewModel.isLoaded()) {
                    viewModel.tabAdapter(this@viewLifecyclePagesCollector, requireContext().dataSaver)
                    viewModel.currentPage = 0
                }
                viewModel.refresh(pages, it)
                // Sorting follows the page count set by refresh above, so it must run after it.
                PageFragment.fromTabAdapter(viewModel.tabAdapter)
                    ?.sorting(if (viewModel.pages.size > 1) BOTH_PAGE_SORTING else SINGLE_PAGE_SORTING)
                tabLayout!!.updateTabVisibility(viewModel.pages)
            }
    }
}
