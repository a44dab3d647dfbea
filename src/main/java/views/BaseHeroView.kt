package views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.playback.MemoryManager
import base.BaseActivity
import org.zenvarix.ott.view.OttHeroView
import player.AppMediaPlayer

/**
 * Base of the TV hero view, in the place of the injecting base Hilt generates: it gives the hero its
 * preview player and the app's memory manager, and takes the page's preview state: 0 plays the
 * focused card's preview, any other (1 a card chosen, 2 the focus moved on, 3 another preview starts)
 * stops it.
 */
open class BaseHeroView(context: Context, attrs: AttributeSet?, defStyle: Int) : FrameLayout(context, attrs, defStyle) {
    var previewState = 2
        private set

    init {
        val hero = this as OttHeroView
        hero.previewPlayer = AppMediaPlayer(context)
        (context as? BaseActivity)?.let { hero.memoryManager = it.appComponent.memoryManagerProvider.get() as MemoryManager }
    }

    fun setPreviewState(state: Int) {
        previewState = state
        val hero = this as OttHeroView
        if (state == 0) hero.previewController.start(hero.previewPlayer) else hero.releasePlayer(state)
    }
}
