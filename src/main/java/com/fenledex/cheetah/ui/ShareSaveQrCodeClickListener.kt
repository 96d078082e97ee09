/*
 * Click handler that writes the activity's QR code bitmap as a JPEG to external storage, asks the
 * media scanner to index it, and reports the outcome. The path is stored in the owner's savePath
 * so that the success dialog can show it. A local result flag picks between a failure toast and an
 * info dialog. The flag is set only after the file is written and the scan broadcast is sent. The
 * info dialog's button uses ShareActivityDismissListener.
 */
package com.fenledex.cheetah.ui

import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import android.widget.Toast

import com.fenledex.cheetah.dialog.DialogOkCancel
import com.justsoso.faster.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ShareSaveQrCodeClickListener(private val owner: ShareActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Stays false when the bitmap is null, when storage is not mounted, or when an IOException
        // is thrown.
        var result = false
        owner.apply {
            if (qrCode != null) { //jpg格式图片的保存方法
                // Without mounted storage, nothing is written and the failure toast is shown.
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    savePath = Environment.getExternalStorageDirectory().path + "/ABC/ShareQRCode.jpg"
                    val file = File(savePath)
                    var fos: FileOutputStream? = null
                    try {
                        // Parent directories are created first, because createNewFile throws if
                        // the folder is missing.
                        if (!file.exists()) {
                            file.parentFile.mkdirs()
                            file.createNewFile()
                        }
                        fos = FileOutputStream(file)
                        // A quality of 100 is the highest JPEG setting.
                        qrCode.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                        //把文件插入到系统图库
                        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        val uri = android.net.Uri.fromFile(file)
                        intent.data = uri
                        sendBroadcast(intent)
                        result = true
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        try {
                            fos?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }

        }
        if (!result) {
            Toast.makeText(owner.activity, "二维码保存失败", Toast.LENGTH_SHORT).show()
            return
        }
        val builder = DialogOkCancel.Builder(owner.activity)
        builder.setTitle(R.string.sweet_tip)
        builder.content = "二维码已经保存成功，保存路径：" + owner.savePath
        builder.setPositiveButton(R.string.i_know, ShareActivityDismissListener)
        val dialog = builder.create()
        dialog.show()
    }
}
