package com.gardenor.food.recipe.photo

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import backend.BackendServer
import com.enki.Enki750g.R
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.google.firebase.provider.FirebaseInitProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A captured picture is sent by the app's upload worker, built by the app's own worker factory. */
@RunWith(RobolectricTestRunner::class)
class SendRecipeImageTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer()

    @Before
    fun startBackend() {
        // The process starts Firebase (the app's crash log) through its provider, as on a phone.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
        backend.start(app.resources.getInteger(R.integer.backend_port))
    }

    @After
    fun stopBackend() = backend.stop()

    /** The worker with the input SendPicture gives it. */
    private fun upload(file: File, token: String) = runBlocking {
        TestListenableWorkerBuilder<SendRecipeImageWorker>(app)
            .setWorkerFactory((app as Configuration.Provider).workManagerConfiguration.workerFactory)
            .setInputData(workDataOf("userToken" to token, "userId" to 2L, "recipeId" to 102L, "recipeTitle" to "Gratin", "imageFilePath" to file.canonicalPath))
            .build()
            .doWork()
    }

    @Test
    fun aSignedInUsersPictureReachesTheRecipesPhotos() = runBlocking {
        val api = AuthentifiedAction.get(app).commentService
        val before = api.getRecipePhotos(102, 1).items.size
        val picture = File(app.cacheDir, "capture.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -39)) }

        assertEquals(ListenableWorker.Result.success(), upload(picture, "token-louis"))
        assertEquals(before + 1, api.getRecipePhotos(102, 1).items.size)

        // A refused token fails for good and says it was the sign-in; a missing file sends nothing.
        val refused = upload(picture, "token-foreign")
        assertTrue(refused is ListenableWorker.Result.Failure && refused.outputData.getBoolean("isAuthError", false))
        assertEquals(ListenableWorker.Result.failure(), upload(File(app.cacheDir, "gone.jpg"), "token-louis"))
        assertEquals(before + 1, api.getRecipePhotos(102, 1).items.size)
    }
}
