package com.hyphenate.chat.bean

/**
 * 标签
 */
data class TagListItemDto (
    val id: Int,
    val name: String,
    val pid: Int,
    val subList: MutableList<TagListItemDto>
)
