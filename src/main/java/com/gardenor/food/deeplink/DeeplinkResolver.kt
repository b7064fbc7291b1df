/*
 * Turns an incoming Uri into a PathDeeplinkInfo by first classifying it as a web link or a
 * custom-scheme link, then asking matching DeeplinkRoute entries to build a target. Web links need
 * http or https and a host equal to or under the configured host, while scheme links need one of
 * the configured smartlink schemes. Routes are narrowed by DeeplinkLookup for that source. Web
 * links then try each route in order until one resolves, and scheme links take the route named by
 * the host. The login state is read only after a route has matched and is handed to that route.
 */
package com.gardenor.food.deeplink

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.enki.Enki750g.R
import app.deeplink.DeeplinkLookup
import app.deeplink.DeeplinkSource
import app.deeplink.DeeplinkType
import app.deeplink.PathDeeplinkInfo
import app.auth.AuthManager
import dagger.Lazy

/**
 * AuthManager is wrapped in dagger Lazy, so it is obtained only through get() once a route has
 * matched.
 */
class DeeplinkResolver(val context: Context, val authManager: Lazy<AuthManager>) {

    /**
     * Host that web links must equal or end with, read once per resolver from string resources.
     */
    private val httpHost = context.getString(R.string.http_host)

    /**
     * Custom schemes accepted as app deeplinks; publicSmartlinks below only decides the public
     * flag on the resulting Deeplink.
     */
    private val smartlinks: Array<String> = context.resources.getStringArray(R.array.smartlinks)
    private val publicSmartlinks: Array<String> = context.resources.getStringArray(R.array.smartlinks_pub)

    /**
     * Returns null when the Uri cannot be classified or no route produces a target; params reach
     * routes only for DEEPLINK links, and web routes always get Bundle.EMPTY.
     */
    fun resolve(
        sourceUri: Uri,
        type: DeeplinkType,
        params: Bundle? = Bundle.EMPTY,
        resolveRelative: Boolean = false
    ): PathDeeplinkInfo? {

        val (uri, source) = when {
            sourceUri.isRelative && resolveRelative -> {
                sourceUri.buildUpon()
                    .scheme(schemes.first())
                    .authority(httpHost)
                    .build() to DeeplinkSource.WEB
            }
            else -> {
                // The scheme is trimmed before comparison so surrounding whitespace does not stop
                // a match.
                val scheme: String? = sourceUri.scheme?.trim()?.toString()
                val host: String? = sourceUri.host

                // With httpHost "example.com", "m.example.com" passes but "notexample.com" fails,
                // because the leading dot is required.
                val source: DeeplinkSource? = when {
                    // A host equal to httpHost or ending with "." plus httpHost is accepted, so
                    // subdomains count as web links too.
                    scheme != null && scheme in schemes && host != null && (host == httpHost || host.endsWith(".$httpHost")) -> {
                        DeeplinkSource.WEB
                    }
                    scheme != null && scheme in smartlinks -> {
                        DeeplinkSource.DEEPLINK
                    }
                    else -> null
                }

                sourceUri to source
            }
        }

        // URIs that are neither web links nor smartlinks end here.
        source ?: return null

        val routes = DeeplinkRoute.routes.value.filter(DeeplinkLookup(this, source))

        when (source) {
            DeeplinkSource.WEB -> {
                for (route in routes) {
                    // A route matches when its webInfo accepts the Uri and it either has no
                    // regexes or one of them is found anywhere in the last path segment, since
                    // contains(Regex) also accepts partial matches.
                    if (route.webInfo?.matches(context.resources, uri) == true
                        && (route.webInfo.regexes.isEmpty() || route.webInfo.regexes.any { uri.pathSegments.last().contains(it) })
                    ) {
                        val hasAccess = authManager.get().isLoggedIn.value

                        val result = route.resolveTarget(
                            context,
                            type,
                            uri,
                            // first capture group of the first regex matching the last path segment
                            when {
                                // With no regexes the id argument is null; otherwise it is the
                                // first non-null first group found.
                                route.webInfo.matches(context.resources, uri) && route.webInfo.regexes.isNotEmpty() -> {
                                    route.webInfo.regexes
                                        .firstNotNullOfOrNull { it.find(uri.pathSegments.last())?.groupValues?.getOrNull(1) }
                                }
                                else -> null
                            },
                            Bundle.EMPTY,
                            hasAccess
                        )

                        // A null target falls through to the next route, so route order sets
                        // priority among web routes.
                        if (result != null) {
                            return PathDeeplinkInfo(route, Deeplink(result, type, false))
                        }
                    }
                }
            }
            DeeplinkSource.DEEPLINK -> {
                val host = uri.host
                if (host != null) {
                    val route = routes.find { it.name == host }

                    if (route != null) {
                        val hasAccess = authManager.get().isLoggedIn.value
                        val result = route.resolveTarget(context, type, uri, uri.lastPathSegment, params ?: Bundle.EMPTY, hasAccess)
                        if (result != null) {
                            // The link is flagged public only when its trimmed scheme is listed in
                            // publicSmartlinks.
                            return PathDeeplinkInfo(route, Deeplink(result, type, uri.scheme?.trim()?.toString() in publicSmartlinks))
                        }
                    }
                }
            }
        }

        return null
    }

    companion object {
        /**
         * Order matters: the first entry is the scheme given to relative links.
         */
        val schemes = arrayOf("http", "https")
    }
}
