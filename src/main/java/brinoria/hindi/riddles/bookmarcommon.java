/*
 * Shows the saved favourite riddles as a one-column list. onCreate sets up the database, toolbar
 * and list. Each onResume attaches the ad view, clears both lists and calls loadBookmarks.
 * loadBookmarks pairs every fav_table row's nid with the riddles_details text of the master_table
 * row named by its fav_id. Tapping an entry opens favfullview and finishes this screen.
 */
package brinoria.hindi.riddles;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.d.c.z;

import java.util.ArrayList;

public class bookmarcommon extends AppCompatActivity implements ItemClickListener {

    /**
     * Parallel lists: index i pairs subIds.get(i), the favourite's nid, with riddleNames.get(i),
     * its riddle text. The adapter and onItemClick both read them by position.
     */
    ArrayList<String> riddleNames = new ArrayList<>();
    ArrayList<Integer> subIds = new ArrayList<>();
    RecyclerView recyclerView;
    FavouriteSubcategoryAdapter adapter;
    TextView emptyText;
    PrefStore prefs;
    LinearLayout adsLayout, addLayout;
    SQLiteDatabase database;

    /**
     * Sends the tapped favourite's nid, text and position, and also saves the position under
     * "position" in PrefStore; finish() removes this screen from the back stack.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(bookmarcommon.this, favfullview.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("subid", subIds.get(position));
        intent.putExtra("riddlessub", riddleNames.get(position));
        intent.putExtra("pos", position);
        prefs.putInt2(bookmarcommon.this, "position", position);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarcommon);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // detectAll with penaltyLog only logs VM policy violations, such as unclosed cursors, and
        // never crashes the app.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
        prefs = new PrefStore();
        // Opens the same "phaliyan.db" file that holds fav_table and master_table; it is opened or
        // created here and closed in onDestroy.
        database = getApplicationContext().openOrCreateDatabase("phaliyan.db", MODE_PRIVATE, null);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("पसंदीदा");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        z.b();
        // Of this listener's callbacks, only the no-argument a() acts, and it finishes the
        // activity.
        z.a(new c.d.c.y0.k() {
            @Override
            public void d() {

            }

            @Override
            public void a(c.d.c.v0.b_2 error) {
            }

            @Override
            public void a() {
                finish();
            }

            @Override
            public void c() {

            }

            @Override
            public void b(c.d.c.v0.b_2 error) {
            }

            @Override
            public void b() {

            }

            @Override
            public void e() {

            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.subfav);
        emptyText = findViewById(R.id.emptytxt);
        addLayout = findViewById(R.id.add);
        // A grid with span count 1 lays the entries out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // adsLayout must be found before loadBookmarks runs, because the empty-list branch there
        // hides it.
        adsLayout = findViewById(R.id.ads_lay);
        MainActivity.attachAdView(this, adsLayout);

        // Clearing first keeps each resume from appending a second copy of every favourite.
        subIds.clear();
        riddleNames.clear();
        loadBookmarks();
    }

    public void loadBookmarks() {

        // Example: a fav_table row with nid 7 and fav_id 3 adds 7 to subIds and the
        // riddles_details of master_table row 3 to riddleNames. Every fav_id must match a
        // master_table row, since the text is read right after moveToFirst.
        Cursor cursorfav = database.rawQuery("select * from fav_table", null);
        System.out.println("cursor countfav " + cursorfav.getCount());

        if (cursorfav.getCount() > 0) {
            emptyText.setVisibility(View.GONE);
            Cursor detailsCursor = null;
            for (int i = 0; i < cursorfav.getCount(); i++) {
                cursorfav.moveToPosition(i);

                subIds.add(cursorfav.getInt(cursorfav.getColumnIndex("nid")));
                detailsCursor = database.rawQuery("select * from master_table where id=?",
                        new String[]{cursorfav.getString(cursorfav.getColumnIndex("fav_id"))});
                detailsCursor.moveToFirst();
                riddleNames.add(detailsCursor.getString(detailsCursor.getColumnIndex("riddles_details")));
                detailsCursor.close();
            }

            // A new adapter is made on every load. The click listener is set only here, since an
            // empty list has no rows to tap.
            adapter = new FavouriteSubcategoryAdapter(getApplicationContext(), subIds, riddleNames);
            recyclerView.setAdapter(adapter);
            adapter.setClickListener(this);
        } else {

            // With no favourites, an empty adapter still replaces any earlier one, and the message
            // shows while the ad layout is hidden.
            adapter = new FavouriteSubcategoryAdapter(getApplicationContext(), subIds, riddleNames);
            recyclerView.setAdapter(adapter);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("कोई पसंदीदा नहीं मिला ");
            emptyText.setTextSize(25);
            adsLayout.setVisibility(View.GONE);
        }
        cursorfav.close();
    }
}
