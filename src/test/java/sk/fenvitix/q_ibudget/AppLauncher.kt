package sk.fenvitix.q_ibudget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.core.widget.ContentLoadingProgressBar
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import sk.fenvitix.q_ibudget.ui.MainActivity

/**
 * Starts the app in its host, as its users run it, and writes a screenshot; not a test, so the
 * test command leaves it out (its name matches no test pattern). Robolectric creates the
 * application from the manifest and launches MainActivity, whose refresh reaches the budget API at
 * NetworkModule's base URL:
 *
 *   mvn -q test -Dtest=AppLauncher [-Dlaunch.orientation=landscape] [-Dlaunch.screenshot=FILE] [-Dlaunch.seconds=N]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun launch() {
        val landscape = System.getProperty("launch.orientation") == "landscape"
        val screenshot = File(System.getProperty("launch.screenshot", if (landscape) "landscape.png" else "portrait.png"))
        val seconds = System.getProperty("launch.seconds", "20").toLong()
        RuntimeEnvironment.setQualifiers(if (landscape) "w780dp-h400dp-land-hdpi" else "w400dp-h780dp-port-hdpi")

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val decor = activity.window.decorView
        try {
            idleUntil(seconds * 1000) { views(decor).none { it is ContentLoadingProgressBar && it.isShown } }
        } catch (e: IllegalStateException) {
            println("The data did not arrive in $seconds s; the screenshot shows the screen as it is.")
        }
        // Three more seconds of the app's clock, as a user looks on: passing snackbars go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        screenshot.absoluteFile.parentFile.mkdirs()
        screenshot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot written to ${screenshot.absolutePath}")
    }
}
