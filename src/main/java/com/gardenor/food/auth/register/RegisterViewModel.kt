/*
 * Holds the state and events of a sign-up screen. Each form field is a saved-state-backed flow, so
 * its value survives process recreation. Each field view id is paired with a validator that knows
 * its input flow, error flow and message resource. canValidate joins the fill, error and checkbox
 * flows into one flag that gates submission. Avatar capture goes from checkPermissionsAndCapture
 * to doCapturePicture, which emits a capture request for the UI. Results reach the UI through the
 * shared-flow event streams.
 */
package com.gardenor.food.auth.register

import app.adapters.emitUnit
import app.adapters.emitUnitInViewModel
import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Patterns
import android.util.Size
import android.view.autofill.AutofillManager
import androidx.annotation.StringRes
import androidx.core.content.getSystemService
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import app.auth.base.BaseAuthViewModel
import com.enki.Enki750g.R
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.util.AppUtils.canHandleIntent
import com.gardenor.food.util.AppUtils.getRequired
import com.gardenor.util.resource.ImageCaptureInput
import app.factory.ImageSource
import flowutil.AllFilledFlow
import flowutil.AllTrueFlow
import flowutil.getMutableStateFlow
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import media.createCameraCaptureInfo
import media.createDocumentPickerInfo
import app.register.HasAnyErrorFlow

@SuppressLint("StaticFieldLeak")
class RegisterViewModel(
    val context: Context,
    authManager: AuthManager,
    handle: SavedStateHandle
) : BaseAuthViewModel(authManager) {

    companion object {
        private val emailRegex = Patterns.EMAIL_ADDRESS.toRegex()
        /**
         * The lookaheads require at least one lowercase letter, one uppercase letter, one digit
         * and one of @$!%*?&, and the body allows only those characters, eight or more of them.
         * For example, "Abcdef1!" matches, while "abcdef1!" fails because it has no uppercase
         * letter.
         */
        private val passwordRegex = Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@\$!%*?&])[A-Za-z\\d@\$!%*?&]{8,}\$")
        /**
         * The thumbnail size and the formats list are passed in every ImageCaptureInput that
         * doCapturePicture emits.
         */
        private val thumbnailSize = Size(96, 96)
        private val imageFormats = arrayOf(Bitmap.CompressFormat.PNG, Bitmap.CompressFormat.JPEG)
    }

    val recaptchaKey = context.getString(R.string.recaptcha_key)

    /**
     * AutofillManager exists only from API 26, so this is null on older devices and callers must
     * handle null.
     */
    internal val autofillManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.getSystemService<AutofillManager>()
    } else {
        null
    }

    val avatarFile = handle.getMutableStateFlow(viewModelScope, "avatar", null as File?)
    /**
     * Maps a null file to EmptySource and any file to FileSource.
     */
    val avatarState = avatarFile.map<File?, ImageSource<*>> {
        if (it == null) ImageSource.EmptySource else ImageSource.FileSource(it)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, avatarFile.value?.let { ImageSource.FileSource(it) } ?: ImageSource.EmptySource)

    val nickname = handle.getMutableStateFlow(viewModelScope, "nickname", null as String?)
    val email = handle.getMutableStateFlow(viewModelScope, "email", null as String?)
    val emailError = MutableStateFlow(0)

    val password = handle.getMutableStateFlow(viewModelScope, "password", null as String?)
    val passwordError = MutableStateFlow(0)

    val passwordConfirmation = handle.getMutableStateFlow(viewModelScope, "passwordConfirmation", null as String?)
    val passwordConfirmationError = MutableStateFlow(0)

    val minimalAgeRequired = context.resources.getBoolean(R.bool.register_minimal_age)
    /**
     * When the age check is not required, this defaults to true, so the AllTrueFlow in canValidate
     * is not blocked by a confirmation the user never sees.
     */
    val minimalAgeConfirmed = handle.getMutableStateFlow(viewModelScope, "minimalAge", !minimalAgeRequired)

    val termsAccepted = handle.getMutableStateFlow(viewModelScope, "terms", false)
    val newsletterAccepted = handle.getMutableStateFlow(viewModelScope, "newsletter", false)

    /**
     * Keyed by view id, so a caller can find the validator for the field it is handling.
     */
    internal val fieldValidators = mapOf(
        R.id.email_field to EmailFieldValidator(),
        R.id.password_field to PasswordFieldValidator(),
        R.id.password_confirmation_field to PasswordConfirmationFieldValidator(),
    )

    /**
     * The lambda's termsAccepted is the AllTrueFlow result, which covers both the terms and the
     * minimal-age flags, not the field of the same name. The flag starts false until combine
     * emits.
     */
    internal val canValidate = combine(
        AllFilledFlow(arrayOf(nickname, email, password, passwordConfirmation)),
        HasAnyErrorFlow(arrayOf(emailError, passwordError, passwordConfirmationError)),
        AllTrueFlow(arrayOf(termsAccepted, minimalAgeConfirmed))
    ) { filled, hasErrors, termsAccepted ->
        filled && !hasErrors && termsAccepted
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * getRequired and valueOf throw if "source" is missing or is not a LoginSource constant name,
     * so construction fails.
     */
    val loginSource = LoginSource.valueOf(handle.getRequired<String>("source"))

    val messageEvents = MutableSharedFlow<String?>()
    val accountCreatedEvents = MutableSharedFlow<Unit>()

    val permissionRequests = MutableSharedFlow<Unit>()
    val imageCaptureRequests = MutableSharedFlow<ImageCaptureInput>()
    val imageUriEvents = MutableSharedFlow<Uri?>()
    val errorCodeEvents = MutableSharedFlow<Int>()
    val navigationEvents = MutableSharedFlow<Unit?>()

    init {
        registerErrorCleaning(email, emailError)
        registerErrorCleaning(password, passwordError)
        registerErrorCleaning(passwordConfirmation, passwordConfirmationError)
    }

    /**
     * loading is cleared before the analytics event is sent and before the UI is told through
     * accountCreatedEvents.
     */
    suspend fun onAccountCreated() {
        loading.value = false
        val event = Analytics().event("Account_created")
        event.param("from_create_account", loginSource.tag)
        event.param("Account_from", "Classic")
        event.send()
        accountCreatedEvents.emitUnit()
    }

    /**
     * Type 0 is the picker and type 1 the camera. If both can be handled, the UI is asked through
     * permissionRequests. If neither can be handled, nothing is emitted.
     */
    fun checkPermissionsAndCapture() {
        val canPickPhoto = canHandleIntent(0, context)
        val canTakePhoto = canHandleIntent(1, context)
        if (canTakePhoto && canPickPhoto) {
            permissionRequests.emitUnitInViewModel(this)
            return
        }
        if (canTakePhoto) {
            doCapturePicture(1)
            return
        }
        if (canPickPhoto) {
            doCapturePicture(0)
        }
    }

    /**
     * Source 1 uses camera capture info and any other value uses the document picker. If the info
     * is null, no request is emitted.
     */
    fun doCapturePicture(source: Int) {
        viewModelScope.launch {
            val info = if (source == 1) {
                createCameraCaptureInfo(context)
            } else {
                createDocumentPickerInfo()
            }
            if (info != null) {
                imageCaptureRequests.emit(ImageCaptureInput(info, thumbnailSize, imageFormats))
            }
        }
    }

    /**
     * Bundles what is needed to check one field: its message resource, the input flow and the
     * error flow it reports to.
     */
    internal abstract class FieldValidator(
        @StringRes val messageResId: Int,
        val input: StateFlow<String?>,
        val errorState: MutableStateFlow<Int>
    ) {
        abstract fun validate(value: String?): Boolean
    }

    private inner class EmailFieldValidator : FieldValidator(
        R.string.sign_in_email_fail,
        email,
        emailError
    ) {
        /**
         * Null or blank input counts as valid, so an empty field is not flagged here. Whether the
         * field is filled is checked separately by canValidate.
         */
        override fun validate(value: String?) = value == null || value.isBlank() || emailRegex.matches(value)
    }

    private inner class PasswordFieldValidator : FieldValidator(
        R.string.sign_up_password_requirements,
        password,
        passwordError
    ) {
        override fun validate(value: String?) = value == null || value.isBlank() || passwordRegex.matches(value)
    }

    private inner class PasswordConfirmationFieldValidator : FieldValidator(
        R.string.sign_up_password_confirmation_fail,
        passwordConfirmation,
        passwordConfirmationError
    ) {
        /**
         * Compares against password.value at call time. Changing the password afterwards does not
         * re-run this check.
         */
        override fun validate(value: String?) = value == null || value.isBlank() || value == password.value
    }
}
