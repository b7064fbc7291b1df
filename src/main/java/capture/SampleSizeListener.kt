/*
 * Sets a fixed target sample size on an ImageDecoder once the header is read, so the decode
 * produces a downsampled bitmap.
 */
package capture

import android.graphics.ImageDecoder

class SampleSizeListener(private val sampleSize: Int) :
    ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source
    ) {
        decoder.setTargetSampleSize(sampleSize)
    }
}
