/*
 * Sizes the top spacer to half the tag card's measured height and places the title that far down
 * plus the adapter's spacing. A 120 px card gives a 60 px spacer and a top margin of 60 plus
 * spacing. It must run after the card is laid out, otherwise height reads 0.
 */
package app.frequent

import android.widget.Space
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

class TagLayoutSpacerRunnable(
	private val tagLayout : CardView,
	private val topSpace : Space,
	private val titleView : TextView,
	private val adapter : FrequentUsedAdapter
) : Runnable {
	override fun run() {
		val height = tagLayout.height
		val topSpaceLayoutParams = topSpace.layoutParams as ConstraintLayout.LayoutParams
		val spacerHeight = height/2
		topSpaceLayoutParams.height = spacerHeight
		topSpace.layoutParams = topSpaceLayoutParams
		(titleView.layoutParams as ConstraintLayout.LayoutParams).run {
			topMargin = spacerHeight + adapter.spacing
			titleView.layoutParams = this
		}
	}
}
