/*
 * Renders a Document's body HTML in an ObservableWebView and sends link taps out of the page
 * instead of navigating inside it. The document and an optional embeds map come in through the
 * arguments bundle, are read in onCreate and feed getBodyHtml when initViews runs from
 * onCreateView. The web view's vertical scroll position drives MainScrollHelper when the host is a
 * PageContainerActivity, and resume and pause are logged.
 */
package org.obtavex.android.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import org.obtavex.android.R
import org.obtavex.android.activities.MainActivity
import org.obtavex.android.activities.PageContainerActivity
import org.obtavex.android.common.model.DeepLinkContent
import org.obtavex.android.common.model.Document
import org.obtavex.android.common.util.Logger
import org.obtavex.android.common.view.ObservableWebView
import org.obtavex.android.extensions.getBodyHtml
import org.obtavex.android.helpers.MainScrollHelper

class PostViewFragment : BaseFragment() {

    companion object {
        /**
         * embeds is put in the bundle only when non-null, which is why onCreate checks for the key
         * before reading it.
         */
        fun createInstance(document: Document, embeds: HashMap<String, String>?): PostViewFragment {
            val fragment = PostViewFragment()
            val args = Bundle()
            args.putSerializable("document", document)
            embeds?.let {
                args.putSerializable("embeds", it)
            }
            fragment.arguments = args

            return fragment
        }
    }

    private var document: Document? = null
    private var embeds: HashMap<String, String>? = null

    private val mainScrollHelper: MainScrollHelper = MainScrollHelper()

    // Views
    private var webView: ObservableWebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        document = arguments?.getSerializable("document") as Document
        if (arguments?.containsKey("embeds") == true) embeds = arguments?.getSerializable("embeds") as HashMap<String, String>?

        // set up main scroll
        activity?.let { mainScrollHelper.init(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_post_view, container, false)

        initViews(view)

        return view
    }

    override fun onResume() {
        super.onResume()
        Logger.recordInteraction("AppViewController.viewWillAppear")
    }

    override fun onPause() {
        super.onPause()
        Logger.recordInteraction("AppViewController.viewWillDisappear")
    }

    private fun initViews(view: View) {
        // web view
        webView = view.findViewById(R.id.view_web)
        webView?.also {
            it.webViewClient = object : WebViewClient() {
                // Every URL is intercepted and true is returned, so the WebView never navigates by
                // itself: links that DeepLinkContent accepts reopen MainActivity with the URL,
                // other non-file links go to whatever app handles ACTION_VIEW, and file links do
                // nothing.
                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    //check for validity
                    val newLink = Uri.parse(url)
                    // The listid parameter is null when the link has none; it is passed to
                    // DeepLinkContent as is.
                    val newListId = newLink.getQueryParameter("listid")
                    val content = DeepLinkContent.from(newLink, newListId)
                    if (content.isValidLink) {
                        //It's a valid app link, so it opens in this app
                        val mainIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url), activity, MainActivity::class.java)
                        startActivity(mainIntent)
                    } else if (newLink.scheme != "file") {
                        //if it's not a local file, it opens in a web browser
                        try {
                            val mainIntent = Intent(Intent.ACTION_VIEW).apply {
                                data = newLink
                            }
                            startActivity(mainIntent)
                        } catch (exception: Exception) {
                            // Starting the implicit intent throws when no app can handle the link;
                            // the error is only printed and the tap is dropped.
                            exception.printStackTrace()
                        }
                    }
                    return true
                }
            }
            // The HTML is loaded with a fixed https base URL so relative links and resources in
            // the body resolve against it; if getBodyHtml returns null nothing is loaded.
            val webSettings = it.settings
            // Set before the HTML is loaded so scripts in the body can run.
            webSettings.javaScriptEnabled = true

            // load html into the web view
            document?.let { doc ->
                doc.getBodyHtml(embeds, activity)
                    ?. also { html ->
                        it.loadDataWithBaseURL("https://www.streamsite.example", html, "text/html", "utf-8", null)
                    }
            }
        }

        webView?.setOnScrollChangeListener(object : ObservableWebView.OnScrollChangeListener {
            override fun onScrollChange(view: WebView, x: Int, y: Int, previousX: Int, previousY: Int) {
                if (activity is PageContainerActivity) {
                    // Only the vertical offset y is passed on; under any other host the scroll is
                    // ignored.
                    mainScrollHelper.handleScroll(y, activity as PageContainerActivity)
                }
            }
        })
    }
}
