/*
 * Runs as a WorkManager coroutine job that takes an image either by file path or by content Uri,
 * copying a Uri source into a cache file first. It reads the image's bounds, EXIF rotation and
 * byte size, and compares them with ProcessParams built from the same input data. An image that
 * already fits is returned unchanged; otherwise a temp copy is resized, recompressed and shrunk in
 * a loop until it matches the target size. doWork reports the result as Result.success with output
 * Data holding a success flag, the output path and, on failure, an error code.
 */
package com.gardenor.util.resource.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.imageprocessing.ImageResult
import app.util5.getPreferredCacheDir
import capture.CompressFormats
import capture.ImageFileProcessor
import capture.ImageMetadata
import capture.ProcessParams
import exif.ExifReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.copyStreamToFile
import work.input.InputDataDelegate
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.UUID

internal class ImageProcessWorker(
    context: Context, params: WorkerParameters
) : CoroutineWorker(context, params) {
    private val inputFilePathDelegate = InputDataDelegate<String?>(FILE_PATH_INPUT, null)
    private val inputUriDelegate = InputDataDelegate<String?>(URI_INPUT, null)

    private val inputFilePath: String? by inputFilePathDelegate
    private val inputUri: String? by inputUriDelegate

    private val processor = ImageFileProcessor(context)

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Set only when the file is a private copy made from the Uri, so only that copy may be
        // deleted after processing; a caller's file path is never deleted here.
        var canBeRemoved = false
        // A file path takes precedence over a Uri when both are given; with neither, file stays
        // null.
        val file = when {
            inputFilePath != null -> File(inputFilePath!!)
            inputUri != null -> {
                canBeRemoved = true
                val uri = Uri.parse(inputUri!!)
                val dir = applicationContext.getPreferredCacheDir(true)
                    ?.takeIf { it.exists() || it.mkdirs() }
                // The random UUID gives each run its own cache file name under the result prefix.
                var tempFile = dir?.let { File(dir, "$RESULT_PREFIX${UUID.randomUUID()}") }
                // The copy is kept only if the stream opened and copyStreamToFile returned true; a
                // null stream or a FileNotFoundException makes tempFile null.
                tempFile = tempFile?.takeIf {
                    try {
                        applicationContext.contentResolver.openInputStream(uri)
                            ?.let { copyStreamToFile(tempFile!!, it) } == true
                    } catch (e: FileNotFoundException) {
                        Log.w(this@ImageProcessWorker::class.java.simpleName, "Unable to open gallery file for uri $uri", e)
                        false
                    }
                }
                tempFile
            }

            else -> null
        }

        // With no usable file the error code is 0 and there is no path; on a processing error the
        // input file itself is reported as the output path.
        val (errorCode, outputFile) = if (file != null) {
            val params = ProcessParams(inputData)
            when (val result = processFile(file, params)) {
                is ImageResult.Success -> null to result.file
                is ImageResult.Error -> {
                    result.error?.also { Log.w(this@ImageProcessWorker::class.java.simpleName, it) }
                    result.code to file
                }
            }
        } else 0 to null

        var outputPath: String? = null
        try {
            // Canonical files are compared so that the copy is not deleted when processing
            // returned it unchanged as the result; canonicalFile can throw IOException, hence the
            // try.
            if (canBeRemoved && file?.canonicalFile != outputFile?.canonicalFile) file?.delete()
            outputPath = outputFile?.canonicalPath
        } catch (e: IOException) {
            Log.w(this@ImageProcessWorker::class.java.simpleName, e)
        }

        Data.Builder().apply {
            // A null errorCode means success; any non-null code, including 0, is reported as a
            // failure.
            val values = if (errorCode == null) arrayOf(
                SUCCESS_OUTPUT to true,
                FILE_PATH_OUTPUT to outputPath
            ) else arrayOf(
                SUCCESS_OUTPUT to false,
                ERROR_CODE_OUTPUT to errorCode,
                FILE_PATH_OUTPUT to outputPath
            )

            values.forEach {
                put(it.first, it.second)
            }
        }.build().let { Result.success(it) }
    }

    private fun processFile(file: File, params: ProcessParams): ImageResult {
        // Error codes used here are 0 for a missing or unreadable file, 1 when the temp copy
        // fails, 2 for an image smaller than the target and 3 for any exception.
        if (!file.exists() || !file.canRead()) return ImageResult.Error(
            file, 0, IllegalArgumentException("File $file is invalid")
        )
        return try {
            val metadata = try {
                // inJustDecodeBounds fills outWidth, outHeight and outMimeType without allocating
                // pixels.
                BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    .also { BitmapFactory.decodeFile(file.canonicalPath, it) }
                    .let {
                        val format = CompressFormats.toCompressFormat(it.outMimeType)
                        // 1 is the EXIF normal orientation, kept when reading the rotation fails.
                        var orientation = 1

                        try {
                            orientation = ExifReader(file.path).readRotation()
                        } catch (e: IOException) {
                            // Keeps the default value
                        }

                        ImageMetadata(it.outWidth, it.outHeight, file.length(), format, orientation)
                    }.let { metadata ->
                        if (metadata.width < params.targetSize.width || metadata.height < params.targetSize.height)
                            // Because let is inline, this return leaves processFile at once rather
                            // than only the lambda.
                            return ImageResult.Error(
                                file, 2, null
                            )
                        else metadata
                    }
            } catch (e: Exception) {
                return ImageResult.Error(
                    file, 3, e
                )
            }

            val maxDimension = maxOf(metadata.width, metadata.height)
            // When all three checks pass, the original file is returned and no copy is made.
            if (maxDimension <= params.maxDimension &&
                metadata.matchesTargetSize(params) &&
                metadata.matchesTargetQuality(params)
            ) {
                return ImageResult.Success(file)
            }

            val fileToProcess = processor.copyToTempFile(file) ?: return ImageResult.Error(
                file, 1, IOException("Unable to copy file $file for processing")
            )

            val needResize = maxDimension > params.maxDimension

            //Start the process
            var bitmap: Bitmap? = if (needResize) processor.decodeScaled(fileToProcess, metadata, params) else null
            // decodeScaled may return null, in which case the image counts as not resized and is
            // decoded at full size below.
            val isResized = bitmap != null
            if (!metadata.matchesTargetSize(params)) {
                if (bitmap == null) bitmap = ImageFileProcessor.decodeSampled(fileToProcess, 1)
                // Without a resize, the bitmap is first re-saved with the target format and
                // quality.
                if (!isResized && !metadata.matchesTargetQuality(params)) {
                    ImageFileProcessor.saveBitmap(bitmap, fileToProcess, metadata, params.format)
                }
                //Explanation: sometimes the file size is reduced slightly with quality
                // Thus we try to apply a larger (80%) downscale and repeat until we hit the target
                while (!metadata.matchesTargetSize(params)) {
                    // The factor is re-derived on each pass from the file's new length, e.g. max
                    // 500000 bytes and current 1000000 bytes give 0.5 × 0.8 = 0.4.
                    val scaleFactor = params.maxFileSize.toDouble() / metadata.fileSize * 4.0 / 5.0

                    bitmap = ImageFileProcessor.scaleAndSave(bitmap!!, fileToProcess, metadata, params, scaleFactor)
                    metadata.fileSize = fileToProcess.length()
                }
            }

            if (!metadata.matchesTargetQuality(params))
                ImageFileProcessor.saveBitmap(bitmap, fileToProcess, metadata, params.format)
            // Recycling frees the bitmap's pixel memory before the worker returns the processed
            // copy.
            if (bitmap != null && !bitmap.isRecycled) bitmap.recycle()
            ImageResult.Success(fileToProcess)
        } catch (e: Exception) {
            ImageResult.Error(file, 3, e)
        }
    }

    /**
     * Keys shared with the enqueuing code: the two inputs select the source and the three outputs
     * describe the result.
     */
    companion object {
        private const val SUCCESS_OUTPUT = "success"
        private const val FILE_PATH_OUTPUT = "outputFilePath"
        private const val ERROR_CODE_OUTPUT = "errorCode"
        private const val RESULT_PREFIX = "result_"

        internal const val FILE_PATH_INPUT = "inputFilePath"
        internal const val URI_INPUT = "inputUri"
    }
}
