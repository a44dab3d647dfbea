/*
 * Checks that the application Robolectric creates is ZenvaRixApp.instance and that its lifecycle
 * observer, memory manager and secondaryManager are the very objects its generated AppComponent's
 * providers return, so the app and its graph share each one.
 */
package org.zenvarix

import app.di.AppComponent
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun applicationStartsThroughItsGraph() {
        val app = RuntimeEnvironment.getApplication() as ZenvaRixApp
        val component = app.generatedComponent() as AppComponent
        assertSame(app, ZenvaRixApp.instance)
        assertNotNull(app.lifecycleObserver)
        assertSame(component.appLifecycleObserverProvider.get(), app.lifecycleObserver)
        assertSame(component.memoryManagerProvider.get(), app.memoryManager)
        assertSame(component.operationResultProvider.get(), app.secondaryManager)
    }
}
