// Stand-in for the chat UI kit (com.hyphenate.easeui, version 4; not served by any registry): see README, Stand-ins.
package com.hyphenate.easeui.configs

import com.hyphenate.easeui.widget.ChatUIKitImageView

/** The kit's settings that the app reads: here, how avatars look. */
class ChatUIKitConfig(var avatarConfig: ChatUIKitAvatarConfig = ChatUIKitAvatarConfig())

/** How the kit draws avatars: their shape, corner radius (px), border colour and width (px). */
class ChatUIKitAvatarConfig(
    var avatarShape: ChatUIKitImageView.ShapeType = ChatUIKitImageView.ShapeType.NONE,
    var avatarRadius: Int = 0,
    var avatarBorderColor: Int = 0,
    var avatarBorderWidth: Int = 0,
)

/** Gives [image] this avatar style: its shape and radius (where the style sets one). */
fun ChatUIKitAvatarConfig.setAvatarStyle(image: ChatUIKitImageView) {
    if (avatarShape != ChatUIKitImageView.ShapeType.NONE) image.shapeType = avatarShape
    if (avatarRadius > 0) image.radius = avatarRadius
}
