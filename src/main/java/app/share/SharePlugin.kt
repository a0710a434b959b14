/*
 * Connects a Flutter method channel to Android's email and system share intents. Attaching to the
 * engine registers the handler, and the activity callbacks keep the current Activity, which both
 * actions need in order to start intents. onMethodCall sends "sendEmail" and "shareToSystem" to
 * their handlers and answers notImplemented for anything else. For local images and videos,
 * shareToSystem looks up a MediaStore content Uri, adding the file to MediaStore if no row matches
 * its path, and attaches that Uri with a read grant.
 */
package app.share

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.io.File

/** FlutterSystemFunctionPlugin */
class SharePlugin : FlutterPlugin, MethodCallHandler, ActivityAware {

    /**
     * Set in onAttachedToEngine, so that call must come before onDetachedFromEngine.
     */
    private lateinit var channel: MethodChannel
    /**
     * While this is null, the safe calls skip startActivity.
     */
    private var activity: Activity? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {

        // The Dart side must use this same channel name, or its calls never arrive here.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_system_function")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {

        if (call.method == "sendEmail") {
            sendEmail(call, result)
        } else if (call.method == "shareToSystem") {
            shareToSystem(call, result)
        } else {
            result.notImplemented()
        }
    }

    private val logTag = "FlutterSystemFunction"

    //发送邮件
    private fun sendEmail(call: MethodCall, result: Result) {
        // A missing key gives null, and the matching extra is then left off.
        val mailReceivers: List<String?>? = call.argument("mailReceivers")
        val mailCopyTos: List<String?>? = call.argument("mailCopyTos")
        val mailSubject: String? = call.argument("mailSubject")
        val mailContent: String? = call.argument("mailContent")
        // With the "mailto:" intent set as selector, only email apps can resolve the intent, while
        // the outer ACTION_SEND intent carries the extras.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        val mail = Intent(Intent.ACTION_SEND)
        //收件人
        if (mailReceivers != null && !mailReceivers.isEmpty()) {
            // EXTRA_EMAIL and EXTRA_CC take String arrays, so ["a","b"] becomes a two-element
            // array.
            val strArrays = mailReceivers.toTypedArray()
            mail.putExtra(Intent.EXTRA_EMAIL, strArrays)
        }
        //抄送
        if (mailCopyTos != null && !mailCopyTos.isEmpty()) {
            val strArrays = mailCopyTos.toTypedArray()
            mail.putExtra(Intent.EXTRA_CC, strArrays)
        }
        //主题
        if (mailSubject != null) {
            mail.putExtra(Intent.EXTRA_SUBJECT, mailSubject)
        }
        //内容
        if (mailContent != null) {
            mail.putExtra(Intent.EXTRA_TEXT, mailContent)
        }
        mail.selector = intent
        // startActivity throws when no app can handle the intent, and that error goes back to Dart
        // with the exception message as details.
        try {
            activity?.startActivity(mail)
            result.success(null)
        } catch (e: java.lang.Exception) {
            Log.e(logTag, e.message!!)
            result.error("shareToEmail", "No corresponding software", e.message)
        }
    }

    private fun shareToSystem(call: MethodCall, result: Result) {
        // When the argument is absent, this stays "" and no ShareType branch below is taken, so
        // only the title and detail are shared.
        var shareType = ""
        if (call.argument<Any?>("shareType") != null) {
            // toString lets an argument that is not a String still be compared by its text.
            shareType = call.argument<Any?>("shareType").toString()
        }
        // Absent values become "", so the isEmpty checks treat a missing value and an empty one
        // the same way.
        val url: String = call.argument<String?>("url") ?: ""
        val title: String = call.argument<String?>("title") ?: ""
        val detail: String = call.argument<String?>("detail") ?: ""
        val shareIntent = Intent(Intent.ACTION_SEND)
        // Plain text is the default; local media types replace it below.
        shareIntent.type = "text/plain"
        if (!TextUtils.isEmpty(title)) {
            shareIntent.putExtra(Intent.EXTRA_TITLE, title)
        }
        if (!TextUtils.isEmpty(detail)) {
            // detail fills both the subject and the body text.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, detail)
            shareIntent.putExtra(Intent.EXTRA_TEXT, detail)
        }
        var uri: Uri? = null
        if (!TextUtils.isEmpty(url)) {
            if (shareType == ShareType.localImage.name) {
                shareIntent.type = "image/*"
                // A null context or a missing file leaves uri null, so the share goes out without
                // a stream even though the type says image.
                uri = getImageContentUri(activity?.getApplicationContext(), url)
            } else if (shareType == ShareType.localVideo.name) {
                shareIntent.type = "video/*"
                uri = getVideoContentUri(activity?.getApplicationContext(), url)
            } else if (shareType == ShareType.link.name) {
                // putExtra replaces the same key, so the url takes the place of detail as the body
                // text.
                shareIntent.putExtra(Intent.EXTRA_TEXT, url)
            }
        }
        // This runs even when url is empty, and it joins the two with no separator: title "A" and
        // url "b" give "Ab", which replaces detail.
        if (shareType == ShareType.other.name) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, title + url)
        }
        if (uri != null) {
            // The read grant lets the receiving app open the content Uri.
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The chooser always shows a picker, and success is reported as soon as it starts, not
        // once the user has chosen an app.
        activity?.startActivity(Intent.createChooser(shareIntent, "Share to..."))
        result.success(null)
    }

    private fun getImageContentUri(context: Context?, path: String): Uri? =
        getMediaContentUri(context, path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

    private fun getVideoContentUri(context: Context?, path: String): Uri? =
        getMediaContentUri(context, path, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)

    // The file's content Uri in MediaStore. A file that is not there yet is added under its
    // name and its bytes copied in, as MediaStore refuses a given _data path from API 29.
    private fun getMediaContentUri(context: Context?, path: String, contentUri: Uri): Uri? {
        val file = File(path)
        // Callers treat null as "no stream to attach".
        if (context == null || !file.exists()) {
            return null
        }
        val resolver = context.contentResolver
        // Looks for an existing row by file path and builds its Uri from the first matching _ID.
        resolver.query(contentUri, arrayOf(MediaStore.MediaColumns._ID),
            MediaStore.MediaColumns.DATA + "=?", arrayOf(path), null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return ContentUris.withAppendedId(contentUri, cursor.getLong(0))
            }
        }
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        // A failed insert gives null, so the share goes out without a stream.
        val uri = resolver.insert(contentUri, values) ?: return null
        // Copies the file's bytes into the new row; both streams are closed by use.
        resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
        return uri
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Unregisters the handler so the channel stops sending calls to this plugin.
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    /**
     * The old activity is kept until onReattachedToActivityForConfigChanges replaces it.
     */
    override fun onDetachedFromActivityForConfigChanges() {}

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }
}
