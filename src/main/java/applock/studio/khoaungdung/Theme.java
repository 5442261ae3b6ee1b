/*
 * Activity for choosing the lock style: the password lock (lockType 1) or a pattern style on a
 * background (lockType 0, with selectedBg and selectedPattern). onCreate reads the saved choice,
 * creates the bitmap caches and starts LoadThemesTask, which builds the tabs and the pager. After
 * that, tab clicks and page changes update the static selection fields and call updateTabs. save
 * writes the choice back and opens ChangeCode when the lock type differs from the one read at
 * start.
 */
package applock.studio.khoaungdung;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.io.InputStream;

public class Theme extends android.support.v4.app.FragmentActivity {

    LinearLayout tabLayout;
    HorizontalScrollView tabScroll;
    AssetManager assets;
    /**
     * Shared loop counter; ThemeTabClickListener's constructor reads it while the tabs are being
     * created.
     */
    int tabIndex;
    ProgressDialog progressDialog;

    /**
     * Static fields shared with the pager pages, adapters and listeners; savedLockType keeps the
     * value read in onCreate so save can tell whether the type changed.
     */
    static int selectedPattern = 0, selectedBg = 0, lockType, savedLockType;
    private static android.support.v4.util.LruCache bitmapCache;
    /**
     * Holds pattern bitmaps, with keys 2i and 2i+1 for grid item i.
     */
    static android.support.v4.util.LruCache thumbCache;
    static String[] patternNames, bgNames;

    ViewPager pager;
    private GoogleApiClient apiClient;

    /**
     * Decodes in two passes: the first reads only the image size, the second decodes at the chosen
     * sample size. The stream is reset between the passes, so it must support resetting to its
     * start.
     */
    static Bitmap decodeSampledBitmap(InputStream inputStream, Activity activity) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;

        // Doubles the sample size until the scaled width fits within half the screen width.
        // Example: 1600 pixels wide on a 720-pixel screen gives 1600, 800, 400 and then 200, all
        // compared with 360, so inSampleSize ends at 8.
        while ((options.outWidth / options.inSampleSize) > (displayMetrics.widthPixels / 2)) {
            options.inSampleSize = options.inSampleSize * 2;
        }

        try {
            inputStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return BitmapFactory.decodeStream(inputStream, null, options);
    }

    public void back(View source) {
        finish();
    }

    /**
     * Clears every tab, then highlights the active one (tab selectedBg+1 in pattern mode, tab 0
     * otherwise) and moves the pager to the same page.
     */
    void updateTabs() {
        for (tabIndex = 0; tabIndex < tabLayout.getChildCount(); tabIndex++) {
            tabLayout.getChildAt(tabIndex).setBackgroundResource(0);
            ((Button) tabLayout.getChildAt(tabIndex)).setTextColor(0xFFFFFFFF);
        }

        if (lockType == 0) {
            tabLayout.getChildAt(selectedBg + 1).setBackgroundResource(R.drawable.themebg_ac);
            ((Button) tabLayout.getChildAt(selectedBg + 1)).setTextColor(0xFF46A0DF);

            Rect rect = new Rect();
            tabScroll.getHitRect(rect);

            // getLocalVisibleRect returns false when the tab is fully off screen, and a visible
            // width below the tab's width means the tab is cut off; either way the bar scrolls so
            // one tab width plus 100 pixels shows before the tab.
            if (!tabLayout.getChildAt(selectedBg + 1).getLocalVisibleRect(rect)) {
                tabScroll.scrollTo(tabLayout.getChildAt(selectedBg + 1).getLeft() - tabLayout.getChildAt(selectedBg + 1).getWidth() - 100, 0);
            } else if (rect.width() < tabLayout.getChildAt(selectedBg + 1).getWidth()) {
                tabScroll.scrollTo(tabLayout.getChildAt(selectedBg + 1).getLeft() - tabLayout.getChildAt(selectedBg + 1).getWidth() - 100, 0);
            }
        } else {
            tabLayout.getChildAt(0).setBackgroundResource(R.drawable.themebg_ac);
            ((Button) tabLayout.getChildAt(0)).setTextColor(0xFF46A0DF);

            tabScroll.scrollTo(0, 0);
        }


        if (lockType != 0) {
            pager.setCurrentItem(0);
        } else {
            pager.setCurrentItem(selectedBg + 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme);

        tabLayout = (LinearLayout) findViewById(R.id.num);
        tabScroll = (HorizontalScrollView) findViewById(R.id.sv);

        assets = getAssets();

        final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        bitmapCache = new BitmapCache(this, cacheSize);
        thumbCache = new ThumbnailCache(this, cacheSize);

        // Preference keys type, bg and num hold the lock type, background and pattern, with
        // defaults 0, 0 and 1.
        SharedPreferences preferences = getSharedPreferences("lock", MODE_PRIVATE);
        lockType = savedLockType = preferences.getInt("type", 0);
        selectedBg = preferences.getInt("bg", 0);
        selectedPattern = preferences.getInt("num", 1);

        // The dialog stays up until LoadThemesTask has built the tabs.
        progressDialog = ProgressDialog.show(this, "", "Please wait...");

        new LoadThemesTask(this).execute();

        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    public void onStart() {
        super.onStart();

        apiClient.connect();
        Action viewAction = Action.newAction("http://schema.org/ViewAction",
                "Theme Page", Uri.parse("http://host/path"),
                Uri.parse("android-app://applock.example/http/host/path"));

        // The same view action is started here and ended in onStop, around the client connection.
        AppIndex.AppIndexApi.start(apiClient, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction("http://schema.org/ViewAction",
                "Theme Page", Uri.parse("http://host/path"),
                Uri.parse("android-app://applock.example/http/host/path"));

        AppIndex.AppIndexApi.end(apiClient, viewAction);
        apiClient.disconnect();
    }

    /**
     * apply writes all three values in the background; the ChangeCode screen opens only when the
     * lock type changed, and this activity closes either way.
     */
    public void save(View source) {
        getSharedPreferences("lock", MODE_PRIVATE).edit().putInt("bg", selectedBg).putInt("num", selectedPattern).putInt("type", lockType).apply();

        if (lockType != savedLockType) {
            startActivity(new Intent(this, ChangeCode.class));
        }
        finish();
    }

}
