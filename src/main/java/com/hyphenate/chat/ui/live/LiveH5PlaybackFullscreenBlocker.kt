/*
 * Builds a JavaScript payload that, when evaluated in a WebView, hides the page's controls and
 * overlays and makes the video fill the viewport, and exposes one call that runs it. The script
 * sets a flag on the page's window so that running it again does not install anything twice. It
 * then runs one combined pass: it adds a style element, turns off switches in a Vue store if one
 * is present, hides short text nodes that match keywords, and sets inline sizes on every video
 * element. Pages may render content late, so the pass runs again on every DOM mutation under body
 * and on a 1200 ms timer.
 */
package com.hyphenate.chat.ui.live

import android.webkit.WebView

/**
 * 向 H5 回放页注入脚本：隐藏页面控件并让视频铺满全屏。
 */
object LiveH5PlaybackFullscreenBlocker {

    /**
     * The Kotlin template `${'$'}` produces a literal dollar sign, so the page sees `$store`, and
     * trimIndent removes the shared leading indentation. When the path contains '/playout/', extra
     * rules hide any element whose class contains control, toolbar, footer or bottom. hideByText
     * only checks nodes whose text, with whitespace removed, is 1 to 12 characters long, so large
     * containers that merely include a keyword are skipped. For example, a span holding a
     * two-character keyword followed by a space matches. It then hides the nearest control-like
     * ancestor, or the node itself if there is none. Any exception thrown while patching the store
     * is swallowed. If body does not exist yet, the observer waits for DOMContentLoaded.
     */
    private val injectScript = """
        (function() {
          if (window.__xtPlaybackFullscreenInstalled) return;
          window.__xtPlaybackFullscreenInstalled = true;
          var STYLE_ID = 'xt-playback-fullscreen-style';
          var isPlayout = (location.pathname || '').indexOf('/playout/') >= 0;
          var HIDE_SELECTORS = [
            '.rank_top_show','.share','.mod_chat_post_v2','.mod_menu','.mod_tab','.mod_tabs','.mod_tools',
            '.mod_question','.mod_notice','.mod_pulldown','.mod_input','.mod_footer','.mod_header',
            '.bottom','.footer','.header','.topbar','.toolbar','.menu','.chat','.question',
            '.controls','.control-bar','.player-controls','.player_control','.player-control',
            '.vod-controls','.vod_control','.tf-player-control','.tf-player-controls'
          ];
          function injectStyle() {
            if (document.getElementById(STYLE_ID)) return;
            var css = '';
            css += 'html,body,#app{margin:0!important;padding:0!important;width:100%!important;height:100%!important;overflow:hidden!important;background:#000!important;}';
            css += HIDE_SELECTORS.join(',') + '{display:none!important;visibility:hidden!important;pointer-events:none!important;}';
            css += 'video{width:100vw!important;height:100vh!important;max-width:100vw!important;max-height:100vh!important;object-fit:contain!important;background:#000!important;}';
            css += '.xgplayer,.prism-player,.video-player,.player-container,.player-wrap,.vod-player,.tf-player{width:100vw!important;height:100vh!important;max-width:100vw!important;max-height:100vh!important;background:#000!important;}';
            if (isPlayout) {
              css += '[class*="control"],[class*="toolbar"],[class*="footer"],[class*="bottom"]{display:none!important;}';
            }
            var s = document.createElement('style');
            s.id = STYLE_ID;
            s.textContent = css;
            (document.head || document.documentElement).appendChild(s);
          }
          function patchStore() {
            try {
              var app = document.getElementById('app');
              if (!app || !app.__vue__ || !app.__vue__.${'$'}store) return;
              var st = app.__vue__.${'$'}store.state;
              if (!st) return;
              if (st.tools) {
                st.tools.rank = false;
                st.tools.line = false;
                st.tools.more = false;
                st.tools.private = false;
                st.tools.question = false;
                st.tools.product = false;
                st.tools.infomation = false;
              }
              var cfg = st.pageConfig;
              if (cfg && cfg.global && cfg.global.switch) {
                var sw = cfg.global.switch;
                if (sw.invitationList) sw.invitationList.enable = 0;
                if (sw.inviteRanking) sw.inviteRanking.enable = 0;
              }
            } catch (e) {}
          }
          function hideByText() {
            var keys = ['邀请','榜单','聊天','问答','菜单','更多','全屏','倍速'];
            document.querySelectorAll('button,span,div,a,li,p').forEach(function(node) {
              var text = (node.textContent || '').replace(/\s+/g, '');
              if (!text || text.length > 12) return;
              for (var i = 0; i < keys.length; i++) {
                if (text.indexOf(keys[i]) >= 0) {
                  var box = node.closest('[class*="control"],[class*="toolbar"],[class*="footer"],[class*="bottom"]') || node;
                  box.style.setProperty('display', 'none', 'important');
                  break;
                }
              }
            });
          }
          function stretchVideo() {
            document.querySelectorAll('video').forEach(function(v) {
              v.style.setProperty('width', '100vw', 'important');
              v.style.setProperty('height', '100vh', 'important');
              v.style.setProperty('object-fit', 'contain', 'important');
              v.style.setProperty('background', '#000', 'important');
            });
          }
          function applyAll() {
            injectStyle();
            patchStore();
            hideByText();
            stretchVideo();
          }
          applyAll();
          var observer = new MutationObserver(function() { applyAll(); });
          function startObserver() {
            if (!document.body) return;
            observer.observe(document.body, { childList: true, subtree: true });
          }
          if (document.body) startObserver();
          else document.addEventListener('DOMContentLoaded', startObserver);
          setInterval(applyAll, 1200);
        })();
    """.trimIndent()

    /**
     * The guard flag lives on the current page's window, so each new navigation needs another
     * call, while repeated calls on the same page do nothing. Like every WebView method, this must
     * be called on the UI thread.
     */
    fun apply(webView: WebView) {
        // Passing null as the callback discards the script's result.
        webView.evaluateJavascript(injectScript, null)
    }
}
