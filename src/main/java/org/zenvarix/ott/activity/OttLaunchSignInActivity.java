/*
 * Turns a sign-in launch into a start of OttMainActivity with launch type "login" and the incoming
 * "id" extra as content GUID, then finishes so this activity closes right away.
 */
package org.zenvarix.ott.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Forwards a sign-in launch request to {@link OttMainActivity}, passing along the intent extras.
 */
public final class OttLaunchSignInActivity extends AppCompatActivity {
    /**
     * Runs once per launch; every step happens here because the activity finishes before showing
     * any content.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d("[AMAZON_DEBUG]", "LaunchSignIn.onCreate: data: " + getIntent().getData());
        Log.d("[AMAZON_DEBUG]", "LaunchSignIn.onCreate: extras: " + getIntent().getExtras());
        // When the incoming intent has no "id" extra this is null, and null is put as the content
        // GUID.
        String contentGuid = getIntent().getStringExtra("id");
        Intent intent = getIntent();
        Intent launchIntent = new Intent(this, OttMainActivity.class);
        launchIntent.putExtra("org.obtavex.android.app.EXTRA_LAUNCH_TYPE", "login");
        launchIntent.putExtra("org.obtavex.android.app.EXTRA_CONTENT_GUID", contentGuid);
        // Extras are copied after the two explicit puts, so an incoming extra with either of those
        // keys would replace the value set above.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            launchIntent.putExtras(extras);
        }
        startActivity(launchIntent);
        // Finishing right after startActivity leaves only OttMainActivity on screen.
        finish();
    }
}
