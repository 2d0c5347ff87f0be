/*
 * Opens a desktop window with a five-page pager above the dot indicator, which is passed the pager
 * state's values on each recomposition, so it follows swipes.
 */
package eu.welvavio.viewpager.pagination

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.singleWindowApplication

fun main() = singleWindowApplication(title = "Pager indicator") {
    val state = rememberPagerState { 5 }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Weight 1f gives the pager the height the indicator leaves; labels show page + 1 because
        // pages count from zero.
        HorizontalPager(state, Modifier.weight(1f)) { page -> BasicText("${page + 1}") }
        HorizontalDotPagerIndicatorWrapper(
            pageCount = state.pageCount,
            currentPage = state.currentPage,
            targetPage = state.targetPage,
            currentPageOffsetFraction = state.currentPageOffsetFraction
        )
    }
}
