package ui

import androidx.fragment.app.Fragment
import com.google.firebase.messaging.t_2

/** Base of the TV screens that have a header bar (the QR link screen): the bar's binding while the view lives. */
abstract class BaseOttFragment : Fragment() {
    abstract fun getCurrentMessage(): t_2?
}
