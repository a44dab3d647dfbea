package ui

import androidx.fragment.app.Fragment

/**
 * Base of the TV sign-in screen (a screen of the TV navigation graph, opened from the sign-in
 * button, the "login" launch or the Amazon launcher's sign-in activity).
 */
abstract class BaseOttSignInFragment : Fragment()
