/*
 * Builds a custom action bar as a RelativeLayout with a centred single-line title and a square
 * left button. Each constructor sets the default button style and then calls init, which reads the
 * XML attributes and creates both child views in code. setTitle and the left-button setters change
 * those views afterwards. The button style read from XML decides whether the button shows and
 * which icon it carries.
 */
package cn.quademex.base.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseres.ActionBarStyleables;
import baseres.ActionBarStyles;

import commonres.CommonDrawables;

import util.DensityUtils;

public class ActionBarView extends RelativeLayout {
    public Context context;
    public int buttonStyle;
    public String titleString;

    public ImageView leftButton;
    public TextView titleTextView;

    public ActionBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Style 1 stays in force when attrs is null, because readAttributes then changes nothing.
        buttonStyle = 1;
        init(context, attrs);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonStyle = 1;
        init(context, attrs);
    }

    /**
     * 读取属性
     *
     * @param attrs 属性集合
     */
    public final void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray tya = context.obtainStyledAttributes(attrs, ActionBarStyleables.ActionBarView);
            titleString = tya.getString(ActionBarStyleables.ActionBarView_title);
            // A missing buttonStyle attribute also falls back to 1.
            buttonStyle = tya.getInt(ActionBarStyleables.ActionBarView_buttonStyle, 1);
            tya.recycle();
        }
    }

    public final void init(Context context, AttributeSet attrs) {
        // This must be assigned before readAttributes runs, because that method reads attributes
        // through this field.
        this.context = context;
        readAttributes(attrs);
        // 初始化Title
        titleTextView = new TextView(this.context);
        if (!TextUtils.isEmpty(titleString)) {
            titleTextView.setText(titleString);
        }
        // The 100dp side margins keep the centred title clear of the left button, which takes 5dp
        // plus 32dp. A title that is too long is cut with an ellipsis in its middle.
        int titleMargin = DensityUtils.dpToPx(this.context, 100.0F);

        titleTextView.setTextAppearance(ActionBarStyles.ActionBarTitleText);

        LayoutParams titleLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleTextView.setSingleLine();
        titleTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        titleLayoutParams.setMargins(titleMargin, 0, titleMargin, 0);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(titleTextView, titleLayoutParams);
        leftButton = new ImageView(this.context);
        int leftMargin = DensityUtils.dpToPx(this.context, 5.0F);
        int buttonSize = DensityUtils.dpToPx(this.context, 32.0F);
        LayoutParams leftParams = new LayoutParams(buttonSize, buttonSize);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftParams.setMargins(leftMargin, 0, 0, 0);
        leftButton.setBackgroundResource(CommonDrawables.action_bar_button_bg);
        addView(leftButton, leftParams);

        // A style below 1 hides the button, and 1 or 2 picks an icon. A style above 2 leaves the
        // button visible with only its background drawable.
        if (buttonStyle < 1) {
            leftButton.setVisibility(GONE);
        }
        switch (buttonStyle) {
            case 1:
                leftButton.setImageResource(baseres.ActionBarDrawables.left_button_icon);
                break;
            case 2:
                leftButton.setImageResource(baseres.ActionBarDrawables.left_button_icon_alt);
                break;
            default:
                break;
        }
    }

    public void setTitle(String title) {
        // A null title is stored and shown as an empty string.
        if (title == null) {
            this.titleString = "";
        } else {
            this.titleString = title;
        }
        // setText is skipped when the shown text already matches, so an unchanged title causes no
        // text update.
        if (!titleTextView.getText().toString().equals(titleString)) {
            titleTextView.setText(titleString);
        }
    }

    /**
     * 设置左侧按钮的背景
     *
     * @param resId 图片资源ID
     */
    public void setLeftButtonBackgroundResource(int resId) {
        leftButton.setBackgroundResource(resId);
    }

    /**
     * 设置左侧按钮的点击监听事件
     *
     * @param leftListener 左侧按钮的点击监听事件
     */
    public void setLeftButtonClickListener(OnClickListener leftListener) {
        // This guards against a null button, although init always creates the button during
        // construction.
        if (leftButton != null) {
            leftButton.setOnClickListener(leftListener);
        }
    }
}
