/*
 * Shows the first tutorial page when started and at once marks the tutorial as viewed, while pages
 * starts as null and is not set here.
 */
package org.obtavex.android.presenters

import java.lang.ref.WeakReference
import java.util.ArrayList

import org.obtavex.android.app.prefs
import org.obtavex.android.contracts.TutorialContract
import org.obtavex.android.model.Tutorial

class TutorialPresenter(view: TutorialContract.View):
    Presenter<WeakReference<TutorialContract.View>>(WeakReference(view)),
    TutorialContract.Presenter {
    override var pages: ArrayList<Tutorial>? = null

    override fun start() {
        view?.get()?.viewPageAtIndex(0)

        // stop showing when you view it
        prefs.viewedTutorial = true
    }
}
