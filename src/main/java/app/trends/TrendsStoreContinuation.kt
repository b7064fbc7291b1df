package app.trends

import api.TrendsService

class TrendsStoreContinuation(private val api: TrendsService) : suspend (Unit) -> Any? {
    override suspend fun invoke(unit: Unit): Any? {
        // Trends fetcher: a single fixed request, so the Unit key is ignored.
        return api.getTrends()
    }
}
