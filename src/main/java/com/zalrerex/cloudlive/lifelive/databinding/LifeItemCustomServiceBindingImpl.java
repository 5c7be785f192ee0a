/*
 * Binds one PrivateChatConversationInfo onto a row that shows an avatar, a nickname, a message and
 * a time, and passes row clicks to an item click handler. Each setter stores its value, sets a bit
 * in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits and
 * pushes only the affected values into the views. Bit 0x4 marks data, 0x2 the click handler and
 * 0x8 a full refresh, and only 0x8 attaches the root click listener. Clicks reach
 * _internalCallbackOnClick through mCallback3, which reads the handler and the data when the click
 * happens, not when the row was bound.
 */
package com.zalrerex.cloudlive.lifelive.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalrerex.cloudlive.lifelive.BR;
import com.zalrerex.comon_ui.R;

public class LifeItemCustomServiceBindingImpl extends LifeItemCustomServiceBinding implements com.zalrerex.cloudlive.lifelive.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * The root RelativeLayout; it holds the only click listener of this row.
     */
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Click listener with source id 1 that calls back into this object. It is created once in the
     * constructor and reused on every rebind.
     */
    private final android.view.View.OnClickListener mCallback3;

    public LifeItemCustomServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 5 views from the inflated layout at indices 0 to 4. The private
        // constructor casts them and passes them to the superclass, with the root taken from index
        // 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LifeItemCustomServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are cleared on the views once they have been located; the root then gets the
        // binding's own tag through setRootTag.
        this.ivAvator.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvName.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.zalrerex.cloudlive.lifelive.generated.callback.OnClickListener(this, 1);
        // Schedules the first bind. Without it the views would keep their layout defaults until
        // some setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 alone passes both checks in executeBindings,
                // since mask 0xc includes it and the listener check tests it, so a full refresh
                // redoes text, visibility, image and the click listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while a setter or invalidateAll has marked work that executeBindings
            // has not yet taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id. An unknown id returns false, and a value of the wrong type for
        // a known id fails on the cast.
        if (BR.lastChatEntity == variableId) {
            setLastChatEntity((com.zalrerex.sdk.module.ChatEntity) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler) variable);
        }
        else if (BR.data == variableId) {
            setData((com.zalrerex.sdk.module.PrivateChatConversationInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLastChatEntity(com.zalrerex.sdk.module.ChatEntity LastChatEntity) {
        // Only stores the entity. No dirty bit is set and no rebind is requested, so calling this
        // alone does not redraw the row.
        this.mLastChatEntity = LastChatEntity;
    }
    @Override
    public void setClickHandler(com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // executeBindings has no branch for 0x2 because the handler is read at click time. The
            // requested rebind only clears the bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Override
    public void setData(com.zalrerex.sdk.module.PrivateChatConversationInfo Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock the setters use. A setter that runs
        // during binding therefore leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataMsg = null;
        java.lang.String tvTimeAndroidStringTimeDisplayTimeDataTimeHasChatEntityTextEmptyDataTime = null;
        int tvContentVisibleInvisibleGone = 0;
        int tvTimeEmptyVisibleInvisibleGone = 0;
        java.lang.String dataAvatar = null;
        java.lang.String dataTime = null;
        java.lang.String dataNickname = null;
        boolean dataTimeNull = false;
        boolean dataMsgNull = false;
            com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler clickHandler = mClickHandler;
            com.zalrerex.sdk.module.PrivateChatConversationInfo data = mData;

        // Runs when data changed (0x4) or a full refresh was requested (0x8). With data null every
        // read field stays null, so both the message and the time end up hidden.
        if ((dirtyFlags & 0xcL) != 0) {



                    if (data != null) {
                        // read data.msg
                        dataMsg = data.getMsg();
                        // read data.time
                        dataTime = data.getTime();
                        // read data.avatar
                        dataAvatar = data.getAvatar();
                        // read data.nickname
                        dataNickname = data.getNickname();
                    }


                    // read data.msg == null
                    dataMsgNull = dataMsg == null;
                    // read data.time == null
                    dataTimeNull = dataTime == null;
            if((dirtyFlags & 0xcL) != 0) {
                // The bits set here and below change only the local copy and record which side of
                // each null test was taken.
                if(dataMsgNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(dataTimeNull) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }


                    // read data.msg == null ? View.GONE : View.VISIBLE
                    tvContentVisibleInvisibleGone = ((dataMsgNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read data.time == null ? "" : data.time
                    tvTimeAndroidStringTimeDisplayTimeDataTimeHasChatEntityTextEmptyDataTime = ((dataTimeNull) ? ("") : (dataTime));
                    // read data.time == null ? View.GONE : View.VISIBLE
                    tvTimeEmptyVisibleInvisibleGone = ((dataTimeNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // A null time has already been replaced by "", so displayTime always gets a
                // non-null string; the time view is hidden in that case anyway. Example: msg "hi"
                // with time null shows tvContent as "hi" and hides tvTime.
                tvTimeAndroidStringTimeDisplayTimeDataTimeHasChatEntityTextEmptyDataTime = com.zalrerex.common.utils.TimeUtils.displayTime(tvTimeAndroidStringTimeDisplayTimeDataTimeHasChatEntityTextEmptyDataTime);

                // Both drawable arguments are the common default avatar, looked up through
                // AppCompatResources from the avatar view's context on every bind; the avatar URL
                // may be null when data is null.
                com.zalrerex.cloudlive.lifelive.bindingadapter.ImageViewBindingAdapter.loadImage(this.ivAvator, dataAvatar, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAvator.getContext(), R.drawable.common_default_avatar), androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAvator.getContext(), R.drawable.common_default_avatar), true, false , 0)
;
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, dataMsg);
                // Visibility depends on a null test, not an emptiness test, so an empty message
                // string still leaves tvContent visible.
                this.tvContent.setVisibility(tvContentVisibleInvisibleGone);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataNickname);
                // tvTime receives the displayTime result rather than the raw time string.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, tvTimeAndroidStringTimeDisplayTimeDataTimeHasChatEntityTextEmptyDataTime);
                this.tvTime.setVisibility(tvTimeEmptyVisibleInvisibleGone);
        }
        // Only a full refresh attaches the listener. The constructor calls invalidateAll, so the
        // listener is set on the first bind, and later data or handler changes leave it alone.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback3);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.zalrerex.cloudlive.lifelive.adapater.base.BaseDatabindingRecyclerViewAdapter.ItemClickHandler clickHandler = mClickHandler;
        // data
        com.zalrerex.sdk.module.PrivateChatConversationInfo data = mData;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);



        // A null handler makes the click do nothing. sourceId is not checked because this row has
        // a single listener. The data passed on is the field as it is at click time, which may be
        // newer than what is drawn if a rebind is still pending.
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.onItemClick(callbackArg_0, data);
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
