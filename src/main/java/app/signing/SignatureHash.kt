/*
 * Produces a text fingerprint of the app's own signing certificates, returning an empty string
 * when the package lookup or the digest algorithm fails.
 */
package app.signing

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

// Base64 SHA-1 digest of each signing certificate, joined with ':'
fun signatureHash(context: Context): String {
  return try {
    val packageInfo =
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
    val signatures = packageInfo.signatures
    val builder = StringBuilder()
    val sha1Digest = MessageDigest.getInstance("SHA1")
    for (signature in signatures.orEmpty()) {
      sha1Digest.update(signature.toByteArray())
      // Calling digest() resets the digest object, so each certificate is hashed on its own.
      // Base64.DEFAULT appends a newline to each encoded value.
      val sig1 = Base64.encodeToString(sha1Digest.digest(), Base64.DEFAULT)
      builder.append(sig1).append(":")
    }
    // Drops the trailing ':'. With no signatures the result stays empty.
    if (builder.isNotEmpty()) builder.setLength(builder.length - 1)
    builder.toString()
  } catch (e: PackageManager.NameNotFoundException) {
    ""
  } catch (e: NoSuchAlgorithmException) {
    ""
  }
}
