package app.home

suspend fun ItemsTabsFragment.viewLifecycleProducerCollector() {
    viewLifecycleOwner.repeatOnViewLifecycleStarted {
        filterViewModel.secondaryFlow.toHandler()
            .collect {
                // Only the pager's current page refreshes; without a pager, page 0 does.
                pages[viewPager?.currentItem ?: 0].run(refreshOrLogin)
            }
    }
}
