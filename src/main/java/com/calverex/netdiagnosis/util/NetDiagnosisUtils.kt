package com.calverex.netdiagnosis.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.Toast
import androidx.core.graphics.drawable.DrawableCompat
import com.calverex.netdiagnosis.R

/** A tinted copy of this drawable; the original stays as it was. */
fun Drawable.tint(color: Int): Drawable =
    DrawableCompat.wrap(mutate()).also { DrawableCompat.setTint(it, color) }

fun copy2ClipBoard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("log", text))
    Toast.makeText(context, R.string.network_diagnosis_copied, Toast.LENGTH_SHORT).show()
}

/** Opens the mail app with the log as its text, addressed to [email] when one is set. */
fun sendEmail(context: Context, text: String, email: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
        .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.network_diagnosis))
        .putExtra(Intent.EXTRA_TEXT, text)
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(intent)
    }
}

fun getVersionName(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
