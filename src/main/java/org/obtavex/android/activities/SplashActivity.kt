/*
 * Launch screen that gives the analytics Config its context and locks portrait unless the tablet
 * preference is set. It then starts MainActivity and finishes, so it does not stay on the back
 * stack.
 */
package org.obtavex.android.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.adobe.mobile.Config

import org.obtavex.android.app.prefs

@Suppress("Registered")
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Config.setContext(applicationContext)
        if (!prefs.tabletDisplay) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
