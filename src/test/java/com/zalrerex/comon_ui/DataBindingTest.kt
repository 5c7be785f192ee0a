/*
 * Checks the generated data binding for common_item_vote. Inflating through DataBindingUtil must
 * yield CommonItemVoteBindingImpl attached to its root. Setting a LiveVoteData and executing
 * pending bindings then writes its title and status into the views.
 */
package com.zalrerex.comon_ui

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.robolectric.RuntimeEnvironment
import com.zalrerex.comon_ui.bean.LiveVoteData
import com.zalrerex.comon_ui.databinding.CommonItemVoteBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    @Test
    fun theMapperGivesEachLayoutItsBindingAndTheBindingShowsItsData() {
        val context = RuntimeEnvironment.getApplication()
        // The application context gets an AppCompat theme before the layout is inflated from it.
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), R.layout.common_item_vote, null, false)
        assertTrue(binding is CommonItemVoteBindingImpl)
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))

        val vote = binding as CommonItemVoteBindingImpl
        vote.data = LiveVoteData("v1", "Lunch?", null, null, null, null, null, 0, mutableListOf(), null, mutableSetOf(), 20)
        // Bindings normally apply on the next frame; executePendingBindings runs them now so the
        // text can be read.
        vote.executePendingBindings()
        assertEquals("Lunch?", vote.tvTitle.text.toString())
        assertEquals(context.getString(R.string.common_vote_status_submitted), vote.tvStatus.text.toString())
    }
}
