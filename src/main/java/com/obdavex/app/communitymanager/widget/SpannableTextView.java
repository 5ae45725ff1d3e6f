/*
 * TextView with a builder that composes its text from plain and clickable pieces. The builder
 * clears the target text, appends each piece in call order, and enableLinks installs the movement
 * method so ClickableSpan pieces respond to taps.
 */
package com.obdavex.app.communitymanager.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 协议文字要可以点击
 */
public class SpannableTextView extends TextView {
    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Builder builder() {
        return new Builder(this);
    }

    public static class Builder {
        private TextView textView;

        public Builder(@NonNull TextView textView) {
            this.textView = textView;
            // Each builder starts from empty text rather than adding to what was shown before.
            this.textView.setText("");
        }

        public Builder append(CharSequence text) {
            textView.append(text);
            return this;
        }

        public Builder appendLink(CharSequence text, ClickableSpan what) {
            SpannableString spannableString = new SpannableString(text);
            // The span covers the whole piece, and EXCLUSIVE_EXCLUSIVE keeps it from growing over
            // text inserted at either edge.
            spannableString.setSpan(what, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.append(spannableString);
            return this;
        }

        /**
         * Returns void, so it must end the chain; without it the links show but do not react to
         * taps.
         */
        public void enableLinks() {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

}
