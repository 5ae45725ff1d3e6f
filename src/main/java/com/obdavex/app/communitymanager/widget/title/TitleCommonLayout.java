/*
 * Provides a reusable title bar. Constructing it inflates a shared layout into this FrameLayout
 * and looks up the left, centre, right and search subviews once, keeping them in fields. Callers
 * then style the bar through the getters, which return those views directly, and through the two
 * color setters, which resolve color resource ids. Both constructors run the same initView, so the
 * fields are set before any getter can be called.
 */
package com.obdavex.app.communitymanager.widget.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.communitymanager.R;

public class TitleCommonLayout extends FrameLayout {

	// 总view
	private RelativeLayout title_bar_layout;
	// 左侧view
	private RelativeLayout title_bar_left_layout;
	// 中间view
	private RelativeLayout title_bar_content_layout;
	// 右侧view
	private RelativeLayout title_bar_right_layout;
	// 左侧文本
	private TextView title_bar_left_txt;
	// 右侧文本
	private TextView title_bar_right_txt;
	// 右侧图片
	private ImageView title_bar_right_icon_1, title_bar_right_icon_2;
	// 标题文本
	private TextView title_bar_title_txt;

	//分割线
	private View title_bar_separate_line;
	// 搜索输入
	private EditText title_bar_edit;
	/**
	 * Search icon and clear button of the search field, looked up from the same layout as the text
	 * views.
	 */
	private ImageView title_bar_edit_icon, title_bar_edit_cancel;
	private LinearLayout title_bar_content_edit_layout;

	/**
	 * The getters return the live views, so changes that callers make appear in the bar at once.
	 */
	public RelativeLayout getTitle_bar_layout() {
		return title_bar_layout;
	}

	public RelativeLayout getTitle_bar_left_layout() {
		return title_bar_left_layout;
	}

	public RelativeLayout getTitle_bar_content_layout() {
		return title_bar_content_layout;
	}

	public RelativeLayout getTitle_bar_right_layout() {
		return title_bar_right_layout;
	}

	public TextView getTitle_bar_left_txt() {
		return title_bar_left_txt;
	}

	public TextView getTitle_bar_right_txt() {
		return title_bar_right_txt;
	}

	public ImageView getTitle_bar_right_icon_1() {
		return title_bar_right_icon_1;
	}

	public ImageView getTitle_bar_right_icon_2() {
		return title_bar_right_icon_2;
	}

	public TextView getTitle_bar_title_txt() {
		return title_bar_title_txt;
	}

	public EditText getTitle_bar_edit() {
		return title_bar_edit;
	}

	public ImageView getTitle_bar_edit_icon() {
		return title_bar_edit_icon;
	}

	public ImageView getTitle_bar_edit_cancel() {
		return title_bar_edit_cancel;
	}

	/**
	 * Kept for resource lookups in the color setters, and assigned before initView uses it to
	 * inflate.
	 */
	private Context context;

	public LinearLayout getTitle_bar_content_edit_layout() {
		return title_bar_content_edit_layout;
	}

	/**
	 * For creation in code; the attribute constructor below serves XML inflation, and both end in
	 * initView.
	 */
	public TitleCommonLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public View getTitle_bar_separate_line() {
		return title_bar_separate_line;
	}

	public TitleCommonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * Inflating with this as the parent attaches the layout's views as children, which is why the
	 * findViewById calls that follow can search this view itself; an id missing from the layout
	 * leaves its field null.
	 */
	private void initView() {
		View.inflate(context, R.layout.card_title_layout, this);
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_left_layout = (RelativeLayout) findViewById(R.id.title_bar_left_layout);
		title_bar_content_layout = (RelativeLayout) findViewById(R.id.title_bar_content_layout);
		title_bar_right_layout = (RelativeLayout) findViewById(R.id.title_bar_right_layout);
		title_bar_left_txt = (TextView) findViewById(R.id.title_bar_left_txt);
		title_bar_right_txt = (TextView) findViewById(R.id.title_bar_right_txt);
		title_bar_right_icon_1 = (ImageView) findViewById(R.id.title_bar_right_icon_1);
		title_bar_right_icon_2 = (ImageView) findViewById(R.id.title_bar_right_icon_2);
		title_bar_title_txt = (TextView) findViewById(R.id.title_bar_title_txt);
		title_bar_edit = (EditText) findViewById(R.id.title_bar_edit);
		title_bar_edit_icon = (ImageView) findViewById(R.id.title_bar_edit_icon);
		title_bar_edit_cancel = (ImageView) findViewById(R.id.title_bar_edit_cancel);
		title_bar_content_edit_layout = (LinearLayout) findViewById(R.id.title_bar_content_edit_layout);
		title_bar_separate_line = findViewById(R.id.title_bar_separate_line);
	}

	/**
	 * 设置title字体的颜色
	 * 
	 * @param colorId
	 */
	public void setTitleTextColor(int colorId) {
		// colorId is a color resource id, not a color value; a negative id or a missing title view
		// makes the call do nothing.
		if (title_bar_title_txt != null && context != null && colorId > -1)
			title_bar_title_txt.setTextColor(context.getResources().getColor(colorId));
	}

	/**
	 * 设置title背景颜色
	 * 
	 * @param colorId
	 */
	public void setTitleBackGround(int colorId) {
		// Same rules as setTitleTextColor, applied to the background of the whole bar.
		if (title_bar_layout != null && context != null && colorId > -1)
			title_bar_layout.setBackgroundColor(context.getResources().getColor(colorId));
	}

	

}
