/*
 * Runs a script in a WebView page that hides ranking, invitation and score or rating elements. The
 * script installs once per page window through a global flag. It adds a style tag, turns off the
 * matching switches in the page's Vue store when that store exists, and marks matching nodes
 * hidden. It reruns through a debounced MutationObserver and a 2500 ms interval, so content added
 * later is also hidden.
 */
package com.hyphenate.chat.ui.live

import android.webkit.WebView

/** 隐藏播放页邀请/评分相关元素（含 rating 命名）。 */
object LiveH5InvitationBlocker {
    /**
     * The script writes this same id as a literal rather than reading this constant, so both must
     * be changed together.
     */
    private const val STYLE_ID = "xt-live-hide-invite"

    /**
     * The ${'$'} pieces emit a literal dollar sign so Kotlin does not treat $store as a template.
     * Store patching is wrapped in try so a changed page shape is ignored. Label text has its
     * whitespace removed before comparison. Tab and menu nodes are hidden only when their text is
     * at most 12 characters, so large containers holding such a label survive. Mutations within 80
     * ms share one timer run, and observing waits for DOMContentLoaded if body is missing.
     */
    private val injectScript = """
(function() {
  if (window.__xtHideInviteInstalled) return;
  window.__xtHideInviteInstalled = true;
  var STYLE_ID = 'xt-live-hide-invite';
  var css = [
    '.rank_top_show{display:none!important;visibility:hidden!important;pointer-events:none!important;}',
    '.rank_list_warp,.rank_list{display:none!important;}',
    '.score,.score-pop,.score-popup,.rating,.rating-pop,.rating-popup{display:none!important;}',
    '[class*="score_dialog"],[class*="score-pop"],[class*="rating-dialog"],[class*="rating-pop"]{display:none!important;}',
    '.xt-hide-invite{display:none!important;visibility:hidden!important;pointer-events:none!important;}'
  ].join('');
  function injectStyle() {
    if (document.getElementById(STYLE_ID)) return;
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
      if (st.tools) st.tools.rank = false;
      var cfg = st.pageConfig;
      if (cfg && cfg.global && cfg.global.switch) {
        var sw = cfg.global.switch;
        if (sw.invitationList) sw.invitationList.enable = 0;
        if (sw.inviteRanking) sw.inviteRanking.enable = 0;
        if (sw.score) sw.score.enable = 0;
      }
      if (cfg && cfg.modules && cfg.modules.mod_score) {
        cfg.modules.mod_score.enable = 0;
      }
    } catch (e) {}
  }
  function isInviteLabel(text) {
    if (!text) return false;
    text = text.replace(/\s+/g, '');
    return text === '邀请'
      || text === '榜单'
      || text.indexOf('邀请榜') >= 0
      || text.indexOf('邀请榜单') >= 0;
  }
  function isScoreLabel(text) {
    if (!text) return false;
    text = text.replace(/\s+/g, '');
    return text === '评分'
      || text === '评价'
      || text.indexOf('直播评分') >= 0
      || text.indexOf('课程评分') >= 0
      || text.indexOf('满意度') >= 0;
  }
  function markHidden(node) {
    if (!node) return;
    node.classList.add('xt-hide-invite');
    node.style.setProperty('display', 'none', 'important');
  }
  function hideNodes() {
    injectStyle();
    patchStore();
    document.querySelectorAll('.rank_top_show').forEach(markHidden);
    document.querySelectorAll('.share').forEach(function(node) {
      if (isInviteLabel((node.textContent || '').trim())) markHidden(node);
    });
    document.querySelectorAll('[class*="score"],[class*="rating"],[class*="popup"],[class*="dialog"]').forEach(function(node) {
      if (isScoreLabel((node.textContent || '').trim())) markHidden(node);
    });
    document.querySelectorAll('[class*="tab"],[class*="menu"],[class*="pulldown"]').forEach(function(node) {
      var text = (node.textContent || '').trim();
      if (text.length <= 12 && (isInviteLabel(text) || isScoreLabel(text))) markHidden(node);
    });
  }
  function schedule() {
    if (window.__xtHideInviteTimer) return;
    window.__xtHideInviteTimer = setTimeout(function() {
      window.__xtHideInviteTimer = null;
      hideNodes();
    }, 80);
  }
  hideNodes();
  var obs = new MutationObserver(schedule);
  function startObs() {
    if (!document.body) return;
    obs.observe(document.body, { childList: true, subtree: true });
  }
  if (document.body) startObs();
  else document.addEventListener('DOMContentLoaded', startObs);
  setInterval(hideNodes, 2500);
})();
""".trimIndent()

    /**
     * evaluateJavascript affects only the page currently loaded: a new navigation gets a fresh
     * window, which needs another call. On the same page, repeat calls stop at the install flag.
     * The null callback discards the result.
     */
    fun apply(webView: WebView) {
        webView.evaluateJavascript(injectScript, null)
    }
}
