/*
 * Shows one bill image from the "IMAGE_URL" extra with Glide, cross-fading it in and showing a
 * broken-image icon if loading fails. Without that extra, it leaves through onCustomBackPressed.
 */
package rs.nis.nimi.ui.main.home.user.bills;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;

public class ImageViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
        setTitle(R.string.bill_preview);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        imageView = findViewById(R.id.imageView);
        String imageUrl = getIntent().getStringExtra("IMAGE_URL");
        if (imageUrl != null) {
            // Glide binds this request to the activity, so it is cleared when the activity is
            // destroyed.
            Glide.with(this)
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(android.R.drawable.ic_menu_report_image)
                    .into(imageView);
        } else {
            // Reached only when the intent has no IMAGE_URL string, leaving nothing to display.
            onCustomBackPressed();
        }
    }

    private ImageView imageView;

}
