/*
 * Defines a step that adds to an Ad Manager request builder. A companion runs the Prebid adapter
 * first, then any other adapters in order, each receiving the previous step's builder.
 */
package app.ads.admanager

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import adargs.AdArgs

interface AdRequestAdapter {
    suspend fun completeRequest(
        builder: AdManagerAdRequest.Builder,
        adArgs: AdArgs,
    ): AdManagerAdRequest.Builder

    companion object {
        val BEGIN = 0
        suspend fun completeRequest(
            adArgs: AdArgs,
        ): AdManagerAdRequest.Builder {
            var adLoadBuilder: AdManagerAdRequest.Builder = adArgs.createBuilder()

            // prebid adapter first, then the other adapters
            val chain: MutableList<AdRequestAdapter> = mutableListOf()
            adArgs.prebidAdapter?.let { chain.add(it) }
            adArgs.adapters?.let { chain.addAll(it) }

            // reduce to build the final AdRequest
            adLoadBuilder = chain.fold(adLoadBuilder) { builder, adapter ->
                adapter.completeRequest(builder, adArgs)
            }
            // When there is no Prebid adapter and the adapters list is null, the chain is empty
            // and the createBuilder result comes back unchanged.
            return adLoadBuilder
        }
    }
}
