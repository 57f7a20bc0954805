/*
 * Combines the bounce-in and bounce-out easings: the first half of duration runs bounce-in and the
 * second runs bounce-out, each at double speed and scaled by one half.
 */
package com.daimajia.easing.b;

import com.daimajia.easing.bounce.BounceEaseIn;
import com.daimajia.easing.bounce.BounceEaseOut;

public class b_2 extends com.daimajia.easing.BaseEasingMethod {

	private BounceEaseIn c;
	private BounceEaseOut b;

	public b_2(float overshootOrAmplitude) {
		super(overshootOrAmplitude);
		c = new BounceEaseIn(overshootOrAmplitude);
		b = new BounceEaseOut(overshootOrAmplitude);
	}

	@Override
	public Float calculate(float time, float start, float end, float duration) {

		if (time < duration *0.5){

			return 0.5f * c.calculate(2*time, 0f, end, duration)+start;
		}
		else{
			// Time is shifted back by duration, so time = duration/2 gives bounce-out a time of 0,
			// and half of end is then added on top.
			return 0.5f*b.calculate(2*time-duration, 0f, end, duration)+0.5f*end+start;
		}
	}
}
