/*
 * Animates a ColorStateList by blending only the default colors of both lists through
 * ArgbColorEvaluator.
 */
package app.animation.color

import android.animation.TypeEvaluator
import android.content.res.ColorStateList

object ColorStateListEvaluator : TypeEvaluator<ColorStateList> {

    override fun evaluate(fraction: Float, startValue: ColorStateList, endValue: ColorStateList): ColorStateList {
        val color = ArgbColorEvaluator.evaluate(
            fraction,
            startValue.defaultColor,
            endValue.defaultColor
        )
        // valueOf builds a list where every state shows the single blended color.
        return ColorStateList.valueOf(color)
    }
}
