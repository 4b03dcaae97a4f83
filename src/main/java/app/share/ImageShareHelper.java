/*
 * Saves a bitmap to a folder in external storage, shares it through the system chooser, or offers
 * it to other apps through an attach-data chooser, running the chosen action off the UI thread
 * behind a progress dialog. A caller builds the helper with an activity, a folder name and share
 * text, then calls setImage with a bitmap and a mode string. setImage stores both in fields and
 * starts an ImageSetTask, which dispatches on the mode to one action method and then picks a toast
 * from the mode and the returned string true or false. The task reaches the bitmap, activity and
 * dialog through the helper's fields, so that state is shared with any running task.
 */
package app.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.res.StringIds;
import app.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class ImageShareHelper
{

    /**
     * mode holds the last value passed to setImage. fileName starts equal to folderName and names
     * the cached PNG that every share method writes, so each share overwrites the same file.
     */
    public String mode = "", folderName = "", shareText = "", fileName = "";
    /**
     * Read by the background task when it runs, not captured when it starts, so a second setImage
     * call made before an earlier task reaches doInBackground changes the bitmap that task uses.
     */
    public Bitmap bitmap;
    public ProgressDialog progressDialog;
    public Activity activity;

    public ImageShareHelper
            (
                    Activity activity,
                    String folderName,
                    String shareText
            )
    {
        this.activity = activity;
        this.folderName = folderName;
        this.shareText = shareText;
        this.fileName = folderName;
    }


    /**
     * The mode must be non-null whenever the bitmap is non-null, because equalsIgnoreCase is
     * called on it; a null mode throws and ends in the error_went_wrong toast. Both branches pass
     * the mode as the task's only parameter. With a null bitmap no task starts and only a short
     * toast appears.
     */
    public void setImage(Bitmap bitmap, String mode)
    {
        try
        {
            this.bitmap = bitmap;
            this.mode = mode;
            if ( this.bitmap != null )
            {
                if ( this.mode.equalsIgnoreCase("3") )
                    new ImageSetTask().execute("3");
                else new ImageSetTask().execute(this.mode);
            } else Toast.makeText(activity, "ImageSet else imageSetTask ", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            AppUtils.showToast(activity, StringIds.error_went_wrong);
        }
    }

    public final String setAs(Bitmap bitmap)
    {
        if ( bitmap != null )
        {
            // insertImage copies the bitmap into the shared image collection with an empty title
            // and no description and returns the new entry's URI as a string; the chosen app
            // receives that URI as its data.
            Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "", null));
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(imageUri, "image/jpg");
            intent.putExtra("mimeType", "image/jpg");
            // Request code 200 identifies this chooser's result when it returns to the activity's
            // onActivityResult. The method reports true as soon as the chooser is launched, not
            // when the other app finishes. It has no try block, so an exception reaches
            // doInBackground, which records false.
            activity.startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
            return "true";
        }
        return "false";
    }

    public final String shareImage(Bitmap bitmap)
    {
        if ( bitmap != null )
        {
            try
            {
                // The file sits in the app's external cache directory under fileName plus .png.
                // For example, a folderName of Photos gives Photos.png, so successive shares reuse
                // one path.
                File imageFile = new File(activity.getExternalCacheDir(), fileName + ".png");
                // try-with-resources closes the stream before the URI is handed out, so the
                // receiving app reads a complete file. PNG is lossless, and the quality argument
                // 100 does not change its output.
                try (FileOutputStream fout = new FileOutputStream(imageFile))
                {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    fout.flush();
                }
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("image/*");
                i.putExtra(Intent.EXTRA_TEXT, shareText);
                // getUriForFile needs a FileProvider declared for this app with exactly this
                // authority, the package name plus the fixed suffix, and a path that covers the
                // external cache; otherwise it throws and the method returns false. The
                // read-permission flag lets the chosen app open the content URI.
                i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".com.webdezarsus.provider", imageFile));
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(i, "Share photo"));
                return "true";
            }
            catch (Exception e)
            {
                // Any failure while writing or launching is logged here and falls through to
                // return false, which onPostExecute turns into msg_not_shared.
                e.printStackTrace();
            }

        }
        return "false";
    }

    public final String shareToFacebook(Bitmap bitmap)
    {
        if ( bitmap != null )
        {
            try
            {
                File imageFile = new File(activity.getExternalCacheDir(), fileName + ".png");
                try (FileOutputStream fout = new FileOutputStream(imageFile))
                {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    fout.flush();
                }
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("image/*");
                // Same steps as shareImage, but setPackage limits the chooser to the single
                // package named here; the other share-to methods differ from this one only in that
                // package name.
                i.setPackage("com.facebook.katana");
                i.putExtra(Intent.EXTRA_TEXT, shareText);
                i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".com.webdezarsus.provider", imageFile));
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(i, "Share photo"));
                return "true";
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        return "false";
    }

    public final String shareToInstagram(Bitmap bitmap)
    {
        if ( bitmap != null )
        {
            try
            {
                File imageFile = new File(activity.getExternalCacheDir(), fileName + ".png");
                try (FileOutputStream fout = new FileOutputStream(imageFile))
                {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    fout.flush();
                }
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("image/*");
                i.setPackage("com.instagram.android");
                i.putExtra(Intent.EXTRA_TEXT, shareText);
                i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".com.webdezarsus.provider", imageFile));
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(i, "Share photo"));
                return "true";
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        return "false";
    }


    public final String shareToMessenger(Bitmap bitmap)
    {
        if ( bitmap != null )
        {
            try
            {
                File imageFile = new File(activity.getExternalCacheDir(), fileName + ".png");
                try (FileOutputStream fout = new FileOutputStream(imageFile))
                {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    fout.flush();
                }
                Log.e("ShareImage", "messenger");
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("image/*");
                i.setPackage("com.facebook.orca");
                i.putExtra(Intent.EXTRA_TEXT, shareText);
                i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".com.webdezarsus.provider", imageFile));
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(i, "Share photo"));
                return "true";
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        return "false";
    }

    public final String shareToWhatsapp(Bitmap bitmap)
    {
        if ( bitmap != null )
        {
            try
            {
                File imageFile = new File(activity.getExternalCacheDir(), fileName + ".png");
                try (FileOutputStream fout = new FileOutputStream(imageFile))
                {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    fout.flush();
                }
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("image/*");
                i.setPackage("com.whatsapp");
                i.putExtra(Intent.EXTRA_TEXT, shareText);
                i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".com.webdezarsus.provider", imageFile));
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(i, "Share photo"));
                return "true";
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        return "false";
    }

    public final String saveImage(Bitmap bitmap)
    {
        if ( bitmap != null )
        {
            try
            {
                File file;
                // Both branches build the same path, the external storage root plus a slash plus
                // folderName, so the storage state does not change where the image goes.
                if ( Environment.getExternalStorageState().contains(Environment.MEDIA_MOUNTED) )
                {
                    file = new File(Environment.getExternalStorageDirectory() + "/" + folderName);
                } else
                {
                    file = new File(Environment.getExternalStorageDirectory() + "/" + folderName);
                }
                boolean success = true;
                // success stays true when the folder already exists. If mkdirs fails, nothing is
                // written and the method returns false, so onPostExecute shows msg_not_saved.
                if ( !file.exists() )
                {
                    success = file.mkdirs();
                }
                if ( success )
                {
                    Calendar calendar = Calendar.getInstance();
                    // The file is named from the current time in milliseconds, for example
                    // Image_123456789.png, so saves made in different milliseconds do not collide.
                    File mediaFile = new File(file.getAbsolutePath() + File.separator + "" + "Image_" + calendar.getTimeInMillis() + ".png");
                    mediaFile.createNewFile();
                    // The whole PNG is encoded into memory before it is written, and that is where
                    // a large bitmap can raise OutOfMemoryError.
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

                    try (FileOutputStream fo = new FileOutputStream(mediaFile))
                    {
                        fo.write(bytes.toByteArray());
                    }
                    // Registers the written file with the media store by its absolute path,
                    // capture time and MIME type. The returned row URI is not checked, so true is
                    // returned once the file is written.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
                    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                    values.put(MediaStore.MediaColumns.DATA, mediaFile.getAbsolutePath());
                    activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    return "true";
                }
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
                // This runs on the task's background thread, so the toast is posted to the UI
                // thread through ToastRunnable; the method then returns false.
                activity.runOnUiThread(new ToastRunnable(this, StringIds.error_space));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return "false";
    }

    /**
     * An inner, non-static class, so its callbacks reach the helper's bitmap, activity and
     * progressDialog fields. setImage creates a new instance for each call, because an AsyncTask
     * instance may execute only once.
     */
    public class ImageSetTask extends AsyncTask<String, Void, String[]>
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground. The user cannot cancel the dialog, so
            // it stays until onPostExecute dismisses it through the shared field.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait..");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        // Mode codes: 1 save, 2 share, 3 set as, 4-7 share to a specific app
        @Override
        public String[] doInBackground(String[] params)
        {
            // response[0] echoes the mode and response[1] holds the action's true or false. Any
            // mode string other than 1 to 7 matches no case and leaves response[1] null.
            String[] response = new String[2];
            try
            {
                response[0] = params[0];
                // A null mode makes this switch throw NullPointerException; the catch turns that
                // into false while response[0] stays null.
                switch (response[0])
                {
                    case "1":
                        response[1] = saveImage(bitmap);
                        break;
                    case "2":
                        response[1] = shareImage(bitmap);
                        break;
                    case "3":
                        response[1] = setAs(bitmap);
                        break;
                    case "4":
                        response[1] = shareToFacebook(bitmap);
                        break;
                    case "5":
                        response[1] = shareToMessenger(bitmap);
                        break;
                    case "6":
                        response[1] = shareToInstagram(bitmap);
                        break;
                    case "7":
                        response[1] = shareToWhatsapp(bitmap);
                        break;
                }
            }
            catch (Exception e)
            {
                Log.d("ImageSetAsyncTask", "" + e);
                response[1] = "false";
            }
            return response;
        }

        @Override
        public void onPostExecute(String[] res)
        {
            try
            {
                // Mode 3 has no case, so the set-as action shows no toast either way. An unknown
                // mode also matches nothing, which keeps its null response[1] from being read. A
                // null res[0], as traced in doInBackground, throws here and shows
                // error_went_wrong.
                switch (res[0])
                {
                    case "1":
                        if ( res[1].equalsIgnoreCase("true") )
                        {
                            AppUtils.showToast(activity, StringIds.msg_save_image);
                        } else AppUtils.showToast(activity, StringIds.msg_not_saved);
                        break;
                    case "2":
                        // The share modes report only failure; when the result is true, no toast
                        // appears.
                        if ( res[1].equalsIgnoreCase("false") )
                        {
                            AppUtils.showToast(activity, StringIds.msg_not_shared);
                        }
                        break;
                    case "4":
                        if ( res[1].equalsIgnoreCase("false") )
                            AppUtils.showToast(activity, StringIds.msg_not_shared);
                        break;
                    case "5":
                        if ( res[1].equalsIgnoreCase("false") )
                            AppUtils.showToast(activity, StringIds.msg_not_shared);
                        break;
                    case "6":
                        if ( res[1].equalsIgnoreCase("false") )
                            AppUtils.showToast(activity, StringIds.msg_not_shared);
                        break;
                    case "7":
                        if ( res[1].equalsIgnoreCase("false") )
                            AppUtils.showToast(activity, StringIds.msg_not_shared);
                        break;
                }
            }
            catch (Exception e)
            {
                AppUtils.showToast(activity, StringIds.error_went_wrong);
            }
            // Placed after the try, so the dialog is dismissed whether or not the toast logic
            // threw.
            if ( progressDialog.isShowing() )
                progressDialog.dismiss();
        }
    }
}
