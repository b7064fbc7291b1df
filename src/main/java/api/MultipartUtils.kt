package api

import java.io.File

fun File.toFormPart(fieldName: String): okhttp3.MultipartBody.c_2 {
    val body = mz.a0_2(this, null)
    // Inside buildString, name is the receiver File's name; both values go through okhttp3.MultipartBody.b_2.a,
    // not plain append.
    val disposition = buildString {
        append("form-data; name=")
        okhttp3.MultipartBody.b_2.a(this, fieldName)
        if (name != null) {
            append("; filename=")
            okhttp3.MultipartBody.b_2.a(this, name)
        }
    }

    ui.c_2.f("Content-Disposition")
    return okhttp3.MultipartBody.c_2.a_2.a(
        okhttp3.Headers.a_2()
            .c("Content-Disposition", disposition)
            .d(),
        body
    )
}
