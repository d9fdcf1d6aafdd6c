/*
 * Shows a bottom sheet of account options and two underlined legal links, and reports the user's
 * choice to a SheetListener. onCreateView inflates the layout, binds the views, routes every click
 * to one shared listener and underlines three labels, and onCreateDialog makes the window
 * transparent. Tapping an option sets choiceMade, dismisses the sheet and calls the matching
 * callback. onDismiss reports onDismissed only when no option was chosen, then clears the flag.
 * The two legal links open YSWebviewActivity with a url extra and leave the sheet open.
 */
package com.bridevan.score.mine.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.BoolRes;
import app.res.LayoutRes;
import app.res.StringRes;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bridevan.score.web.YSWebviewActivity;

import util.AppConstants;

public class ProfileOptionsSheet extends BottomSheetDialogFragment {
  public RelativeLayout optionLayoutOne;
  public RelativeLayout optionLayoutTwo;
  public RelativeLayout optionLayoutThree;

  public TextView optionLabelOne;
  public TextView userAgreementText;
  public TextView privacyPolicyText;
  public ImageView closeButton;

  /**
   * Receiver of all reports. It stays null until setCallback is called, and every call site checks
   * it, so without one, clicks still dismiss the sheet but notify no one.
   */
  public SheetListener callback = null;
  /**
   * True between an option click and the following onDismiss, which keeps that dismissal from also
   * being reported as onDismissed.
   */
  public boolean choiceMade = false;

  /**
   * One listener serves all seven clickable views and tells them apart by identity against the
   * fields bound in onCreateView.
   */
  public final View.OnClickListener clickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (view == closeButton) {
            dismiss();
          } else if (view == userAgreementText) {
            Intent intent = new Intent(getContext(), YSWebviewActivity.class);
            intent.putExtra("url", AppConstants.USER_AGREEMENT_URL);
            startActivity(intent);
          } else if (view == privacyPolicyText) {
            Intent intent = new Intent(getContext(), YSWebviewActivity.class);
            intent.putExtra("url", AppConstants.PRIVACY_POLICY_URL);
            startActivity(intent);
          } else if (view == optionLabelOne) {
            // The flag is set before dismiss() so that onDismiss, which the dismissal triggers,
            // sees that a choice was made.
            choiceMade = true;
            dismiss();
            if (callback != null) callback.onOptionOne();
          } else if (view == optionLayoutOne) {
            choiceMade = true;
            dismiss();
            if (callback != null) callback.onOptionTwo();
          } else if (view == optionLayoutTwo) {
            choiceMade = true;
            dismiss();
            if (callback != null) callback.onOptionThree();
          } else if (view == optionLayoutThree) {
            choiceMade = true;
            dismiss();
            if (callback != null) callback.onOptionFour();
          }
        }
      };

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without attaching to container, because the dialog fragment attaches the returned
    // view itself.
    View optionsView = inflater.inflate(LayoutRes.profileOptionsSheet, container, false);
    optionLayoutOne = (RelativeLayout) optionsView.findViewById(StringRes.optionLayoutOne);
    optionLayoutTwo = (RelativeLayout) optionsView.findViewById(StringRes.optionLayoutTwo);
    optionLayoutThree = (RelativeLayout) optionsView.findViewById(StringRes.optionLayoutThree);

    optionLabelOne = (TextView) optionsView.findViewById(StringRes.optionLabelOne);
    userAgreementText = (TextView) optionsView.findViewById(StringRes.userAgreementText);
    privacyPolicyText = (TextView) optionsView.findViewById(StringRes.privacyPolicyText);
    closeButton = (ImageView) optionsView.findViewById(StringRes.closeButton);

    optionLayoutOne.setOnClickListener(clickListener);
    optionLayoutTwo.setOnClickListener(clickListener);
    optionLayoutThree.setOnClickListener(clickListener);
    optionLabelOne.setOnClickListener(clickListener);
    userAgreementText.setOnClickListener(clickListener);
    privacyPolicyText.setOnClickListener(clickListener);
    closeButton.setOnClickListener(clickListener);

    // Each label's current text is wrapped in a span running from 0 to its length, so the whole
    // label is underlined; text later set on these views as a plain string would lose the
    // underline.
    SpannableString s = new SpannableString(optionLabelOne.getText());
    s.setSpan(new UnderlineSpan(), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    optionLabelOne.setText(s);
    s = new SpannableString(userAgreementText.getText());
    s.setSpan(new UnderlineSpan(), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    userAgreementText.setText(s);
    s = new SpannableString(privacyPolicyText.getText());
    s.setSpan(new UnderlineSpan(), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    privacyPolicyText.setText(s);

    return optionsView;
  }

  @Override
  public int getTheme() {
    return BoolRes.bottomSheetTheme;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);

    Window window = dialog.getWindow();

    if (window != null) {
      // Clearing translucent navigation and asking the window to draw system bar backgrounds lets
      // it paint those bars itself, and the transparent background leaves only the inflated layout
      // visible.
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    return dialog;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);

    // Report a plain dismissal only when no option was chosen.
    if (!choiceMade && callback != null) callback.onDismissed();

    // Reset so that, if this instance is shown again, a plain dismissal is reported correctly.
    choiceMade = false;
  }

  public void setCallback(SheetListener listener) {
    callback = listener;
  }

  /**
   * Implemented by the host. The four option methods fire after an option click dismisses the
   * sheet, and onDismissed fires for any other dismissal.
   */
  public interface SheetListener {
    void onOptionOne();

    void onOptionTwo();

    void onOptionThree();

    void onOptionFour();

    void onDismissed();
  }
}
