/*
 * Handles the sign-in button. A user without an email gets a non-cancelable prompt to complete
 * their info. Otherwise today's formatted date is compared with the stored sign_in_date, and a
 * match only shows the already-signed-in message. On a new date, an http or https qdapk value
 * leads to a hand-off to an external app through a VIEW intent. Any other value shows a loading
 * dialog and runs SignInRunnable on the executor, which dismisses that dialog when it finishes.
 */
package com.fenledex.cheetah

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.fenledex.cheetah.dialog.DialogOkCancel
import com.justsoso.faster.R

import java.util.Date

//签到
//绑定邮箱后才能签到
class SignInClickListener internal constructor(private val activity: MainActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val userEntity = activity.application.userEntity
        val email = userEntity?.email
        // A null user and a null email both land here through the safe call, and so does an empty
        // email.
        if (email == null || email.isEmpty()) {
            val builder = DialogOkCancel.Builder(activity.activity)
            builder.setTitle(activity.getString(R.string.sweet_tip))
            builder.setContent(activity.getString(R.string.please_perfect_info))
            builder.setPositiveButton(
                activity.getString(R.string.perfect_immediately),
                PerfectInfoOnClickListener(activity)
            )
            builder.setNegativeButton(activity.getString(R.string.i_know), OkOnClickListener)
            builder.setCancelAble(false)
            builder.create().show()
        } else {
            //当前年月日
            val date = Date(System.currentTimeMillis())
            // The check allows one sign-in per date as rendered by simpleDateFormat. With the null
            // default, a missing stored value never equals the formatted date, so the sign-in goes
            // ahead.
            val simpleDate = activity.simpleDateFormat.format(date)
            val signInDate = activity.sharedPreferencesHelper.getSharedPreference(
                "sign_in_date",
                null
            )
            if (simpleDate == signInDate) {
                Utils.show(activity.activity, activity.getString(R.string.is_sign_in))
            } else {
                // Only the scheme of qdapk is tested here; the intent below does not use the qdapk
                // value itself.
                if (activity.application.configEntity.qdapk.startsWith("http://") || activity.application.configEntity.qdapk.startsWith(
                        "https://"
                    )
                ) {
                    //三方浏览器 签到
                    try {
                        val intent =
                            Intent(Intent.ACTION_VIEW, Uri.parse("cherry://newtab/"))
                        intent.putExtra("pkg", activity.packageName)
                        intent.putExtra("checkin", "jiandan://checkin")
                        activity.startActivity(intent)
                    } catch (anfe: ActivityNotFoundException) {
                        // Reached when no installed app handles the intent. A hand-built dialog
                        // then offers an install button and a cancel button.
                        anfe.printStackTrace()
                        val inflater = activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        val dialog = DialogOkCancel(activity.context, R.style.ok_cancel_dialog)
                        val root = inflater.inflate(R.layout.dialog_ok_cancel, null)
                        dialog.addContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

                        val contentTextView = root.findViewById<TextView>(R.id.tv_content)
                        val titleTextView = root.findViewById<TextView>(R.id.tv_title)
                        titleTextView.text = activity.getString(R.string.sweet_tip)
                        contentTextView.text = activity.getString(R.string.install_browser_tip)

                        val okButton = root.findViewById<Button>(R.id.btn_ok)//确定
                        okButton.text = activity.getString(R.string.btn_install)
                        // Install is handled by InstallBrowserOnClickListener. Cancel is handled
                        // by a listener that is given this dialog.
                        okButton.setOnClickListener(InstallBrowserOnClickListener(activity))

                        val cancelButton = root.findViewById<Button>(R.id.btn_cancel) //取消
                        cancelButton.text = activity.getString(R.string.btn_cancel)
                        cancelButton.setOnClickListener(CancelOnClickListener(dialog))

                        dialog.setContentView(root)
                        dialog.setCancelable(false)//点击外部不可dismiss
                        dialog.show()
                    }

                } else { //API 签到
                    // The loading dialog is passed to SignInRunnable, which dismisses it on the UI
                    // thread after the request.
                    val dialog = Utils.getLoadingDialog(activity.activity)
                    dialog.show()
                    activity.application.executorService.execute(SignInRunnable(activity, dialog))
                }
            }

        }
    }

}
