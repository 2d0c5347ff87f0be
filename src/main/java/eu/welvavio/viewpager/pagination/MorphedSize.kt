/*
 * Holds one pager dot's padding, corner radius and drawn size.
 */
package eu.welvavio.viewpager.pagination

import androidx.compose.ui.unit.Dp

/**
 * Built per dot by sizeMorphing from its animated size.
 */
data class MorphedSize(
    val padding: DpRectangle,
    val cornerSize: Dp,
    val indicator: DpRectangle
)
