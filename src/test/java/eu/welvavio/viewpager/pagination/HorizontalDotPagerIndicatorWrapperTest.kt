/*
 * Renders the dot indicator headlessly and checks it pixel by pixel: each test composes
 * HorizontalDotPagerIndicatorWrapper with fixed pager values, render captures a PixelMap, dots
 * turns its middle row into runs of visible pixels, and assertDots compares those runs with
 * expected widths and alpha percentages.
 */
package eu.welvavio.viewpager.pagination

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PixelMap
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class HorizontalDotPagerIndicatorWrapperTest {

    /** Renders headless at density 1, so 1dp is 1px. */
    private fun render(content: @Composable () -> Unit): PixelMap {
        // Assigned inside the test block and read after it, so the captured image outlives
        // runComposeUiTest.
        lateinit var pixels: PixelMap
        runComposeUiTest {
            setContent(content)
            pixels = onRoot().captureToImage().toPixelMap()
        }
        return pixels
    }

    /** Width and middle colour of each visible dot along the row's middle line. */
    private fun PixelMap.dots(): List<Pair<Int, Color>> {
        val runs = mutableListOf<MutableList<Color>>()
        var inDot = false
        for (x in 0 until width) {
            val color = this[x, height / 2]
            // A new run starts only where a transparent pixel turns visible, so the gaps between
            // dots must be fully transparent or neighbouring dots merge into one run.
            if (color.alpha > 0f && !inDot) runs += mutableListOf<Color>()
            inDot = color.alpha > 0f
            if (inDot) runs.last() += color
        }
        // Samples the run's centre, e.g. index 5 of a 10-pixel run.
        return runs.map { it.size to it[it.size / 2] }
    }

    /** Alphas in percent; widths within half a pixel, as a dot of fractional size rasterizes. */
    private fun assertDots(widths: List<Double>, alphas: List<Int>, dots: List<Pair<Int, Color>>) {
        // Comparing the whole alpha list also checks the dot count, which the width check below
        // cannot do, since zip stops at the shorter list.
        assertEquals(alphas, dots.map { (it.second.alpha * 100).roundToInt() })
        widths.zip(dots) { width, dot -> assertEquals(width, dot.first.toDouble(), 0.5) }
    }

    @Test
    fun selectedPageDotIsLargeAndOpaque() {
        val pixels = render { HorizontalDotPagerIndicatorWrapper(3, currentPage = 1, targetPage = 1, currentPageOffsetFraction = 0f) }
        assertEquals(14, pixels.height)
        assertDots(listOf(8.0, 10.0, 8.0), listOf(10, 100, 10), pixels.dots())
    }

    @Test
    fun dotsFollowScrollAndFarTargetIsClamped() {
        // A quarter of the way toward page 1, dot 0 shrinks from 10 to 9.5 and dot 1 grows from 8
        // to 8.5.
        val scrolling = render { HorizontalDotPagerIndicatorWrapper(3, currentPage = 0, targetPage = 1, currentPageOffsetFraction = 0.25f) }
        // Alpha blends from the idle 10% to opaque: 0.1 + 0.9 * 0.75 and 0.1 + 0.9 * 0.25.
        assertDots(listOf(9.5, 8.5, 8.0), listOf(78, 33, 10), scrolling.dots())

        val farTarget = render { HorizontalDotPagerIndicatorWrapper(3, currentPage = 0, targetPage = 2, currentPageOffsetFraction = 0.25f) }
        // The target dot keeps the idle look, 8dp at 10%; the row is 14 + 12 + 12 wide.
        assertDots(listOf(9.5, 8.0, 8.0), listOf(78, 10, 10), farTarget.dots())
        assertEquals(38, farTarget.width)
    }

    @Test
    fun callerRestylesDots() {
        val pixels = render {
            HorizontalDotPagerIndicatorWrapper(3, 1, 1, 0f, indicatorColor = Color.Red, sizeMorphing = { size ->
                MorphedSize(DpRectangle(3.dp, 2.dp), 4.dp, DpRectangle(height = 8.dp, width = size * 2))
            })
        }
        val dots = pixels.dots()
        // The expected widths are the idle 8 and selected 10 doubled by the lambda's size * 2.
        assertEquals(listOf(16, 20, 16), dots.map { it.first })
        assertEquals(Color.Red, dots[1].second)
    }
}
