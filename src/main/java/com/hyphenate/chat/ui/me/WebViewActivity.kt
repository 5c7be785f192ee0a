/*
 * Shows the privacy policy as local HTML in a WebView. `onCreate` reads the launch type and closes
 * on anything but `LocalHtml`. It then takes the HTML from the data model, or from a bundled asset
 * when that is empty, and prepares it before loading: it unescapes it, removes stray CJK spacing,
 * strips inline styles and wraps it with a viewport and stylesheet. `isPrivacyHtmlMode` is set
 * before the settings and the `WebViewClient` are configured; both read it to turn off JavaScript
 * and DOM storage and to block every navigation with a toast.
 */
package com.hyphenate.chat.ui.me

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.hyphenate.chat.Helper
import com.hyphenate.chat.R
import com.hyphenate.chat.databinding.ActivityWebviewBinding
import com.hyphenate.easeui.base.ChatUIKitBaseActivity
import com.hyphenate.easeui.common.extensions.showToast

class WebViewActivity : ChatUIKitBaseActivity<ActivityWebviewBinding>() {
    private var isPrivacyHtmlMode = false
    private var privacyHtmlContent: String = ""
    override fun getViewBinding(inflater: LayoutInflater): ActivityWebviewBinding {
        return ActivityWebviewBinding.inflate(inflater)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this extra, privacy mode stays off, so JavaScript remains enabled and the empty
        // content makes the asset file the source.
        if (intent.hasExtra(LOAD_TYPE)) {
            val type = WebViewLoadType.from(intent.getIntExtra(LOAD_TYPE, WebViewLoadType.RemoteUrl.value))
            if (type != WebViewLoadType.LocalHtml) {
                showToast(getString(R.string.webview_external_link_disabled))
                finish()
                return
            }
            binding.titleBar.setTitle(getString(R.string.about_privacy_policy))
            // This may be empty; the asset fallback further down covers that case.
            privacyHtmlContent = Helper.getInstance().getDataModel().privacyPolicyContent
            isPrivacyHtmlMode = true
        }
        binding.wbView.settings.apply {
            javaScriptEnabled = !isPrivacyHtmlMode
            domStorageEnabled = !isPrivacyHtmlMode
            useWideViewPort = true
            loadWithOverviewMode = false
            textZoom = 100
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            defaultTextEncodingName = "utf-8"
        }
        binding.wbView.isHorizontalScrollBarEnabled = false
        binding.wbView.overScrollMode = WebView.OVER_SCROLL_NEVER
        binding.wbView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (isPrivacyHtmlMode) {
                    this@WebViewActivity.showToast(
                        getString(R.string.webview_external_link_disabled)
                    )
                    // Returning true cancels the navigation, so the page never leaves the loaded
                    // policy.
                    return true
                }
                // Outside privacy mode, the default handling lets the WebView load the URL itself.
                return super.shouldOverrideUrlLoading(view, request)
            }

            // The older string-based callback is overridden too, so the block holds whichever
            // callback the WebView calls.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (isPrivacyHtmlMode) {
                    this@WebViewActivity.showToast(
                        getString(R.string.webview_external_link_disabled)
                    )
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        val htmlSource = privacyHtmlContent.takeIf { it.isNotEmpty() } ?: readPrivacyFallbackFromAssets()

        // Decoding comes first so escaped quotes become real ones; the style-stripping regexes
        // only match `style="..."` with real quotes.
        val decodedHtml = decodeIfQuotedEscaped(htmlSource)
        val html = wrapPrivacyHtml(normalizePrivacyHtml(decodedHtml))
        // The base URL of about:blank gives relative links no real host to resolve against.
        binding.wbView.loadDataWithBaseURL("about:blank", html, "text/html", "utf-8", null)
        binding.titleBar.setNavigationOnClickListener {
            mContext.onBackPressed()
        }
    }

    private fun readPrivacyFallbackFromAssets(): String {
        // A missing file or a read error yields an empty string, which ends up as an empty wrapped
        // page.
        return runCatching {
            assets.open("privacyPolicyContent.txt").use { input ->
                input.bufferedReader().use { it.readText() }
            }
        }.getOrDefault("")
    }

    // Unescapes content that was stored as a quoted, escaped string
    private fun decodeIfQuotedEscaped(raw: String): String {
        val text = raw.trim()
        // Text not wrapped in double quotes is returned untrimmed and unchanged, e.g. `<p>hi</p>`.
        if (text.length < 2 || text.first() != '"' || text.last() != '"') {
            return raw
        }
        val body = text.substring(1, text.length - 1)
        // `\r\n` is replaced before `\n`; the other order would leave a literal `\r`. For example,
        // `"a\r\nb"` becomes a, newline, b.
        return body.replace("\\r\\n", "\n")
            .replace("\\n", "\n")
            .replace("\\t", "\t")
            .replace("\\\"", "\"")
            .replace("\\/", "/")
    }

    private fun wrapPrivacyHtml(rawHtml: String): String {
        val cleanedHtml = stripInlineStyles(rawHtml)
        val compactCss = """
            html, body {
                margin: 0;
                padding: 0;
                background: #FFFFFF;
                color: #111111;
                font-size: 15px;
                line-height: 1.6;
                letter-spacing: normal !important;
                word-spacing: normal !important;
                text-align: left !important;
                word-break: break-all !important;
                overflow-wrap: break-word !important;
                white-space: pre-wrap !important;
                overflow-x: hidden !important;
                max-width: 100% !important;
            }
            body {
                padding: 16px;
                box-sizing: border-box;
                width: 100% !important;
            }
            p, div, span, li {
                letter-spacing: normal !important;
                word-spacing: normal !important;
                text-align: left !important;
                word-break: break-all !important;
                overflow-wrap: break-word !important;
                white-space: pre-wrap !important;
                max-width: 100% !important;
                margin-bottom: 8px;
            }
            img {
                max-width: 100% !important;
                height: auto !important;
            }
            table {
                width: 100% !important;
                table-layout: fixed;
                word-break: break-word;
            }
        """.trimIndent()

        // A full document gets the viewport and styles injected after its first head tag. If it
        // has `<html` but no head tag, `replaceFirst` matches nothing and the HTML is returned
        // without them.
        if (cleanedHtml.contains("<html", ignoreCase = true)) {
            val headRegex = Regex("(?i)<head[^>]*>")
            // Keep the original head tag and append the viewport and styles after it
            val headWithStyle = "\$0<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" /><style>$compactCss</style>"
            return headRegex.replaceFirst(cleanedHtml, headWithStyle)
        }

        // A fragment is placed inside a new document whose head carries the same viewport and
        // styles.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" /><style>$compactCss</style></head><body>" +
            cleanedHtml + "</body></html>"
    }

    // Removes stray whitespace between CJK characters and around CJK punctuation
    private fun normalizePrivacyHtml(rawHtml: String): String {
        // `&nbsp;` becomes a plain space so that the `\s+` patterns below can remove it.
        val noHtmlSpace = rawHtml.replace("&nbsp;", " ")
        // For example, two ideographs separated by several spaces end up adjacent.
        val removeBetweenCjk = noHtmlSpace.replace(
            Regex("(?<=[\\u4e00-\\u9fa5])\\s+(?=[\\u4e00-\\u9fa5])"),
            ""
        )
        val removeBeforePunctuation = removeBetweenCjk.replace(
            Regex("(?<=[\\u4e00-\\u9fa5])\\s+(?=[，。！？；：、“”‘’（）【】])"),
            ""
        )
        // Whitespace after CJK punctuation and before an ideograph is dropped as well.
        return removeBeforePunctuation.replace(
            Regex("(?<=[，。！？；：、“”‘’（）【】])\\s+(?=[\\u4e00-\\u9fa5])"),
            ""
        )
    }

    private fun stripInlineStyles(html: String): String {
        // Only single- or double-quoted `style` attributes preceded by whitespace are removed,
        // e.g. `<p style="color:red">` becomes `<p>`.
        return html
            .replace(Regex("""(?i)\sstyle="[^"]*""""), "")
            .replace(Regex("""(?i)\sstyle='[^']*'"""), "")
    }

    companion object {
        private const val LOAD_TYPE = "webView_load_type"

        /**
         * `onCreate` decodes the stored integer with `WebViewLoadType.from`; any type other than
         * `LocalHtml` shows a toast and closes the screen.
         */
        fun actionStart(context: Context, type: WebViewLoadType) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(LOAD_TYPE, type.ordinal)
            context.startActivity(intent)
        }
    }
}
