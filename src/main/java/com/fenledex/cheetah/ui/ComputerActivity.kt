/*
 * Sets up a screen with a back button that finishes it. When the loaded config holds a non-empty
 * client URL, that URL is shown as blue tappable text, and a tap hands it to an ACTION_VIEW
 * intent.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.databinding.DataBindingUtil
import com.fenledex.cheetah.databinding.ActivityComputerBinding
import com.justsoso.faster.R

class ComputerActivity : BaseActivity() {
    lateinit var binding: ActivityComputerBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_computer)
        binding.imgBack.setOnClickListener { finish() }

        application.configEntity?.clientUrl?.takeIf { it.isNotEmpty() }?.let { url ->
            val ss = SpannableString(url)
            val myClickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Reads the config again when tapped instead of using the captured url, so a
                    // URL cleared since setup makes the tap do nothing.
                    val clientUrl = application.configEntity?.clientUrl?.takeIf { it.isNotEmpty() } ?: return
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(clientUrl)))
                }
            }
            // Both spans cover the whole string, from index 0 to its length.
            ss.setSpan(myClickSpan, 0, url.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(
                ForegroundColorSpan(Color.parseColor("#2b90ed")),
                0,
                url.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.tvSiteUrl.text = ss
            // The TextView only passes touches to the ClickableSpan with LinkMovementMethod set,
            // so onClick depends on this line.
            binding.tvSiteUrl.movementMethod = LinkMovementMethod.getInstance()
        }

    }
}
