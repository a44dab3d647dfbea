package org.obtavex.android.contracts

import org.obtavex.android.model.Tutorial

interface TutorialContract {
    interface Presenter {
        /**
         * Tutorial comes from org.obtavex.android.model, not the common model package.
         */
        var pages: ArrayList<Tutorial>?
        fun start()
    }
    interface View: MvpView {
        fun viewPageAtIndex(index: Int)
    }
}
