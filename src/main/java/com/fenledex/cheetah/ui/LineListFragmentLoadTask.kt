/*
 * Loads the lines for the fragment's tagEntity id on a background thread, hands the resulting
 * Message to the fragment's handler, then dismisses the dialog on the UI thread.
 */
package com.fenledex.cheetah.ui

import android.app.Dialog

class LineListFragmentLoadTask(private val fragment: LineListFragment, private val dialog: Dialog) : Runnable {
    override fun run() {
        val alcedoService = fragment.application.alcedoService
        if (alcedoService != null) {
            fragment.handler.sendMessage(alcedoService.getLineLoad(fragment.tagEntity?.id!!))
        }
        fragment.activity!!.runOnUiThread(LineListFragmentDismissTask(dialog))
    }
}
