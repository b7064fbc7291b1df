package app.factory

import android.view.View
import w6.m_2

public fun w6.g_2.a_2.setDownloadSize(order: Int) {
    val width: x6.a_2 = x6.a_2.a_3(order)
    val height = x6.a_2.b_2.a
    // Height is always x6.a_2.b_2; when width is b_2 too, the shared x6.e_2.c is used.
    val downloadSize = if (width is x6.a_2.b_2) x6.e_2.c else x6.e_2(width, height)
    val memoryCacheKey = "downloadSize:$width:$height"
    // B is created only when null, so other stored parameters are kept.
    val parameters = B ?: m_2.a_2().also { B = it }
    parameters.a.put("downloadSize", m_2.b_2(downloadSize, memoryCacheKey))
}

public val View.imageLoaderFor: l6.f_2 get() =
    uu.b_2.a(context, ImageLoaderProvider::class.java).networkClient
