/*
 * Reads a category id and title from the launching intent and loads that category's rows from
 * master_table in phaliyan.db into two parallel lists. It then hands those lists to
 * SubRiddleAdapter in a single-column grid. The banner is attached in onResume, so every return to
 * this screen calls MainActivity.attachAdView again.
 */
package brinoria.hindi.riddles;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists the riddles of one category ("id" and "title" extras); a tapped riddle opens Main4Activity
 * at its position, since Main4Activity pages through the same query.
 */
public class Main3Activity extends AppCompatActivity {

    /**
     * names and subIds are parallel: index i of each comes from the same master_table row, so they
     * must be filled and changed together.
     */
    ArrayList<String> names = new ArrayList<>();
    ArrayList<Integer> subIds = new ArrayList<>();
    RecyclerView recyclerView;
    SubRiddleAdapter adapter;
    LinearLayout adsLayout;
    SQLiteDatabase database;
    int catId;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        Bundle bundle = getIntent().getExtras();
        // If the "id" extra is absent, getInt yields 0, which matches only rows whose title_id is
        // 0.
        catId = bundle.getInt("id");
        title = bundle.getString("title");
        database = getApplicationContext().openOrCreateDatabase("phaliyan.db", MODE_PRIVATE, null);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.sub_list);
        // A span count of 1 lays the grid out as a plain one-column list.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        // The category id is bound as a string argument. There is no order by, so rows come in the
        // order SQLite returns them.
        Cursor cursor = database.rawQuery("select * from master_table where title_id=?", new String[]{"" + catId});
        // Each row is visited by index. An empty result leaves both lists empty, and the adapter
        // then shows no rows.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            subIds.add(cursor.getInt(cursor.getColumnIndex("id")));
            names.add(cursor.getString(cursor.getColumnIndex("riddles_details")));
        }
        cursor.close();
        // The title and catId are passed along with the lists so the adapter can forward them when
        // a row is tapped.
        adapter = new SubRiddleAdapter(getApplicationContext(), subIds, names, catId, title);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adsLayout = findViewById(R.id.ads_lay);
        MainActivity.attachAdView(this, adsLayout);
    }
}
