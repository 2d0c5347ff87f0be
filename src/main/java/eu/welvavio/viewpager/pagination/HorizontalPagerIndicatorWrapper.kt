package eu.welvavio.viewpager.pagination

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs

/**
 * Indicator for a scrolling Pager
 *
 * @param pageCount pager pages count
 * @param currentPage current active page
 * @param targetPage target active page
 * @param currentPageOffsetFraction offset within the current active page
 * @param modifier Modifier to be applied to the layout
 * @param indicatorColor Default color of the indicator
 * @param unselectedIndicatorSize Indicator size for non selected state
 * @param selectedIndicatorSize Indicator size for selected state
 * @param indicatorPadding Padding size
 */
@Composable
fun HorizontalDotPagerIndicatorWrapper(
    pageCount: Int,
    currentPage: Int,
    targetPage: Int,
    currentPageOffsetFraction: Float,
    modifier: Modifier = Modifier,
    indicatorColor: Color = Color.DarkGray,
    unselectedIndicatorSize: Dp = 8.dp,
    selectedIndicatorSize: Dp = 10.dp,
    indicatorPadding: Dp = 2.dp,
    sizeMorphing: (Dp) -> MorphedSize = { size ->
        MorphedSize(
            padding = run {
                // Vertical padding centres the dot in the row. With the defaults (selected 10,
                // padding 2), an 8dp dot gets (10 + 4 - 8) / 2 = 3dp above and below, so 8 + 6
                // fills the 14dp row.
                val height = (selectedIndicatorSize + indicatorPadding * 2 - size) / 2
                // Horizontal gap grows with the dot: 8dp gives 2dp on each side, 10dp gives 2.5dp.
                val width = size / 4
                DpRectangle(height, width)
            },
            cornerSize = size / 2,
            indicator = DpRectangle(size)
        )
    }
) {
    // Row height is fixed to the largest dot plus padding on both sides, so a growing dot never
    // changes the row height.
    Row(
        modifier = modifier
            .wrapContentSize()
            .height(height = selectedIndicatorSize + indicatorPadding * 2),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (i in 0 until pageCount) {
            // Only the current and target dots animate; every other dot keeps the same size and
            // color.
            val (color, size) = if (currentPage == i || targetPage == i) {
                val page = currentPage - i
                // Distance of dot i from the scroll position. With fraction 0.25, the current dot
                // gets 0.25 and the next dot gets |-1 + 0.25| = 0.75.
                val pageOffset = abs(page + currentPageOffsetFraction)

                // Clamped so dots further than one page away get 0, which means unselected size
                // and the idle 10% alpha.
                val offsetPercentage = 1f - pageOffset.coerceIn(0f, 1f)
                // Linear blend of the two sizes: with offset 0.25, 8 + 2 × 0.75 = 9.5dp.
                val positionSize =
                    unselectedIndicatorSize + (selectedIndicatorSize - unselectedIndicatorSize) * offsetPercentage
                val animatedColor = indicatorColor.copy(alpha = 0.1f + 0.9f * offsetPercentage)

                animatedColor to positionSize
            } else {
                // Idle dots are drawn faintly at 10% alpha.
                indicatorColor.copy(0.1f) to unselectedIndicatorSize
            }

            val morph = sizeMorphing(size)
            Box(
                modifier = Modifier
                    .padding(
                        horizontal = morph.padding.width,
                        vertical = morph.padding.height
                    )
                    .clip(RoundedCornerShape(morph.cornerSize))
                    .background(color)
                    .width(morph.indicator.width)
                    .height(morph.indicator.height)
            )
        }
    }
}
