package api

import java.io.File

fun File.toFormPart(fieldName: String): mz.w_2.c_2 {
    val body = mz.a0_2(this, null)
    // Inside buildString, name is the receiver File's name; both values go through mz.w_2.b_2.a,
    // not plain append.
    val disposition = buildString {
        append("form-data; name=")
        mz.w_2.b_2.a(this, fieldName)
        if (name != null) {
            append("; filename=")
            mz.w_2.b_2.a(this, name)
        }
    }

    ui.c_2.f("Content-Disposition")
    return mz.w_2.c_2.a_2.a(
        mz.s_2.a_2()
            .c("Content-Disposition", disposition)
            .d(),
        body
    )
}
