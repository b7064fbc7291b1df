package launcher

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.SignInAccount
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import java.security.cert.CertificateFactory
import org.robolectric.Shadows.shadowOf

/**
 * The phone's Google, which these machines lack, holding the Google account [email]
 * (`-Dstart.account`): Google Play services and the Play Store, installed as on a phone (signed with
 * the certificate that play-services-basement checks, as recent as the app's libraries ask), so that
 * the app's play-services-auth takes a phone's path: its sign-in hub (SignInHubActivity) asks Play
 * services for the account, and they answer it as Play services do, with that account signed in,
 * granted the scopes asked and, when asked, a server auth code that names it (`google:<e-mail>`,
 * where Google's code stands for the account that the backend asks Google about).
 */
class GoogleAccounts(private val app: Application, private val email: String) {
    init {
        val packages = shadowOf(app.packageManager)
        val certificate = Signature(GoogleAccounts::class.java.getResourceAsStream("google-play-services.pem")!!.use {
            CertificateFactory.getInstance("X.509").generateCertificate(it).encoded
        })
        listOf(PLAY_SERVICES, PLAY_STORE).forEach { name ->
            packages.installPackage(PackageInfo().apply {
                packageName = name
                @Suppress("DEPRECATION")
                versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
                @Suppress("DEPRECATION")
                signatures = arrayOf(certificate)
                signingInfo = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(certificate)) }
                applicationInfo = ApplicationInfo().also {
                    it.packageName = name
                    it.enabled = true
                    it.flags = ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_INSTALLED
                }
            })
        }
        val signIn = ComponentName(PLAY_SERVICES, "$PLAY_SERVICES.auth.api.signin.SignInActivity")
        packages.addActivityIfNotPresent(signIn)
        packages.addIntentFilterForActivity(signIn, IntentFilter(SIGN_IN).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /**
     * Answers [intent] when it is Play services' sign-in, as they do: the account, for the options
     * that the request's configuration holds. The app's name and the data of its RESULT_OK, or null.
     */
    fun answer(intent: Intent): Pair<String, Intent>? {
        if (intent.action != SIGN_IN || app.packageManager.resolveActivity(intent, 0)?.activityInfo?.packageName != PLAY_SERVICES) return null
        val options = requestedOptions(intent.getParcelableExtra("config", Parcelable::class.java)!!)
        val id = email.lowercase().hashCode().toUInt().toString()
        val name = email.substringBefore('@').replaceFirstChar(Char::titlecase)
        // Written as Play services write it to the binder, read back as the app's process reads it.
        val account = parcelled(GoogleSignInAccount.CREATOR) { parcel ->
            SafeParcelWriter.writeInt(parcel, 1, 3)
            SafeParcelWriter.writeString(parcel, 2, id, false)
            SafeParcelWriter.writeString(parcel, 4, email, false)
            SafeParcelWriter.writeString(parcel, 5, name, false)
            if (options.isServerAuthCodeRequested) SafeParcelWriter.writeString(parcel, 7, "google:$email", false)
            SafeParcelWriter.writeLong(parcel, 8, System.currentTimeMillis() / 1000 + 3600)
            SafeParcelWriter.writeString(parcel, 9, id, false)
            SafeParcelWriter.writeTypedList(parcel, 10, options.scopes, false)
            SafeParcelWriter.writeString(parcel, 11, name, false)
        }
        val signedIn = parcelled(SignInAccount.CREATOR) { parcel ->
            SafeParcelWriter.writeString(parcel, 4, email, false)
            SafeParcelWriter.writeParcelable(parcel, 7, account, 0, false)
            SafeParcelWriter.writeString(parcel, 8, id, false)
        }
        return "Google Play services" to Intent().putExtra("signInAccount", signedIn)
    }

    /** The sign-in options in the hub's configuration, read as Play services read it (its field 5). */
    private fun requestedOptions(config: Parcelable): GoogleSignInOptions = inParcel(config) { parcel ->
        val end = SafeParcelReader.validateObjectHeader(parcel)
        var options: GoogleSignInOptions? = null
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            if (SafeParcelReader.getFieldId(header) == 5) options = SafeParcelReader.createParcelable(parcel, header, GoogleSignInOptions.CREATOR)
            else SafeParcelReader.skipUnknownField(parcel, header)
        }
        requireNotNull(options) { "A sign-in request without its options" }
    }

    private fun <T> inParcel(value: Parcelable, read: (Parcel) -> T): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return read(parcel)
        } finally {
            parcel.recycle()
        }
    }

    private fun <T> parcelled(creator: Parcelable.Creator<T>, write: (Parcel) -> Unit): T {
        val parcel = Parcel.obtain()
        try {
            val header = SafeParcelWriter.beginObjectHeader(parcel)
            write(parcel)
            SafeParcelWriter.finishObjectHeader(parcel, header)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    private companion object {
        const val PLAY_SERVICES = "com.google.android.gms"
        const val PLAY_STORE = "com.android.vending"
        const val SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    }
}
