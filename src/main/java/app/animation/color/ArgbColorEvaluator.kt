/*
 * Wraps the platform ArgbEvaluator as a typed Int evaluator, so callers get a packed ARGB color
 * without casting.
 */
package app.animation.color

import android.animation.ArgbEvaluator
import android.animation.TypeEvaluator

object ArgbColorEvaluator : TypeEvaluator<Int> {

    private val argbEvaluator = ArgbEvaluator()

    override fun evaluate(fraction: Float, startValue: Int, endValue: Int): Int {
        return argbEvaluator.evaluate(fraction, startValue, endValue) as Int
    }
}
