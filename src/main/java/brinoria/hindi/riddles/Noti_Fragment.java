/*
 * Reads every row of noti_cal from myDB into three parallel lists, newest first by id. It shows
 * the titles in a plain list and passes the tapped row's id, title and message to ST_Activity.
 * When the table is empty, only the empty text becomes visible. The banner is attached on each
 * resume.
 */
package brinoria.hindi.riddles;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

/**
 * Lists the stored notifications (noti_cal), newest first; a tapped one opens ST_Activity.
 */
public class Noti_Fragment extends AppCompatActivity {

    /**
     * ids, titles and messages share positions: index i in each comes from the same query row.
     * Because the list adapter is built on titles, a click position indexes all three lists.
     */
    ArrayList<Integer> ids = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<String> messages = new ArrayList<>();
    ListView listView;
    TextView emptyText;
    LinearLayout adsLayout;
    SQLiteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_fragment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("सूचनाएं");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = findViewById(R.id.noti_list);
        emptyText = findViewById(R.id.noti_empty);
        // This opens myDB, a different database from the phaliyan.db that the riddle screens use.
        database = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        // Columns are read by index below (0 id, 1 title, 2 message), so the order of this select
        // list must match those calls.
        Cursor cursor = database.rawQuery("select id, title, message from noti_cal order by id desc", null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            ids.add(cursor.getInt(0));
            titles.add(cursor.getString(1));
            messages.add(cursor.getString(2));
        }
        cursor.close();
        // The list still gets an adapter over the empty titles; the empty text is simply shown
        // over it.
        if (ids.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("कोई सूचना नहीं");
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Noti_Fragment.this, ST_Activity.class);
                // ST_Activity receives the id under the key "idd", not "id".
                intent.putExtra("idd", ids.get(position));
                intent.putExtra("title", titles.get(position));
                intent.putExtra("message", messages.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        adsLayout = findViewById(R.id.ads_lay);
        MainActivity.attachAdView(this, adsLayout);
    }
}
