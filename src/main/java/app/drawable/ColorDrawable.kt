/*
 * Extension functions that turn a color into a ColorDrawable, either from a packed ARGB Int or
 * from a Color object.
 */
package app.drawable

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi

fun @receiver:ColorInt Int.toDrawable(): ColorDrawable = ColorDrawable(this)

/**
 * Color objects and toArgb exist only from API 26, so this overload needs API 26 or newer.
 */
@RequiresApi(Build.VERSION_CODES.O)
@SuppressLint("ClassVerificationFailure")
fun Color.toDrawable(): ColorDrawable = ColorDrawable(this.toArgb())
