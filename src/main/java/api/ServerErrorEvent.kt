package api

import okhttp3.Request
import okhttp3.Response

/**
 * A 5xx answer of the API, as reported by [ServerErrorInterceptor].
 */
class ServerErrorEvent(request: Request, response: Response) :
    Exception("${response.code} ${response.message} on ${request.method} ${request.url.encodedPath}")
