package app.survey

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class SurveyWebViewClient(private val webView: WebView, val onExternalLink: () -> Unit) :
    WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val context = webView.context
        // A null request passes the string "null".
        // Opened outside the app; without an activity for it, onExternalLink is called.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(request?.url.toString())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            onExternalLink()
        }
        // Returning true stops the WebView from loading any followed link itself.
        return true
    }
}
