/*
 * Holds one to-do entry: a fixed id plus editable text and checked state.
 */
package com.hyphenate.chat.ui.me

data class TodoItem(
    val id: String,
    var content: String,
    var isChecked: Boolean
)
