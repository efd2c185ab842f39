/*
 * Supplies the Material colour scheme wrapper and two colours converted to Long for Java callers.
 */
package app.network

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's colours; activeColor and inactiveColor are packed colour values for the Java parts. */
object AppTheme {
    @JvmField
    val activeColor: Long = Color(0xFF1B7F3B).value.toLong()

    @JvmField
    val inactiveColor: Long = Color(0xFFB3261E).value.toLong()

    @JvmStatic
    @Composable
    fun ProvideTheme(content: @Composable () -> Unit) {
        MaterialTheme(
            colorScheme = lightColorScheme(primary = Color(0xFF1F5FAF), secondary = Color(0xFF3C6E71)),
            content = content
        )
    }
}
