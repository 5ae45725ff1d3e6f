package update.dialog.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the upgrade dialog library's UpgradeDialog: a dialog built in code from an
 * UpgradeDialogBuilder: on a white rounded card, the icon, the title, the content text and the
 * buttons one under the other; cancelable as the builder says. create() gives null when there is
 * no live activity to show it on.
 */
public class UpgradeDialog extends Dialog {

    public static UpgradeDialog create(Activity activity, UpgradeDialogBuilder builder) {
        if (activity == null || activity.isFinishing() || builder == null) {
            return null;
        }
        return new UpgradeDialog(activity, builder);
    }

    private UpgradeDialog(Context context, UpgradeDialogBuilder builder) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(20), dp(20), dp(20), dp(20));
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(dp(8));
        root.setBackground(card);

        if (builder.icon != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(builder.icon);
            root.addView(icon);
        }
        if (!TextUtils.isEmpty(builder.title)) {
            root.addView(text(builder.title, builder.titleColor, Color.BLACK, 18));
        }
        if (!TextUtils.isEmpty(builder.content)) {
            root.addView(text(builder.content, builder.contentColor, Color.DKGRAY, 15));
        }
        for (final UpgradeDialogBuilder.UpgradeButtonBuilder b : builder.buttons) {
            TextView button = text(b.text, b.textColor, Color.WHITE, 16);
            button.setPadding(dp(12), dp(10), dp(12), dp(10));
            if (b.backgroundRes != 0) {
                button.setBackgroundResource(b.backgroundRes);
            }
            button.setOnClickListener(b.clickListener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(16);
            root.addView(button, params);
        }
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private TextView text(String text, int colorRes, int defaultColor, int sp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(colorRes != 0 ? ContextCompat.getColor(getContext(), colorRes) : defaultColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(8), 0, 0);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
