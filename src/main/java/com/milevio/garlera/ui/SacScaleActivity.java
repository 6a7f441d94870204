/*
 * Shows one sac scale level: its name in the level's color, its trail, terrain and requirements
 * text, and an image, with one tab per level to switch between them. The starting level comes from
 * an intent extra. Both onCreate and the tab listener route through updateScale, and every
 * per-level lookup indexes arrays by the SacScale ordinal. An options menu item opens the scale's
 * source page in an outside viewer.
 */
package com.milevio.garlera.ui;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.milevio.garlera.R;
import com.milevio.garlera.model.SacScale;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class SacScaleActivity extends AppCompatActivity {

    /**
     * Indexed by SacScale ordinal, so its six entries must stay in the enum's order; a seventh
     * constant would index past the end.
     */
    public static final int[] SCALE_DRAWABLES = new int[]{
            R.drawable.sac_scale_t1, R.drawable.sac_scale_t2, R.drawable.sac_scale_t3,
            R.drawable.sac_scale_t4, R.drawable.sac_scale_t5, R.drawable.sac_scale_t6
    };

    public SacScale scale;

    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.imageView) public ImageView imageView;
    @BindView(R.id.textViewName) public TextView textViewName;
    @BindView(R.id.textViewTrail) public TextView textViewTrail;
    @BindView(R.id.textViewTerrain) public TextView textViewTerrain;
    @BindView(R.id.textViewRequirements) public TextView textViewRequirements;
    @BindView(R.id.tabs) public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sac_scale);
        // Fills the @BindView fields from the inflated layout, so it must run after setContentView
        // and before toolbar and tabLayout are used.
        ButterKnife.bind(this, getWindow().getDecorView());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // The tab position is used as the SacScale ordinal, so the tabs in the layout must be in
        // enum order.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateScale(SacScale.values()[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Defaults to the first level when the extra is missing. The callers send the SacScale
        // itself.
        Object scaleExtra = getIntent().getSerializableExtra("SAC_SCALE_EXTRA");
        scale = scaleExtra instanceof SacScale ? (SacScale) scaleExtra : SacScale.values()[0];
        // The listener is already attached, so selecting a different tab calls updateScale. If the
        // tab is already selected, only onTabReselected fires, and it does nothing, which is why
        // updateScale is also called directly below.
        tabLayout.selectTab(tabLayout.getTabAt(scale.ordinal()), true);
        updateScale(scale);

        // Tab strip background blends the colors of the six scale levels
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{
                        ContextCompat.getColor(this, R.color.sac_t1), ContextCompat.getColor(this, R.color.sac_t1), ContextCompat.getColor(this, R.color.sac_t1),
                        ContextCompat.getColor(this, R.color.sac_t2), ContextCompat.getColor(this, R.color.sac_t2),
                        ContextCompat.getColor(this, R.color.sac_t3), ContextCompat.getColor(this, R.color.sac_t3),
                        ContextCompat.getColor(this, R.color.sac_t4), ContextCompat.getColor(this, R.color.sac_t4),
                        ContextCompat.getColor(this, R.color.sac_t5), ContextCompat.getColor(this, R.color.sac_t5),
                        ContextCompat.getColor(this, R.color.sac_t6), ContextCompat.getColor(this, R.color.sac_t6), ContextCompat.getColor(this, R.color.sac_t6),
                });
        // The 14 stops give the first and last levels three each and the middle four levels two
        // each, so the end colors cover wider bands; alpha 221 of 255 leaves about 87% opacity.
        gd.setAlpha(221);
        tabLayout.setBackground(gd);
    }

    /**
     * Every lookup here uses scale.ordinal(), so the four string arrays and SCALE_DRAWABLES each
     * need one entry per level or the index throws; the cross-fade animates the image change
     * between levels.
     */
    public final void updateScale(SacScale scale) {
        int scaleIndex = scale.ordinal();
        textViewName.setText(getResources().getTextArray(R.array.sac_name)[scaleIndex]);
        textViewName.setTextColor(ContextCompat.getColor(this, scale.getColorRes()));
        textViewTerrain.setText(getResources().getTextArray(R.array.sac_terrain)[scaleIndex]);
        textViewTrail.setText(getResources().getTextArray(R.array.sac_trail)[scaleIndex]);
        textViewRequirements.setText(getResources().getTextArray(R.array.sac_requirements)[scaleIndex]);
        Glide.with(this)
                .load(SCALE_DRAWABLES[scaleIndex])
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sac_scale, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the source page with ACTION_VIEW and returns true to consume the item; every other
        // item falls through to the default handling.
        if (item.getItemId() == R.id.action_source) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wiki.openstreetmap.org/w/index.php?title=Key:sac_scale&oldid=2133144")));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
