/*
 * Runs the photo editing screen. It loads the picture named by the FINAL_URI extra into a square
 * frame as wide as the screen, offers horizontal pickers for frames, textures and effects, and
 * stacks text and image stickers on top. Other screens are started with startActivityForResult
 * under request codes 1 (gallery pick), 2 (text entry), 3 (sticker choice) and 203 (cropper), and
 * onActivityResult routes each reply back into the views. Sticker views and shared panels sit in
 * static fields so the static helpers and sticker tap handlers can reach them. The done button
 * hands off to SaveHelper, whose onSaveReady callback captures the frame and stickers into
 * ImageUtils.cachedBitmap and opens FinalActivity.
 */
package com.jalsano.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AdManager;
import app.clipart.ClipartBaseView;
import app.clipart.ClipartView;
import app.clipart.TextBaseView;
import app.clipart.TextStickerView;
import app.listeners.FilterClickListener;
import app.listeners.ModeClickListener;
import app.listeners.PermissionBaseActivity;
import app.listeners.TabClickListener;
import app.listeners.TextStickerClickListener;
import app.save.SaveHelper;
import app.util.ApiConfig;
import app.util.AppUtils;
import app.util.ImageUtils;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.jalsano.hotsexybikinigirls.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

/**
 * Serves as the click listener for the navigation and panel buttons and as SaveHelper's callback,
 * and owns the id lists that its three inner adapters show.
 */
public class EditActivity extends PermissionBaseActivity implements View.OnClickListener, SaveHelper.Callback {
    /**
     * Parent of every text and image sticker. It is static so the static helpers can reach it, and
     * each onCreate points it at the newest activity's view.
     */
    public static RelativeLayout stickerContainer;
    /**
     * Panels swapped against each other: opening a tool panel hides navigationMenu and each back
     * button shows it again. They are static and are also passed into every sticker view.
     */
    public static LinearLayout navigationMenu,
            texturesLayout,
            frameOptionsLayout,
            effectsLayout,
            opacityShapeLayout;
    public LinearLayout  cropButton,
            frameNavButton,
            stickerNavButton,
            textNavButton, galleryButton, imageEffectsButton, textureBlendsButton;
    /**
     * Drawable ids for the frame picker. Entry 0 is the noframes drawable, so picker position 0
     * maps to it.
     */
    public ArrayList<Integer> frameIds = new ArrayList<>();
    public ImageView backEffectsButton;
    public ClipartView imageSticker;

    public RecyclerView frameRecycler,effectsRecycler, texturesRecycler;
    /**
     * Holds only the most recent text sticker. Each new one overwrites this reference, while
     * earlier stickers stay in stickerContainer.
     */
    public static TextStickerView textSticker;
    /**
     * Set to true when a sticker is added and never set back to false here. refreshStickerViews
     * does nothing until one of the two flags is true.
     */
    public static boolean hasTextSticker = false;
    public static boolean hasImageSticker = false;
    public static boolean stickerSelected = false;
    /**
     * Id counter for text stickers. It is static, so it keeps counting across activity instances;
     * it starts at 0 and is read before it is incremented, so the first text sticker gets id 0.
     */
    public static int nextViewId = 0;
    public ImageView doneButton;

    public SaveHelper saveHelper;
    public static SeekBar opacitySeekBar;
    public FrameLayout editFrame;

    public ImageView cancelButton;
    /**
     * String form of the picture's URI. onActivityResult replaces it with the cropped URI after a
     * successful crop.
     */
    public String imageUri;

    public ArrayList<Integer> textureIds = new ArrayList<>();
    public ArrayList<Integer> effectIds = new ArrayList<>();

    public FrameAdapter frameAdapter;
    public TextureAdapter textureAdapter;
    public EffectAdapter effectAdapter;

    public ImageView backFrameButton,backTexturesButton,galleryImage,frameImage,textureImage;


    public static RelativeLayout editContainer;

    /**
     * Next id for an image sticker, read and then incremented in addImageSticker.
     */
    public int imageStickerId = 0, stickerIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar for this window before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_edit);

        // save helper
        saveHelper = new SaveHelper(this);

        galleryImage = findViewById(R.id.galleryimage);

        textureImage = findViewById(R.id.imagetexture);
        frameImage = findViewById(R.id.imageFrame);

        backTexturesButton = findViewById(R.id.btn_back_textures);
        backTexturesButton.setOnClickListener(this);


        backEffectsButton = findViewById(R.id.btn_back_effects);
        backEffectsButton.setOnClickListener(this);


        texturesLayout = findViewById(R.id.layout_textures);

        effectsLayout = findViewById(R.id.layout_effects);


        editContainer = findViewById(R.id.relative_edit);

        editFrame = findViewById(R.id.relative_editFrame);

        // The display width in pixels becomes both sides of editFrame, which gives a square
        // canvas. For example, a screen 1080 pixels wide yields a 1080 by 1080 frame.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;

        textureBlendsButton = findViewById(R.id.btnimagetextureblends);

        textureBlendsButton.setOnClickListener(this);

        imageEffectsButton = findViewById(R.id.btnimageeffects);

        galleryButton = findViewById(R.id.btngalleryimage);

        cropButton = findViewById(R.id.btncropimage);

        cropButton.setOnClickListener(this);



        galleryButton.setOnClickListener(this);

        imageEffectsButton.setOnClickListener(this);


        editFrame.getLayoutParams().height = screenWidth;

        editFrame.getLayoutParams().width = screenWidth;

        // requestLayout makes the changed height and width take effect.
        editFrame.requestLayout();

        stickerContainer = findViewById(R.id.relative_stickerview);

        frameRecycler = findViewById(R.id.recyclerViewFrame);

        effectsRecycler = findViewById(R.id.recyclerViewEffects);


        texturesRecycler = findViewById(R.id.recyclerViewTextures);



        navigationMenu = findViewById(R.id.layout_navigation_menu);
        frameOptionsLayout = findViewById(R.id.layout_frame);

        opacityShapeLayout = findViewById(R.id.layout_opacity_shape);

        frameNavButton = (LinearLayout) findViewById(R.id.btn_frameNAVMENU);
        stickerNavButton = (LinearLayout) findViewById(R.id.btn_stickerNAVMENU);
        textNavButton = (LinearLayout) findViewById(R.id.btn_textNAVMENU);
        backFrameButton=(ImageView) findViewById(R.id.btn_back_frame);

        ImageView frameFragmentBackButton = findViewById(R.id.btn_back_frame);
        opacitySeekBar = findViewById(R.id.seekbar_opacity_shape);

        frameNavButton.setOnClickListener(this);
        stickerNavButton.setOnClickListener(this);
        textNavButton.setOnClickListener(this);
        backFrameButton.setOnClickListener(this);

        navigationMenu.setOnClickListener(this);
        frameOptionsLayout.setOnClickListener(this);


        editContainer.setOnClickListener(this);

        // The lists are filled before the try block below, because each adapter is created only
        // when its list is non-empty.
        frameIds.add(R.drawable.noframes);
        frameIds.add(R.drawable.customshape1);
        frameIds.add(R.drawable.customshape2);
        frameIds.add(R.drawable.customshape3);
        frameIds.add(R.drawable.customshape4);
        frameIds.add(R.drawable.customshape5);
        frameIds.add(R.drawable.customshape6);
        frameIds.add(R.drawable.customshape7);
        frameIds.add(R.drawable.customshape8);
        frameIds.add(R.drawable.customshape9);
        frameIds.add(R.drawable.customshape10);

        // Position 0 reuses the same noframes drawable that the frame list starts with.
        textureIds.add(R.drawable.noframes);
        textureIds.add(R.drawable.textures1);
        textureIds.add(R.drawable.textures2);
        textureIds.add(R.drawable.textures3);
        textureIds.add(R.drawable.textures4);
        textureIds.add(R.drawable.textures5);
        textureIds.add(R.drawable.textures6);
        textureIds.add(R.drawable.textures7);
        textureIds.add(R.drawable.textures8);
        textureIds.add(R.drawable.textures9);
        textureIds.add(R.drawable.textures10);


        // Seventeen effect thumbnails, with effectoriginal at position 0.
        effectIds.add(R.drawable.effectoriginal);
        effectIds.add(R.drawable.effect1);
        effectIds.add(R.drawable.effect2);
        effectIds.add(R.drawable.effect3);
        effectIds.add(R.drawable.effect4);
        effectIds.add(R.drawable.effect5);
        effectIds.add(R.drawable.effect6);
        effectIds.add(R.drawable.effect7);
        effectIds.add(R.drawable.effect8);
        effectIds.add(R.drawable.effect9);
        effectIds.add(R.drawable.effect10);
        effectIds.add(R.drawable.effect11);
        effectIds.add(R.drawable.effect12);
        effectIds.add(R.drawable.effect13);
        effectIds.add(R.drawable.effect14);
        effectIds.add(R.drawable.effect15);
        effectIds.add(R.drawable.effect16);

        doneButton = findViewById(R.id.doneimage);
        cancelButton = findViewById(R.id.cancelimage);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
         // Any exception while reading the intent or building the adapters is printed and skipped.
         // Any step that had not yet run, such as attaching an adapter, stays undone.
         try {
             Intent intent = getIntent();
             if (intent != null) {
                 imageUri = intent.getStringExtra("FINAL_URI");
                 // Glide loads asynchronously, so galleryImage may have no drawable yet right
                 // after this call. The crop button checks for that case.
                 Glide.with(this).load(intent.getStringExtra("FINAL_URI")).into(galleryImage);


                 if (frameIds.size() != 0) {
                     frameAdapter = new FrameAdapter(EditActivity.this);
                     frameRecycler.setAdapter(frameAdapter);
                 }

                 if (textureIds.size() != 0) {
                     textureAdapter = new TextureAdapter(EditActivity.this);
                     texturesRecycler.setAdapter(textureAdapter);
                 }

                 if (effectIds.size() != 0) {
                     effectAdapter = new EffectAdapter(EditActivity.this);
                     effectsRecycler.setAdapter(effectAdapter);
                 }
             }
         }
         catch (Exception e)
         {
             e.printStackTrace();
         }

        // horizontal, not reversed
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        // Each RecyclerView needs its own LayoutManager, because one instance can't be attached to
        // two of them.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        texturesRecycler.setLayoutManager(layoutManager);
        frameRecycler.setLayoutManager(layoutManager1);
        effectsRecycler.setLayoutManager(layoutManager2);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is passed to SplashActivity.disablefor1sec first, then an ad is
                // shown, then the save starts. SaveHelper replies through onSaveReady.
                SplashActivity.disablefor1sec(doneButton);
                AdManager.showAd(EditActivity.this);
                try
                {


                    saveHelper.save();

                }
                catch (Exception e) {
                    e.printStackTrace();
                }



            }
        });
    }

    /**
     * Builds a text sticker from the same values that onActivityResult reads for request code 2
     * and centers it in stickerContainer at 400 by 250 pixels. typefacePos indexes
     * ImageUtils.fontFiles, and the font is loaded from the assets folder style. An index out of
     * range or a missing font file throws before addView, so the exception is printed and no
     * sticker is added. The static views must already be set by onCreate.
     */
    public static void addTextSticker(
            final Context context,
            String text,
            int textColor,
            int typefacePos,
            int patternPos,
            boolean patternStatus,
            int shaderPos,
            boolean shaderStatus
            ) {



        try {
            textSticker = new TextStickerView(context, opacitySeekBar, opacityShapeLayout, navigationMenu, frameOptionsLayout);
            textSticker.settext(text);
            textSticker.settextcolor(textColor);
            textSticker.settypeface(Typeface.createFromAsset(context.getAssets(), "style/" + ImageUtils.fontFiles[typefacePos]));
            textSticker.setPattern(patternPos, patternStatus);
            textSticker.setShader(shaderPos, shaderStatus);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(400, 250);
            // center in parent
            params.addRule(13, -1);
            stickerContainer.addView(textSticker, params);
            // The id is set after addView and taken from the static nextViewId counter.
            textSticker.setId(nextViewId++);
            hasTextSticker = true;
            // Runs only after hasTextSticker has been set, so the new sticker's arrival hides the
            // controls on every existing sticker.
            refreshStickerViews();

            // A tap on the sticker clears stickerSelected, swaps the opacity panel back for the
            // navigation menu if the panel is showing, and hides the controls on all stickers.
            textSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SplashActivity.disablefor1sec(textSticker);
                    stickerSelected = false;
                    if (opacityShapeLayout.getVisibility() == View.VISIBLE) {
                        opacityShapeLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    refreshStickerViews();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only direct children of editContainer are checked; views nested deeper are not visited.
     */
    public static void clearEditSelections() {
        for (int i = 0; i < editContainer.getChildCount(); i++) {
            if (editContainer.getChildAt(i) instanceof app.clipart.ClipartBaseView) {
                ((ClipartBaseView) editContainer.getChildAt(i)).hideControls();
            }
        }
    }

    /**
     * Image stickers made by addImageSticker are ClipartView instances, so this hides their
     * controls.
     */
    public static void clearStickerSelections() {
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            if (stickerContainer.getChildAt(i) instanceof ClipartView) {
                ((ClipartView) stickerContainer.getChildAt(i)).hideControls();
            }
        }
    }

    /**
     * Hides the controls on text stickers; exceptions are printed and ignored.
     */
    public static void hideTextStickerControls() {
        try {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                if (stickerContainer.getChildAt(i) instanceof TextBaseView) {
                    ((TextBaseView) stickerContainer.getChildAt(i)).hideControls();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three passes run only after a sticker has been added. Since the flags are static and
     * never cleared, every later call runs them.
     */
    public static void refreshStickerViews() {
        if (hasTextSticker || hasImageSticker) {
            clearEditSelections();
            clearStickerSelections();
            hideTextStickerControls();
        }
    }

    /**
     * id is a position in frameIds, not a resource id. A position out of range throws
     * IndexOutOfBoundsException, which is caught and shown as the error toast.
     */
    public final void loadFrameImage(int id) {
        try {
            Glide.with(this).load(this.frameIds.get(id)).into(frameImage);
        } catch (Exception e) {
            AppUtils.showToast(getApplicationContext(), R.string.error_went_wrong);
        }
    }
    /**
     * Works like loadFrameImage, but over textureIds and into textureImage.
     */
    public final void loadTextureImage(int id) {
        try {
            Glide.with(this).load(this.textureIds.get(id)).into(textureImage);
        } catch (Exception e) {
            AppUtils.showToast(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {



            // Code 1 is the gallery pick started by openGallery. The chosen URI goes straight to
            // the cropper, which replies under code 203.
            if (requestCode == 1 && resultCode == RESULT_OK ) try {
                Log.e("IMageLoaded", String.valueOf(data.getData()));
                startCrop(data.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }

        if (requestCode == 203) {

            // The cropper's reply is a parcelable stored under CROP_IMAGE_EXTRA_RESULT. Its field
            // b is read as the cropped image URI and its field c as the error.
            CropImageView.b_2 result = null;

            if (data != null) {
                result = (c.j.a.a.d_2) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");

            }

            if (resultCode == RESULT_OK) {
                Uri imageUri = result.b;

                // Only the field is updated here; the local variable of the same name shadows it.
                this.imageUri = imageUri.toString();

                // A new Glide request replaces the shown picture with the cropped one.
                RequestBuilder<Drawable> imageRequest = Glide.with(this).asDrawable();
                imageRequest.load(imageUri);
                imageRequest.into(galleryImage);


            } else if (resultCode == 204) {
                Exception error = result.c;
                AppUtils.showToast(getApplicationContext(), R.string.error_went_wrong);

            }
        }


        // Code 2 comes from AddtextActivity. Its extras carry the text, the color and positions
        // for font, pattern and shader, each defaulting to 0 or false when absent.
        if (requestCode == 2) {


                if (requestCode == 1 && resultCode == RESULT_OK) try {
                    startCrop(data.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (resultCode == RESULT_OK) {
                    String text = data.getStringExtra("TEXT");
                    int textColor = data.getIntExtra("TEXT_COLOR", 0);
                    int typefacePos = data.getIntExtra("TEXT_TYPEFACE_POS", 0);
                    int patternPos = data.getIntExtra("TEXT_PATTERN_POS", 0);
                    boolean patternStatus = data.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
                    int shaderPos = data.getIntExtra("TEXT_SHADER_POS", 0);
                    boolean shaderStatus = data.getBooleanExtra("TEXT_SHADER_ENABLED", false);

                    // Builds the sticker the same way as addTextSticker, but taps go to a
                    // TextStickerClickListener instead of an inline listener.
                    try {
                        textSticker = new TextStickerView(this, opacitySeekBar, opacityShapeLayout, navigationMenu, frameOptionsLayout);
                        textSticker.settext(text);
                        textSticker.settextcolor(textColor);
                        textSticker.settypeface(Typeface.createFromAsset(getAssets(), "style/" + ImageUtils.fontFiles[typefacePos]));
                        textSticker.setPattern(patternPos, patternStatus);
                        textSticker.setShader(shaderPos, shaderStatus);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(400, 250);
                        params.addRule(13, -1);
                        stickerContainer.addView(textSticker, params);
                        textSticker.setId(nextViewId++);
                        hasTextSticker = true;
                        refreshStickerViews();
                        textSticker.setOnClickListener(new TextStickerClickListener(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

        }

        // Code 3 comes from SmileyActivity, started by the sticker button.
        if (requestCode == 3) {

            if (resultCode == RESULT_OK) {
                Integer value = null;
                // Only category "1" maps to a drawable. Any other value leaves value null; passing
                // it to getDrawable then throws and is caught, and no sticker is added. A null category
                // name throws in the same catch.
                String selectedStickerPosition = data.getStringExtra("CATAGORY_NAME");
                int stickerPosition = data.getIntExtra("SELECT_SMILEY_POSITION", 0);

                try
                {
                    if (selectedStickerPosition.equalsIgnoreCase("1"))
                    {
                        // stickerPosition indexes ApiConfig.stickerIds. A position out of range
                        // throws inside this try, and no sticker is added.
                        value = Integer.valueOf(ApiConfig.stickerIds[stickerPosition]);
                    }

                    addImageSticker(ContextCompat.getDrawable(getApplicationContext(), value));

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }


    }

    /**
     * Opens the system picker limited to images, and its result comes back as request code 1. If
     * no app can handle the intent, startActivityForResult throws ActivityNotFoundException, which
     * ends in the error toast.
     */
    public final void openGallery() {
        try {
            Intent photoPickerIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    /**
     * Shows frameIds as thumbnails. images refers to the same list object as frameIds, so clearing
     * frameIds in onDestroy empties it as well.
     */
    public class FrameAdapter extends RecyclerView.Adapter {
        public Context context;
        /**
         * Reference to the enclosing activity, reachable by any code that holds only the adapter.
         */
        public final EditActivity activity = EditActivity.this;
        public ArrayList<Integer> images;

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public FrameViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.gallery_frame_imageview);
            }
        }

        public FrameAdapter(Context context) {
            this.context = context;
            this.images = EditActivity.this.frameIds;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
            return new FrameViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_frame_row, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            FrameViewHolder holder = (FrameViewHolder) viewHolder;
            // The list holds drawable resource ids, which Glide loads as Integer models.
            Glide.with(this.context).load(this.images.get(position)).into(holder.imageView);
            // A new listener is set on each bind so the position it carries matches the row now
            // shown. It receives this adapter and the position.
            holder.itemView.setOnClickListener(new ModeClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return this.images.size();
        }
    }

    /**
     * Same row layout and structure as FrameAdapter, but over effectIds, with taps going to
     * FilterClickListener.
     */
    public class EffectAdapter extends RecyclerView.Adapter {
        public Context context;
        public final EditActivity activity = EditActivity.this;
        public ArrayList<Integer> effectImages;

        public class EffectViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public EffectViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.gallery_frame_imageview);
            }
        }

        public EffectAdapter(Context context) {
            this.context = context;
            this.effectImages = EditActivity.this.effectIds;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_frame_row, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            EffectViewHolder holder = (EffectViewHolder) viewHolder;
            // Effect thumbnails load from resource ids the same way as the frame thumbnails.
            Glide.with(this.context).load(this.effectImages.get(position)).into(holder.imageView);
            holder.itemView.setOnClickListener(new FilterClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return this.effectImages.size();
        }

    }

    /**
     * Same row layout and structure as FrameAdapter, but over textureIds, with taps going to
     * TabClickListener.
     */
    public class TextureAdapter extends RecyclerView.Adapter {
        public Context context;
        public final EditActivity activity = EditActivity.this;
        public ArrayList<Integer> textureImages;

        public class TextureViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public TextureViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.gallery_frame_imageview);
            }
        }

        public TextureAdapter(Context context) {
            this.context = context;
            this.textureImages = EditActivity.this.textureIds;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TextureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_frame_row, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            TextureViewHolder holder = (TextureViewHolder) viewHolder;
            Glide.with(this.context).load(this.textureImages.get(position)).into(holder.imageView);
            // Each bind creates a fresh listener that carries the current position.
            holder.itemView.setOnClickListener(new TabClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return this.textureImages.size();
        }

    }

    /**
     * Opens CropImageActivity for uri under request code 203. The source URI and the options
     * object go into a bundle stored under CROP_IMAGE_EXTRA_BUNDLE, and onActivityResult reads the
     * outcome from CROP_IMAGE_EXTRA_RESULT.
     */
    public void startCrop(Uri uri) {
        c.j.a.a.f_2 dd = new c.j.a.a.f_2();
        dd.d = CropImageView.d_2.ON;
        dd.a();
        dd.a();
        Intent intent = new Intent();
        intent.setClass(this, CropImageActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", dd);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);

        startActivityForResult(intent, 203);
    }

    /**
     * Adds an image sticker with default layout params, so unlike text stickers it gets no fixed
     * size or centering rule here. Its id comes from imageStickerId. Taps on it reset the panels
     * and hide sticker controls in the same way as text stickers. Exceptions are printed and
     * ignored.
     */
    public final void addImageSticker(Drawable drawable) {
        try {
            imageSticker = new ClipartView(this, drawable, opacitySeekBar, navigationMenu, opacityShapeLayout, frameOptionsLayout);
            stickerContainer.addView(imageSticker);
            // The flag is set before refreshStickerViews, so that call runs and hides the controls
            // on the stickers already present.
            hasImageSticker = true;
            imageSticker.setId(imageStickerId++);
            refreshStickerViews();

            imageSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stickerSelected = false;
                    if (opacityShapeLayout.getVisibility() == View.VISIBLE) {
                        opacityShapeLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    refreshStickerViews();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveReady() {
        // Called by SaveHelper when saving can go on. finish() only schedules the end of the
        // activity, so the views stay usable for the capture that follows.
        try {

            finish();

            // Controls on every sticker are hidden first so they don't show in the captured
            // bitmap. The capture joins editFrame and stickerContainer.
            clearEditSelections();
            hideTextStickerControls();
            clearStickerSelections();
            ImageUtils.cachedBitmap = ImageUtils.captureViews(editFrame, stickerContainer);
            startActivity(new Intent(this, FinalActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id, and every case first calls AdManager.showAd.
        switch (v.getId()) {
            case R.id.btnimageeffects:
                AdManager.showAd(this);
                navigationMenu.setVisibility(View.GONE);
                effectsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btngalleryimage:
                AdManager.showAd(this);
                openGallery();

                break;
            case R.id.btnimagetextureblends:
                AdManager.showAd(this);
                navigationMenu.setVisibility(View.GONE);
                texturesLayout.setVisibility(View.VISIBLE);
                break;
            // Each tool button hides navigationMenu and shows its own panel, and the matching back
            // button reverses this.
            case R.id.btn_frameNAVMENU:
                AdManager.showAd(this);
                navigationMenu.setVisibility(View.GONE);
                frameOptionsLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_stickerNAVMENU:
                AdManager.showAd(this);
                // The sticker choice returns under request code 3.
                startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);

                break;

            case R.id.btn_textNAVMENU:
                AdManager.showAd(this);
                // Controls on all stickers are hidden before AddtextActivity opens. Its result
                // comes back under request code 2.
                clearEditSelections();
                clearStickerSelections();
                hideTextStickerControls();
                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);
                break;
            case R.id.btn_back_frame:
                AdManager.showAd(this);
                // The frame and effects pickers scroll to position 1 when closed; the texture
                // picker scrolls to 0.
                frameRecycler.scrollToPosition(1);
                frameOptionsLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_back_textures:
                AdManager.showAd(this);
                texturesRecycler.scrollToPosition(0);
                texturesLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_back_effects:
                AdManager.showAd(this);
                effectsRecycler.scrollToPosition(1);
                effectsLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;


            // A tap on the empty edit area closes the opacity panel, restores the navigation menu
            // and hides the controls on all stickers.
            case R.id.relative_edit:
                AdManager.showAd(this);
                opacityShapeLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                refreshStickerViews();
                resetSelection(-1);
                break;
            case R.id.relative_stickerview:
                AdManager.showAd(this);
                clearStickerSelections();
                break;
            case R.id.btncropimage:
                AdManager.showAd(this);
                // Works only while the main image holds a BitmapDrawable; before the picture has
                // loaded, or with any other drawable type, the tap does nothing.
                if (!(galleryImage.getDrawable() instanceof BitmapDrawable)) break;
                Bitmap b = ((BitmapDrawable) galleryImage.getDrawable()).getBitmap();
                // The current bitmap is written to the media store to get a URI for the cropper.
                // Each crop adds a new gallery entry. insertImage returns null on failure, and
                // then an error toast is shown instead.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), b,"",null);
                if (path == null) {
                    AppUtils.showToast(getApplicationContext(), R.string.error_went_wrong);
                    break;
                }
                // The media store path is parsed as a URI and sent through the same cropper as a
                // gallery pick.
                startCrop(Uri.parse(path));
                break;

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // ImageUtils.pool is cleared only when it is non-empty. frameIds is cleared in the same
        // branch, so the frame list stays filled when the pool is empty.
        if (ImageUtils.pool.size() != 0) {
            ImageUtils.pool.clear();
            frameIds.clear();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Request code 200 opens the gallery once permission is granted; other codes are ignored.
        if (requestCode == 200) {
            openGallery();
        }
    }

    /**
     * A denial is ignored, and nothing is shown to the user.
     */
    @Override
    public void onPermissionDenied(int requestCode) {

    }

    public void resetSelection(int index) {

    }
}
