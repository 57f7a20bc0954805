package com.daimajia.easing.b;

public class b_2 extends com.daimajia.easing.a_2 {

	private a_2 c;
	private c b;

	public b_2(float overshootOrAmplitude) {
		super(overshootOrAmplitude);
		c = new a_2(overshootOrAmplitude);
		b = new c(overshootOrAmplitude);
	}

	@Override
	public Float a(float time, float start, float end, float duration) {

		// Each half stretches its time over the full duration; with duration 1, time 0.75 passes
		// 0.5 to b.
		if (time < duration *0.5){

			return 0.5f * c.a(2*time, 0f, end, duration)+start;
		}
		else{
			// The second half starts at 0.5*end, where the first half ends.
			return 0.5f*b.a(2*time-duration, 0f, end, duration)+0.5f*end+start;
		}
	}
}
