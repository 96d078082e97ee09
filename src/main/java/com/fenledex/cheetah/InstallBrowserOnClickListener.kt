package com.fenledex.cheetah

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * Installs the sign-in browser: opens the download address configEntity.qdapk in the system
 * browser.
 */
class InstallBrowserOnClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.application.configEntity.qdapk)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
