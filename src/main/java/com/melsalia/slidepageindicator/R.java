package com.melsalia.slidepageindicator;

public final class R {

	public static final class string {
		public static final int app_name = 2131230788;
	}

	public static final class drawable {
		public static final int circle_indicator_solid = 2130837608;
		public static final int circle_indicator_stroke = 2130837609;
	}

	public static final class id {
		public static final int circle = 2131623976;
		public static final int fraction = 2131623977;
	}
	public static final class attr {
		public static final int indicator_spacing = 2130772127;
		public static final int indicator_type = 2130772128;
	}
	public static final class styleable {
		public static final int CirclePageIndicator_indicator_spacing = 0;
		public static final int CirclePageIndicator_indicator_type = 1;
		public static final int[] CirclePageIndicator = new int[]{2130772127, 2130772128};
	}

}
