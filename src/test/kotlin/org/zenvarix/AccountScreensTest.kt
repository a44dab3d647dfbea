package org.zenvarix

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.playback.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.zenvarix.ui.ChangePasswordFragment
import org.zenvarix.ui.CreateAccountFragment
import org.zenvarix.ui.LoginRequestCodeFragment
import org.zenvarix.ui.ForgotPasswordFragment
import org.zenvarix.ui.SignInFragment
import org.zenvarix.ui.SignInRequiredFragment
import org.zenvarix.ui.activity.MainActivity
import java.time.Duration

/** The account screens as a user reaches them from the phone app's start (MainActivity's nav graph). */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun idle(millis: Long = 200) {
        repeat((millis / 50).toInt()) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun open(destination: Int): Fragment {
        navHost().navController.navigate(destination)
        idle()
        return navHost().childFragmentManager.primaryNavigationFragment!!
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Points the accounts host at a closed loopback port, so a request fails the way an unreachable server does. */
    private fun unreachableServer(fragment: Fragment) {
        val settings = ((fragment as app.home.BaseItemFragment).settings as AppSettings)
        settings.apiAccountsBaseUrl = "127.0.0.1:9"
    }

    private fun waitFor(check: () -> Boolean) {
        repeat(100) { if (check()) return; idle(100) }
    }

    @Test
    fun signInFormKeepsWhatIsTypedAndShowsTheErrorWhenTheServerFails() {
        val fragment = open(R.id.sign_in_fragment) as SignInFragment
        val shown = texts(fragment.requireView())
        assertTrue(shown.contains("Welcome back"))
        assertTrue(shown.contains("Sign in"))
        fragment.binding.emailField.setText("ann@example.org")
        fragment.binding.passwordField.setText("secret1")
        assertEquals("ann@example.org", fragment.getViewModel6().success.value)
        assertEquals("secret1", fragment.getViewModel6().failure.value)

        unreachableServer(fragment)
        fragment.binding.badgeBinding.first.performClick()
        waitFor { fragment.getViewModel6().message.value != null }
        assertNotNull(fragment.getViewModel6().message.value)
        assertEquals(fragment.getViewModel6().message.value, ShadowToast.getTextOfLatestToast())
        assertFalse(fragment.settings.isLoggedIn)
    }

    @Test
    fun signInLeadsToForgotPasswordWhichAsksTheServerForAReset() {
        val signIn = open(R.id.sign_in_fragment) as SignInFragment
        signIn.binding.badgeBinding.second.performClick()
        idle()
        val forgot = navHost().childFragmentManager.primaryNavigationFragment as ForgotPasswordFragment
        assertTrue(texts(forgot.requireView()).contains("Forgot password"))
        forgot.binding.input.setText("ann@example.org")
        val viewModel = forgot.viewModel4.value as app.viewmodel2.FetchViewModel
        assertEquals("ann@example.org", viewModel.resultLiveData.value)
        unreachableServer(forgot)
        forgot.binding.imageBinding.first.performClick()
        waitFor { viewModel.messageLiveData.value != null }
        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertFalse(viewModel.loadingEvent.get())
    }

    @Test
    fun signInRequiredLeadsToForgotPasswordAndSignUp() {
        val prompt = open(R.id.signInRequiredFragment) as SignInRequiredFragment
        assertTrue(texts(prompt.requireView()).contains("Sign in to use this feature"))
        prompt.binding.secondButton.performClick()
        idle()
        val signUp = navHost().childFragmentManager.primaryNavigationFragment as CreateAccountFragment
        assertTrue(texts(signUp.requireView()).contains("Create an account"))
        navHost().navController.popBackStack()
        idle()
        (navHost().childFragmentManager.primaryNavigationFragment as SignInRequiredFragment).binding.firstButton.performClick()
        idle()
        assertTrue(navHost().childFragmentManager.primaryNavigationFragment is ForgotPasswordFragment)
    }

    @Test
    fun createAccountSendsTheFormAndShowsTheServerError() {
        val fragment = open(R.id.signUpFragment) as CreateAccountFragment
        val form = fragment.binding
        form.firstInput.setText("ann@example.org")
        form.secondInput.setText("Ann")
        form.thirdInput.setText("Lee")
        form.fourthInput.setText("secret1")
        form.fifthInput.setText("secret2")
        form.firstCheckBox.isChecked = true
        val viewModel = fragment.getViewModel3()
        assertEquals("ann@example.org", viewModel.resultLiveData.value)
        assertEquals("Ann", viewModel.stateLiveData.value)
        assertEquals("Lee", viewModel.errorLiveData.value)
        assertEquals("secret1", viewModel.tokenLiveData.value)
        assertEquals("secret2", viewModel.sessionLiveData.value)
        assertEquals(true, viewModel.successLiveData.value)
        unreachableServer(fragment)
        form.imageBinding.first.performClick()
        waitFor { viewModel.messageLiveData.value != null }
        assertEquals(viewModel.messageLiveData.value, ShadowToast.getTextOfLatestToast())
        assertEquals(null, viewModel.userLiveData.value)
    }

    @Test
    fun changePasswordKeepsTheThreeFieldsAndShowsTheServerError() {
        val fragment = open(R.id.changePasswordFragment) as ChangePasswordFragment
        val form = fragment.binding
        form.firstInput.setText("old1")
        form.secondInput.setText("new1")
        form.thirdInput.setText("new1")
        val viewModel = fragment.getViewModel2()
        assertEquals("old1", viewModel.resultLiveData.value)
        assertEquals("new1", viewModel.tokenLiveData.value)
        unreachableServer(fragment)
        form.secondButton.performClick()
        waitFor { viewModel.messageLiveData.value != null }
        assertEquals(viewModel.messageLiveData.value, ShadowToast.getTextOfLatestToast())
        assertEquals("old1", form.firstInput.text.toString())
    }

    @Test
    fun theCodeButtonOpensSignInWithACodeWhichShowsTheFailureAndOffersANewCode() {
        val signIn = open(R.id.sign_in_fragment) as SignInFragment
        unreachableServer(signIn)
        signIn.binding.badgeBinding.third.performClick()
        idle()
        val codeScreen = navHost().childFragmentManager.primaryNavigationFragment as LoginRequestCodeFragment
        val refresh = codeScreen.requireView().findViewById<View>(R.id.code_refresh)!!
        waitFor { refresh.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, refresh.visibility)
        val status = codeScreen.requireView().findViewById<TextView>(R.id.code_status)!!.text.toString()
        assertTrue(status.isNotEmpty() && status != "Waiting for the code to be entered\u2026")
        assertEquals("", codeScreen.requireView().findViewById<TextView>(R.id.code_text)!!.text.toString())
        assertFalse(codeScreen.settings.isLoggedIn)
    }

    @Test
    fun theAccountPageShowsTheDetailsTabWithItsForm() {
        val settings = (activity.settings as AppSettings)
        settings.apiBaseUrl = "127.0.0.1:9" // loopback only: the tab asks for the account on resume
        settings.apiAccountsBaseUrl = "127.0.0.1:9"
        val account = open(R.id.nav_account) as org.zenvarix.ui.AccountFragment
        idle()
        val details = account.childFragmentManager.fragments.filterIsInstance<app.home.ListFragment>().single()
        val form = details.binding as app.binding.DatePickerFormBinding
        assertEquals(details.getAccountViewModel(), form.viewModel)
        details.getAccountViewModel().email.value = "ann@example.org"
        idle()
        assertEquals("ann@example.org", form.firstInput.text.toString())
        assertTrue(texts(details.requireView()).containsAll(listOf("Save", "Sign out")))
    }
}
