/*
 * Static helpers that build custom AlertDialogs from inflated layouts, apply FontManager typefaces
 * and the given texts, and wire button clicks to dismiss the dialog and then call the supplied
 * listener. Each method creates the dialog, calls show() and only then setContentView with the
 * inflated view. All but showConfirmDialog then widen the window to the screen width divided by
 * 1.2 and center it. showMountTypeDialog also writes state: it stores the chosen mount type on the
 * current racquet, saves it, records a feed entry and sends the type to the service helper.
 */
package com.ixbetia.golfsense.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixbetia.golfsense.data.logic.DatabaseManager;
import com.ixbetia.golfsense.data.models.ZGAction_feedsBean;
import com.ixbetia.golfsense.ui.activities.HomeActivity;
import com.ixbetia.golfsense.ui.callbacks.NavigationListener;
import com.ixbetia.golfsense.ui.callbacks.RetryListener;
import com.ixbetia.ztennis.R;

public class DialogUtils {
   /**
    * Shows title s1, message s2 and a single button s3; the button only dismisses the dialog and
    * no callback is made.
    */
   public static void showPromptDialog(Context context, String s1, String s2, String s3) {
      final AlertDialog dialog = (new AlertDialog.Builder(context)).create();
      View dialogView = LayoutInflater.from(context).inflate(R.layout.prompt_dialog, null);
      // Layout params are set here because the view is inflated with a null parent and so gets
      // none of its own.
      dialogView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      TextView viewTxt = (TextView)dialogView.findViewById(R.id.title);
      viewTxt.setTypeface(FontManager.getInstance().getForzaBoldItalic());
      viewTxt.setText(s1);
      Button button = (Button)dialogView.findViewById(R.id.done);
      button.setTypeface(FontManager.getInstance().getAvenirHeavy());
      button.setText(s3);
      TextView text2 = (TextView)dialogView.findViewById(R.id.textView2);
      text2.setTypeface(FontManager.getInstance().getAvenirBook());
      text2.setText(s2);
      // The window is fetched before show(), but its attributes are changed only after show(),
      // further down.
      Window dialogWindow = dialog.getWindow();
      dialog.show();
      // Must follow show(): AlertDialog installs its own layout when first shown, which would
      // otherwise replace this view.
      dialog.setContentView(dialogView);
      button.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            dialog.dismiss();
         }
      });
      WindowManager.LayoutParams p = dialogWindow.getAttributes();
      // Width is the screen width over 1.2, truncated to an int; for example, 1080 px gives 900
      // px.
      p.width = (int)((float)ScreenUtil.getInstance().getScreenWidth(context) / 1.2F);
      dialogWindow.setAttributes(p);
      dialogWindow.setGravity(Gravity.CENTER);
   }

   /**
    * Untitled variant with message s2 and button s3; the window keeps its default size and
    * position, and a null listener is allowed.
    */
   public static void showConfirmDialog(Context context, String s2, String s3, final DialogConfirmListener listener) {
      final AlertDialog dialog = (new AlertDialog.Builder(context)).create();
      View dialogView = LayoutInflater.from(context).inflate(R.layout.prompt_dialog_no_title, null);
      Button button = (Button)dialogView.findViewById(R.id.done);
      button.setTypeface(FontManager.getInstance().getAvenirHeavy());
      button.setText(s3);
      TextView text2 = (TextView)dialogView.findViewById(R.id.textView2);
      text2.setTypeface(FontManager.getInstance().getRomanTypeface());
      text2.setText(s2);
      dialog.show();
      dialog.setContentView(dialogView);
      button.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            dialog.dismiss();
            // The dialog is dismissed before the listener runs; with a null listener the button
            // just closes it.
            if(listener != null) {
               listener.onConfirm();
            }

         }
      });
   }

   /**
    * Same as showPromptDialog, but the button also calls listener.onConfirm after dismissing; the
    * listener must not be null because it is called without a check.
    */
   public static void showPromptDialogWithAction(Context context, String s1, String s2, String s3, final DialogConfirmListener listener) {
      final AlertDialog dialog = (new AlertDialog.Builder(context)).create();
      View dialogView = LayoutInflater.from(context).inflate(R.layout.prompt_dialog, null);
      dialogView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      TextView viewTxt = (TextView)dialogView.findViewById(R.id.title);
      viewTxt.setTypeface(FontManager.getInstance().getForzaBoldItalic());
      viewTxt.setText(s1);
      Button button = (Button)dialogView.findViewById(R.id.done);
      button.setTypeface(FontManager.getInstance().getAvenirHeavy());
      button.setText(s3);
      TextView text2 = (TextView)dialogView.findViewById(R.id.textView2);
      text2.setTypeface(FontManager.getInstance().getAvenirBook());
      text2.setText(s2);
      Window dialogWindow = dialog.getWindow();
      dialog.show();
      dialog.setContentView(dialogView);
      button.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            dialog.dismiss();
            listener.onConfirm();
         }
      });
      WindowManager.LayoutParams p = dialogWindow.getAttributes();
      p.width = (int)((float)ScreenUtil.getInstance().getScreenWidth(context) / 1.2F);
      dialogWindow.setAttributes(p);
      dialogWindow.setGravity(Gravity.CENTER);
   }

   /**
    * Two-button dialog: cleTxt labels the cancel button, which only dismisses, and confirmTxt
    * labels the done button, which dismisses and then calls listener.onRetry when a listener is
    * given.
    */
   public static void showNotificationDialog(Context context, String title, String message, String cleTxt, String confirmTxt, final RetryListener listener) {
      final AlertDialog dialog = (new AlertDialog.Builder(context)).create();
      // Touches outside do not close it, but the back key still can because the dialog stays
      // cancelable, and that path calls no listener method.
      dialog.setCanceledOnTouchOutside(false);
      View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notification, null);
      dialogView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      TextView viewTxt = (TextView)dialogView.findViewById(R.id.title);
      viewTxt.setTypeface(FontManager.getInstance().getForzaBoldItalic());
      viewTxt.setText(title);
      TextView messageTxt = (TextView)dialogView.findViewById(R.id.notification_message);
      messageTxt.setTypeface(FontManager.getInstance().getAvenirBook());
      messageTxt.setText(message);
      Button cancle_btn = (Button)dialogView.findViewById(R.id.cancle_btn);
      cancle_btn.setText(cleTxt);
      cancle_btn.setTypeface(FontManager.getInstance().getAvenirHeavy());
      Button done_btn = (Button)dialogView.findViewById(R.id.done_btn);
      done_btn.setTypeface(FontManager.getInstance().getAvenirHeavy());
      done_btn.setText(confirmTxt);
      Window dialogWindow = dialog.getWindow();
      dialog.show();
      dialog.setContentView(dialogView);
      cancle_btn.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            dialog.dismiss();
         }
      });
      done_btn.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            dialog.dismiss();
            if(listener != null) {
               listener.onRetry();
            }

         }
      });
      WindowManager.LayoutParams p = dialogWindow.getAttributes();
      p.width = (int)((float)ScreenUtil.getInstance().getScreenWidth(context) / 1.2F);
      dialogWindow.setAttributes(p);
      dialogWindow.setGravity(Gravity.CENTER);
   }

   /**
    * Like showNotificationDialog, but both buttons report back: cancel calls onPrevious and done
    * calls onNext, each after dismissing and only if listener is non-null.
    */
   public static void showNotificationDialogWithListener(Context context, String title, String message, String cleTxt, String confirmTxt, final NavigationListener listener) {
      final AlertDialog dialog = (new AlertDialog.Builder(context)).create();
      dialog.setCanceledOnTouchOutside(false);
      View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notification, null);
      dialogView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      TextView viewTxt = (TextView)dialogView.findViewById(R.id.title);
      viewTxt.setTypeface(FontManager.getInstance().getForzaBoldItalic());
      viewTxt.setText(title);
      TextView messageTxt = (TextView)dialogView.findViewById(R.id.notification_message);
      messageTxt.setTypeface(FontManager.getInstance().getAvenirBook());
      messageTxt.setText(message);
      Button cancle_btn = (Button)dialogView.findViewById(R.id.cancle_btn);
      cancle_btn.setText(cleTxt);
      cancle_btn.setTypeface(FontManager.getInstance().getAvenirHeavy());
      Button done_btn = (Button)dialogView.findViewById(R.id.done_btn);
      done_btn.setTypeface(FontManager.getInstance().getAvenirHeavy());
      done_btn.setText(confirmTxt);
      Window dialogWindow = dialog.getWindow();
      dialog.show();
      dialog.setContentView(dialogView);
      cancle_btn.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            dialog.dismiss();
            if(listener != null) {
               listener.onPrevious();
            }

         }
      });
      done_btn.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            dialog.dismiss();
            if(listener != null) {
               listener.onNext();
            }

         }
      });
      WindowManager.LayoutParams p = dialogWindow.getAttributes();
      p.width = (int)((float)ScreenUtil.getInstance().getScreenWidth(context) / 1.2F);
      dialogWindow.setAttributes(p);
      dialogWindow.setGravity(Gravity.CENTER);
   }

   /**
    * Asks for a racquet mount type and saves it; setCancelable(false) together with
    * setCanceledOnTouchOutside(false) leaves the done button as the only way to close it.
    */
   public static void showMountTypeDialog(Context context) {
      final AlertDialog dialog = (new AlertDialog.Builder(context)).create();
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
      View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_mount_type, null);
      dialogView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      TextView viewTxt = (TextView)dialogView.findViewById(R.id.title);
      viewTxt.setTypeface(FontManager.getInstance().getForzaBoldItalic());
      TextView messageTxt = (TextView)dialogView.findViewById(R.id.notification_message);
      messageTxt.setTypeface(FontManager.getInstance().getAvenirBook());
      Button done_btn = (Button)dialogView.findViewById(R.id.done_btn);
      done_btn.setTypeface(FontManager.getInstance().getAvenirHeavy());
      // flex_mount holds the rb_pro_mount button and fixed_mount holds rb_flex_mount; the click
      // handlers below rely on this pairing.
      final RadioButton flex_mount = (RadioButton)dialogView.findViewById(R.id.rb_pro_mount);
      final RadioButton fixed_mount = (RadioButton)dialogView.findViewById(R.id.rb_flex_mount);
      RelativeLayout rl_pro_mount = (RelativeLayout)dialogView.findViewById(R.id.rl_pro_mount);
      // Tapping a row checks its own button and unchecks the other, keeping the two exclusive once
      // a row has been tapped.
      rl_pro_mount.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            fixed_mount.setChecked(false);
            flex_mount.setChecked(true);
         }
      });
      RelativeLayout rl_flex_mount = (RelativeLayout)dialogView.findViewById(R.id.rl_flex_mount);
      rl_flex_mount.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            flex_mount.setChecked(false);
            fixed_mount.setChecked(true);
         }
      });
      Window dialogWindow = dialog.getWindow();
      dialog.show();
      dialog.setContentView(dialogView);
      done_btn.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            // flex_mount, the pro row, maps to mount type 1; anything else, including neither
            // button being checked, maps to 2.
            if(flex_mount.isChecked()) {
               GlobalState.getInstance().getCurrentRacquet().setMount_type(1);
            } else {
               GlobalState.getInstance().getCurrentRacquet().setMount_type(2);
            }

            // The mount type is set on the racquet first because this save and the service call
            // below both read it back from the current racquet.
            DatabaseManager.getInstance().updateMyracquets(GlobalState.getInstance().getCurrentRacquet(), null, null);
            // Records a feed entry with action type 4 and related object type 2, stamped with the
            // current time in milliseconds; both the related object id and the user id are the
            // current user's id.
            ZGAction_feedsBean feedsBean = new ZGAction_feedsBean();
            feedsBean.setAction_type(4);
            feedsBean.setExact_timestamp(System.currentTimeMillis());
            feedsBean.setRelated_object_type(2);
            feedsBean.setRelated_object_id(GlobalState.getInstance().getCurrentUser().get__id());
            feedsBean.setUser_id(GlobalState.getInstance().getCurrentUser().get__id());
            DatabaseManager.getInstance().insertFeeds(feedsBean);
            // Sends the saved mount type to the service helper; the dialog is dismissed last,
            // after all the writes.
            HomeActivity.getGolfSenseServiceHelper().setMountType(GlobalState.getInstance().getCurrentRacquet().getMount_type());
            dialog.dismiss();
         }
      });
      WindowManager.LayoutParams p = dialogWindow.getAttributes();
      p.width = (int)((float)ScreenUtil.getInstance().getScreenWidth(context) / 1.2F);
      dialogWindow.setAttributes(p);
      dialogWindow.setGravity(Gravity.CENTER);
   }
}
