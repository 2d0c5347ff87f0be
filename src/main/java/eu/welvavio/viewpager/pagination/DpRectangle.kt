package eu.welvavio.viewpager.pagination

import androidx.compose.ui.unit.Dp

/**
 * Height and width of a rectangle, square when only the height is given.
 */
data class DpRectangle(
    val height: Dp,
    val width: Dp = height
)
