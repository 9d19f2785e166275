/*
 * On view creation the fragment either loads the stored url or shows the no-network frame. It then
 * sets up the WebView and reports each page load's start and finish through activity.loading. The
 * caller can use back to walk back through the WebView history before leaving the fragment.
 */
package my.com.jallevo.prackv2.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import my.com.jallevo.prackv2.R

/**
 * Shows url in a WebView, or the no-network frame instead if there is no connection when the view
 * is created. The url is kept in the arguments, so a fragment the system recreates shows it again.
 */
class FragmentWebView() : BaseFragment() {
    /**
     * Stores the url under "url" in the arguments. The no-arg primary constructor, which the
     * system uses when it recreates the fragment, depends on those arguments already being set.
     */
    constructor(url: String) : this() {
        arguments = Bundle().apply { putString("url", url) }
    }

    companion object {
        const val TAG = "Web View"
    }

    /**
     * Read from the arguments on every access. requireArguments throws IllegalStateException when
     * no arguments were set, and !! throws if the bundle has no "url" entry.
     */
    private val url: String get() = requireArguments().getString("url")!!

    private lateinit var webView: WebView
    private lateinit var noNetworkFrame: FrameLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_web_view, null)

        webView = view.findViewById(R.id.web_view)
        noNetworkFrame = view.findViewById(R.id.no_network_frame)

        Log.d("Url", url)

        // Connectivity is checked only once per view creation. When offline, the page is never
        // loaded and the frame stays visible.
        if (activity.handlerUtilities.isNetworkConnected()) {
            noNetworkFrame.visibility = View.GONE
            webView.loadUrl(url)
        } else {
            noNetworkFrame.visibility = View.VISIBLE
        }

        webView.settings.also {
            it.javaScriptEnabled = true
            it.setSupportZoom(false)
            it.builtInZoomControls = false
        }
        // Calls activity.loading(true) when any page starts and activity.loading(false) when it
        // finishes, so every navigation, back steps included, drives the indicator.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                activity.loading(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                activity.loading(false)
            }
        }

        webView.webChromeClient = WebChromeClient()

        return view
    }

    override fun onDestroy() {
        // Releases the WebView's resources. webView is lateinit, so this relies on onCreateView
        // having run first.
        webView.destroy()
        super.onDestroy()
    }

    /**
     * Returns true when it used the back press to step back in history. Returns false when there
     * is no earlier page and the caller must handle the press.
     */
    fun back(): Boolean {
        return if (webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            false
        }
    }
}
