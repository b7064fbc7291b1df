package api

import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The file as a form-data part named fieldName, with the file's name as its filename; the
 * Content-Disposition values are quoted as multipart forms require.
 */
fun File.toFormPart(fieldName: String): MultipartBody.Part =
    MultipartBody.Part.createFormData(fieldName, name, asRequestBody(null))
