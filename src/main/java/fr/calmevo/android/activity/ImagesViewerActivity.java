package fr.calmevo.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import fr.calmevo.android.R;
import fr.calmevo.android.database.entity.Image;
import fr.calmevo.android.webservice.utils.WebServiceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Full-screen viewer of images, one page per image, showing their full-size links.
 */
public class ImagesViewerActivity extends AppCompatActivity {
    private static final String KEY_IMAGE_LINKS = "fr.calmevo.android.activity.KEY_IMAGE_LINKS";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_images_viewer);

        final List<String> links = getIntent().getStringArrayListExtra(KEY_IMAGE_LINKS);
        ViewPager vpImages = (ViewPager) findViewById(R.id.vpImages);
        vpImages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return links.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView);
                ImageLoader.getInstance().displayImage(links.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public static void start(Activity activity, Image image) {
        start(activity, Collections.singletonList(image));
    }

    public static void start(Context context, List<Image> images) {
        ArrayList<String> links = new ArrayList<>();
        for (Image image : images) {
            links.add(WebServiceUtil.generateImageLink(image));
        }
        Intent intent = new Intent(context, ImagesViewerActivity.class);
        intent.putStringArrayListExtra(KEY_IMAGE_LINKS, links);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
