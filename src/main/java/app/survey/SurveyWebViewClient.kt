package app.survey

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class SurveyWebViewClient(private val webView: WebView, val onExternalLink: () -> Unit) :
    WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val context = webView.context
        // A null request passes the string "null".
        androidx.appcompat.widget.o_2.C(context, request?.url.toString(), onExternalLink)
        // Returning true stops the WebView from loading any followed link itself.
        return true
    }
}
