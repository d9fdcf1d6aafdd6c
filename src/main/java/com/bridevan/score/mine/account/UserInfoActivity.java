/*
 * Shows the signed-in user's name, avatar and email, and lets the user change the avatar or the
 * nickname, sending each change to the backend. The avatar path runs in stages: albumLayout's
 * click opens an image picker, the picked bitmap is scaled and written to iconFilePath on the disk
 * executor, uiHandler then launches a square crop of that file, and the crop result is shown and
 * uploaded, after which the returned URL is posted as the new icon. cameraLayout's click opens a
 * dialog whose confirmed nickname is posted the same way. Background work reaches the views only
 * through uiHandler messages, and finish() returns RESULT_OK once any post has succeeded.
 */
package com.bridevan.score.mine.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import app.net.SignedHttpClient;
import app.res.LayoutRes;
import app.res.StringRes;

import cn.quademex.common.imageloader.YSNetImageView;

import com.bridevan.score.common.YSBaseActivity;
import com.bridevan.score.common.bean.UserInfoBean;
import com.bridevan.score.mine.UserManager;

import config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.json.JSONObject;

import util.AppExecutors;
import util.Logger;

/**
 * Activity for users to view and modify their profile information: the avatar and the nickname.
 */
public class UserInfoActivity extends YSBaseActivity {

  public RelativeLayout albumLayout;
  public RelativeLayout cameraLayout;
  public RelativeLayout loadingLayout;

  public YSNetImageView avatarImage;
  public TextView nicknameText;
  public TextView emailText;

  public UserInfoBean userInfo;
  public EditText nicknameEdit;

  /**
   * Set once the backend accepts a change; finish() turns it into RESULT_OK for the caller.
   */
  public boolean infoChanged;

  /**
   * The single working picture shared by every avatar stage: saveIconBitmap writes it, the crop
   * activity receives it as both input and output, and it is then read back and uploaded. Each new
   * pick overwrites it.
   */
  public final String iconFilePath = AppConfig.storageDir + "userIcon.jpg";
  public boolean pendingRefresh = false;

  public final View.OnClickListener clickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (view == albumLayout) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            pickImageLauncher.launch(intent);
          } else if (view == cameraLayout) {
            showNicknameDialog();
          }
        }
      };

  /**
   * Receives the picker's result. On RESULT_OK it decodes the chosen content URI into a bitmap and
   * passes it to saveIconBitmap; a cancelled pick does nothing, and any failure to read or decode
   * ends in an error toast.
   */
  public final ActivityResultLauncher pickImageLauncher =
      registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(),
          new androidx.activity.result.ActivityResultCallback() {
            @Override
            public void onActivityResult(Object result) {
              handleResult((ActivityResult) result);
            }

            private void handleResult(ActivityResult result) {
              if (result.getResultCode() == RESULT_OK) {
                Bitmap bitmap = null;

                try {
                  if (result.getData() != null) {
                    Uri imageUri = result.getData().getData();

                    if (imageUri != null) {
                      InputStream is = getContentResolver().openInputStream(imageUri);

                      if (is != null) {
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                      }
                    }
                  }
                } catch (Exception e) {
                  Logger.logException(e);
                } finally {
                  // Runs even after an exception, so exactly one outcome follows: an error message
                  // or the save step.
                  if (bitmap == null) {
                    Message msg = new Message();
                    msg.what = msgShowError;
                    msg.obj = "select picture failed";
                    uiHandler.sendMessage(msg);
                  } else saveIconBitmap(bitmap);
                }
              }
            }
          });

  /**
   * Receives the crop activity's result and on RESULT_OK decodes the cropped picture, shows it in
   * avatarImage and, if decoding produced a bitmap, uploads it.
   */
  public final ActivityResultLauncher takePhotoLauncher =
      registerForActivityResult(
          new ActivityResultContracts.StartActivityForResult(),
          new androidx.activity.result.ActivityResultCallback() {
            @Override
            public void onActivityResult(Object result) {
              handleResult((ActivityResult) result);
            }

            private void handleResult(ActivityResult result) {
              if (result.getResultCode() == RESULT_OK) {
                Bitmap bitmap = null;

                try {
                  // The picture is read from the shared path rather than from the result intent,
                  // because the crop was asked to return no data and to write to that path's URI.
                  InputStream is = Files.newInputStream(new File(iconFilePath).toPath());

                  if (is != null) {
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();

                    avatarImage.setImageBitmap(bitmap);
                  }
                } catch (Exception e) {
                  Logger.logException(e);
                } finally {
                  if (bitmap == null) {
                    Message msg = new Message();
                    msg.what = msgShowError;
                    msg.obj = "cut picture failed";
                    uiHandler.sendMessage(msg);
                  } else uploadIcon();
                }
              }
            }
          });

  /**
   * The what codes uiHandler understands: focusing the nickname field, showing a message while
   * hiding the loading overlay, and starting the crop.
   */
  public final int msgFocusInput = 1;
  public final int msgShowError = 2;
  public final int msgCropPhoto = 3;

  /**
   * Main-looper handler through which background tasks and the delayed focus touch the views;
   * finish() removes every pending message so none runs after the activity closes.
   */
  public Handler uiHandler =
      new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);

          switch (msg.what) {
            case msgFocusInput:
              nicknameEdit.requestFocus();

              InputMethodManager imm =
                  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

              // Runs 200 ms after the nickname dialog is shown, raising the keyboard for its
              // field.
              imm.showSoftInput(nicknameEdit, InputMethodManager.SHOW_IMPLICIT);
              break;

            case msgCropPhoto:
              File photoFile = new File(iconFilePath);

              // saveIconBitmap sends this message even when writing failed, so the picture's
              // existence is checked here before cropping.
              if (!photoFile.exists()) {
                showToast("copy picture failed");
                return;
              }

              // A content URI under the package name plus the fileprovider suffix lets the crop
              // activity reach the private picture, and the two grant flags give it read and write
              // access.
              Uri uri =
                  FileProvider.getUriForFile(
                      getApplicationContext(),
                      getApplicationContext().getPackageName() + ".fileprovider",
                      photoFile);

              Intent cropIntent = new Intent("com.android.camera.action.CROP");
              cropIntent.setDataAndType(uri, "image/*");
              cropIntent.putExtra("crop", "true");
              // Asks for a 1:1 crop scaled to 300 by 300 pixels and written as JPEG to the same
              // URI instead of being returned in the intent.
              cropIntent.putExtra("aspectX", 1);
              cropIntent.putExtra("aspectY", 1);
              cropIntent.putExtra("outputX", 300);
              cropIntent.putExtra("outputY", 300);
              cropIntent.putExtra("scale", true);
              cropIntent.putExtra("return-data", false);
              cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
              cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
              cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
              cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

              takePhotoLauncher.launch(cropIntent);
              break;

            case msgShowError:
              // Used for failures and for the success text from postUserInfo alike, so every
              // upload or post ends the loading state here.
              loadingLayout.setVisibility(View.INVISIBLE);

              if (msg.obj != null) showToast(msg.obj.toString());
              break;
          }
        }
      };

  /**
   * Called from onCreate after setContentView, and ends by showing the cached user and fetching
   * fresh info.
   */
  private void bindViews() {
    albumLayout = (RelativeLayout) findViewById(StringRes.userIconLayout);
    cameraLayout = (RelativeLayout) findViewById(StringRes.userNameLayout);
    avatarImage = (YSNetImageView) findViewById(StringRes.userIconImage);
    nicknameText = (TextView) findViewById(StringRes.userNameText);
    emailText = (TextView) findViewById(StringRes.userEmailText);
    loadingLayout = (RelativeLayout) findViewById(StringRes.loadingLayout);

    albumLayout.setOnClickListener(clickListener);
    cameraLayout.setOnClickListener(clickListener);
    // Giving the overlay a listener makes it clickable, so it consumes taps aimed at it; the
    // shared listener does nothing for it.
    loadingLayout.setOnClickListener(clickListener);

    infoChanged = false;

    loadUserInfo(true);
  }

  /**
   * Queues the work on the disk executor and returns at once; the UI learns of completion only
   * through msgCropPhoto.
   */
  public final void saveIconBitmap(Bitmap bitmap) {
    AppExecutors.instance()
        .diskIO
        .execute(
            new Runnable() {
              @Override
              public void run() {
                // The stream is closed whether or not the picture was written.
                try (FileOutputStream fos = new FileOutputStream(iconFilePath)) {
                  final int UPLOAD_ICON_MAX_SIDE_LENGTH = 1000;

                  int width = bitmap.getWidth();
                  int height = bitmap.getHeight();

                  boolean needScale = false;

                  // Scale down, keeping the aspect ratio, so no side exceeds the maximum length.
                  if (width > UPLOAD_ICON_MAX_SIDE_LENGTH) {
                    height =
                        (height * UPLOAD_ICON_MAX_SIDE_LENGTH)
                            / width;
                    width = UPLOAD_ICON_MAX_SIDE_LENGTH;
                    needScale = true;
                  }

                  if (height > UPLOAD_ICON_MAX_SIDE_LENGTH) {
                    width =
                        (width * UPLOAD_ICON_MAX_SIDE_LENGTH)
                            / height;
                    height = UPLOAD_ICON_MAX_SIDE_LENGTH;
                    needScale = true;
                  }

                  Bitmap targetBmp = bitmap;

                  // The source is recycled only when a scaled copy replaced it; otherwise
                  // targetBmp is the same object and is recycled after compression.
                  if (needScale) {
                    targetBmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    bitmap.recycle();
                  }

                  if (targetBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    fos.flush();
                    fos.close();
                  }

                  targetBmp.recycle();
                } catch (Exception e) {
                  Logger.logException(e);
                } finally {
                  // Sent whether or not the write succeeded, so the crop step always follows and
                  // has to check the picture itself.
                  uiHandler.sendEmptyMessage(msgCropPhoto);
                }
              }
            });
  }

  /**
   * Posts a partial profile update as JSON; a null argument returns before the overlay is shown.
   * The outcome, where code 0 means success, reaches the UI as a msgShowError message carrying
   * Success, the server's message or a fallback text.
   */
  public final void postUserInfo(final JSONObject params) {
    if (params == null) return;

    loadingLayout.setVisibility(View.VISIBLE);

    AppExecutors.instance()
        .networkIO
        .execute(
            new Runnable() {
              @Override
              public void run() {
                // Stays -1 when the request throws or the response is empty, so those cases count
                // as failure.
                int code = -1;
                String msg = null;

                try {
                  String url = "https://s.app-backend.example/api/user/info";
                  SignedHttpClient client = SignedHttpClient.getInstance();
                  String response = client.post(url, null, params.toString());

                  if (!TextUtils.isEmpty(response)) {
                    JSONObject root = new JSONObject(response);

                    code = root.optInt("code", -1);
                    msg = root.optString("message", "");
                  }
                } catch (Exception e) {
                  Logger.logException(e);
                } finally {
                  // Example: code 0 sets infoChanged and shows Success; code 5 with message Busy
                  // shows Busy; code 5 with an empty message shows Change failed.
                  if (code == 0) {
                    infoChanged = true;
                    msg = "Success";
                  } else {
                    if (TextUtils.isEmpty(msg)) msg = "Change failed";
                  }

                  Message m = new Message();
                  m.what = msgShowError;
                  m.obj = msg;
                  uiHandler.sendMessage(m);
                }
              }
            });
  }

  /**
   * Uploads the saved profile picture file.
   *
   * <p>Once uploaded, the returned file URL is sent as the user's icon via the postUserInfo
   * method.
   */
  public final void uploadIcon() {
    // The overlay stays visible from here through postUserInfo, and only a msgShowError message
    // hides it again.
    loadingLayout.setVisibility(View.VISIBLE);

    AppExecutors.instance()
        .networkIO
        .execute(
            new Runnable() {
              @Override
              public void run() {
                String imageUrl = null;

                try {
                  String url = "https://s.app-backend.example/api/upload";
                  SignedHttpClient client = SignedHttpClient.getInstance();
                  String response = client.upload(url, null, iconFilePath);

                  if (!TextUtils.isEmpty(response)) {
                    JSONObject root = new JSONObject(response);
                    if (root.has("data")) {
                      JSONObject dataObject = root.optJSONObject("data");
                      // A missing data object or file_url leaves the URL empty, which the finally
                      // block reports as an upload failure.
                      if (dataObject != null) imageUrl = dataObject.optString("file_url", "");
                    }
                  }
                } catch (Exception e) {
                  Logger.logException(e);
                } finally {
                  if (TextUtils.isEmpty(imageUrl)) {
                    Message msg = new Message();
                    msg.what = msgShowError;
                    msg.obj = "Upload failed";
                    uiHandler.sendMessage(msg);
                  } else {
                    try {
                      JSONObject params = new JSONObject();
                      params.put("userIcon", imageUrl);

                      postUserInfo(params);
                    } catch (Exception e) {
                      Logger.logException(e);
                    }
                  }
                }
              }
            });
  }

  /**
   * onResume passes false to skip the immediate display and rely on the fetched info alone.
   */
  public final void loadUserInfo(boolean showCache) {
    final UserManager manager = UserManager.getInstance(UserInfoActivity.this);

    // Show the currently held user info right away.
    if (showCache) showUserInfo(manager.getCurrentUser());

    // Show the user info again when the manager delivers it.
    manager.fetchUserInfo(this::showUserInfo);
  }

  /**
   * A null bean is still stored, so showNicknameDialog then starts with an empty field, but the
   * displayed views keep their old text.
   */
  public final void showUserInfo(UserInfoBean bean) {
    userInfo = bean;

    if (userInfo != null) {
      nicknameText.setText(userInfo.userName);
      avatarImage.loadImage(userInfo.userIcon);
      emailText.setText(userInfo.userEmail);
    }
  }

  /**
   * Builds a new dialog on each call and replaces nicknameEdit, so the delayed focus message
   * always targets the newest field.
   */
  public final void showNicknameDialog() {
    LayoutInflater inflater = LayoutInflater.from(this);
    View dialogLayout = inflater.inflate(LayoutRes.dialogEditNick, null);
    nicknameEdit = (EditText) dialogLayout.findViewById(StringRes.nickEdit);

    if (userInfo != null) {
      nicknameEdit.setText(userInfo.userName);
      // Places the cursor after the current name.
      nicknameEdit.setSelection(userInfo.userName.length());
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    AlertDialog dialog =
        builder
            .setTitle("Edit Nick")
            .setView(dialogLayout)
            .setNegativeButton("Cancel", null)
            .setPositiveButton(
                "Confirm",
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    String nickname = nicknameEdit.getText().toString().trim();

                    // A blank or whitespace-only entry is dropped without a message. The label
                    // shows the new name before the server answers, and a failed post does not
                    // restore it.
                    if (!TextUtils.isEmpty(nickname)) {
                      nicknameText.setText(nickname);

                      try {
                        JSONObject params = new JSONObject();
                        params.put("userName", nickname);

                        postUserInfo(params);
                      } catch (Exception e) {
                        Logger.logException(e);
                      }
                    }
                  }
                })
            .create();

    dialog.show();

    // The dialog's buttons exist only after show(), so their caps setting is changed afterwards.
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);

    uiHandler.sendEmptyMessageDelayed(msgFocusInput, 200);
  }

  @Override
  public void finish() {
    // Only a successful post produces RESULT_OK; otherwise the caller's result is left unchanged.
    if (infoChanged) setResult(RESULT_OK);

    uiHandler.removeCallbacksAndMessages(null);

    super.finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.activityUserInfo);
    bindViews();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The flag is cleared before reloading, so one set flag causes one reload without the cached
    // display.
    if (pendingRefresh) {
      pendingRefresh = false;
      loadUserInfo(false);
    }
  }
}
