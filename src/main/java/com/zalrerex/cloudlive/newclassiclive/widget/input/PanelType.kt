/*
 * Names which bottom panel of the input area is showing, or none.
 */
package com.zalrerex.cloudlive.newclassiclive.widget.input

enum class PanelType {
    INPUT_MOTHOD,
    EXPRESSION,
    MORE,
    NONE
}
