/*
 * Adapts Compose layout, colour, divider and text calls to parameter types that Java code can
 * pass. Every Float becomes Dp through .dp. Every Long colour becomes a Color by reading its bits
 * as a ULong, and primary makes the reverse trip from a Color to a Long. HorizontalDivider and
 * TextComposable.Text also turn sentinel values and nullable arguments into the defaults of the
 * material3 calls they forward to.
 */
package app.network

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Compose APIs whose JVM names Java cannot call (value-class parameters mangle them), in a form
 * the Java composables call: colours as their packed Long, Dp as a Float.
 */
object ComposeInterop {
    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

    @JvmStatic
    fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    @JvmStatic
    fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

    /**
     * toLong keeps every bit of the ULong, so passing the result back through
     * Color(value.toULong()), as the wrappers here do, gives the same colour.
     */
    @JvmStatic
    fun primary(colorScheme: ColorScheme): Long = colorScheme.primary.value.toLong()

    /** A Long of 0 means the divider's default thickness colour; a thickness of 0 its default. */
    @JvmStatic
    @Composable
    fun HorizontalDivider(modifier: Modifier?, thickness: Float, color: Long) {
        // Because zero is the sentinel, an explicit zero thickness cannot be requested through
        // this wrapper. A null modifier becomes the empty Modifier.
        HorizontalDivider(
            modifier ?: Modifier,
            if (thickness == 0f) DividerDefaults.Thickness else thickness.dp,
            if (color == 0L) DividerDefaults.color else Color(color.toULong())
        )
    }
}

/** material3 Text in the argument order of its compiled form; sizes are left at their defaults. */
object TextComposable {
    @JvmStatic
    @JvmName("Text")
    @Composable
    fun Text(
        text: String,
        modifier: Modifier = Modifier,
        color: Long = Color.Unspecified.value.toLong(),
        fontSize: Long = 0L,
        fontStyle: FontStyle? = null,
        fontWeight: FontWeight? = null,
        fontFamily: FontFamily? = null,
        letterSpacing: Long = 0L,
        textDecoration: TextDecoration? = null,
        textAlign: TextAlign? = null,
        lineHeight: Long = 0L,
        overflow: Int = 1,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        onTextLayout: ((TextLayoutResult) -> Unit)? = null,
        style: TextStyle? = null
    ) {
        // Only overflow code 2 gives Ellipsis; the default 1 and any other code give Clip. A null
        // style is replaced by LocalTextStyle.current, read in the caller's composition. The
        // colour Long goes through the same bit conversion used elsewhere in this file.
        Text(
            text,
            modifier,
            color = Color(color.toULong()),
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            textDecoration = textDecoration,
            textAlign = textAlign,
            overflow = if (overflow == 2) TextOverflow.Ellipsis else TextOverflow.Clip,
            softWrap = softWrap,
            maxLines = maxLines,
            minLines = minLines,
            onTextLayout = onTextLayout,
            style = style ?: androidx.compose.material3.LocalTextStyle.current
        )
    }
}
