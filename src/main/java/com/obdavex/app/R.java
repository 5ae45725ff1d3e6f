package com.obdavex.app;

public final class R {

	public static final class string {
		public static final int app_name = 2131230788;
	}
	public static final class mipmap {
		public static final int ic_launcher = 2130903047;
	}
	public static final class layout {
		public static final int download_progress_layout = 2130968647;
	}
	public static final class id {
		public static final int download_icon = 2131624288;
		public static final int download_btn_cancel = 2131624289;
		public static final int download_btn_layout = 2131624290;
		public static final int download_btn_start = 2131624291;
		public static final int download_btn_pause = 2131624292;
		public static final int download_progressbar = 2131624293;
		public static final int download_tip_value = 2131624294;
		public static final int download_progressbar_value = 2131624295;
	}
	public static final class drawable {
		public static final int download_cancel = 2130837613;
		public static final int download_pause = 2130837614;
		public static final int download_start = 2130837615;
		public static final int ic_launcher = 2130837622;
	}
	public static final class color {
		public static final int normal_gray = 2131558488;
		public static final int normal_bg = 2131558486;
		public static final int normal_gold = 2131558487;
		public static final int detail_gray = 2131558440;
		public static final int transparent = 2131558523;
		public static final int normal_line = 2131558489;
		public static final int share_text_color = 2131558512;
		public static final int grey = 2131558468;
		public static final int black = 2131558417;
		public static final int agent_order_check_btn_bg_left = 2131558409;
		public static final int white = 2131558538;
		public static final int detail_title_gray = 2131558441;
		public static final int normal_press_color = 2131558490;
		public static final int grey2 = 2131558469;
	}

}
