/*
 * Maps call kinds to integer codes 0, 1 and 2, and back.
 */
package com.hyphenate.callkit.bean

enum class CallType(val code:Int) {
    SINGLE_VOICE_CALL(0),
    SINGLE_VIDEO_CALL(1),
    GROUP_CALL(2); //1v1语音, 1v1视频, 多人电话
    companion object{
        fun getfrom(code:Int):CallType{
            when(code){
                0 -> return SINGLE_VOICE_CALL
                1 -> return SINGLE_VIDEO_CALL
                2 -> return GROUP_CALL
            }
            // Any other code, such as 7, falls back to a one-to-one video call.
            return SINGLE_VIDEO_CALL
        }
    }
}
