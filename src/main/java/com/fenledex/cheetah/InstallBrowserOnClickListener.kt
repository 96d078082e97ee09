package com.fenledex.cheetah

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * 安装签到浏览器：用系统浏览器打开 configEntity.qdapk 的下载地址。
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
