/*
 * A screen listing every saved word. onCreate attaches an Adapter over the word list and fills
 * that list from DBHelper through displayList. It then shows the banner ad only when a network is
 * connected and switches between the empty-state view and the list. The adapter must exist before
 * displayList runs, because displayList notifies it, and the empty check must come after, because
 * it reads the filled list. The delete button empties the table and closes the screen.
 */
package com.jv.vtota;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Listdata extends AppCompatActivity {

    /**
     * The same list object given to Adapter, so changes here become visible after
     * notifyDataSetChanged.
     */
    ArrayList<String> word = new ArrayList<>();
    private AdView advt;
    private FloatingActionButton del;
    private RecyclerView rlist;
    private DBHelper dbHelper;
    RecyclerView.Adapter adapter;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listdata);
        setTitle("Saved Data");
        rlist = findViewById(R.id.list3);
        progressBar = findViewById(R.id.progress1);
        TextView emptyBlock = findViewById(R.id.empty_block);

        dbHelper=new DBHelper(this);
        advt=findViewById(R.id.adView);
        del=findViewById(R.id.del);

        // The adapter shares this list object, so the clear-and-refill in displayList is what the
        // screen shows.
        adapter = new Adapter(this, word);
        rlist.setAdapter(adapter);
        rlist.setLayoutManager(
                new StaggeredGridLayoutManager(

                        1, StaggeredGridLayoutManager.VERTICAL));
        // Must follow the adapter assignment: displayList calls adapter.notifyDataSetChanged, and
        // adapter is still null before that.
        displayList();

        if (isOnline()) {

            AdRequest adRequest = new AdRequest.Builder().build();
            advt.loadAd(adRequest);
            advt.setVisibility(View.VISIBLE);
        }
        else
            advt.setVisibility(View.INVISIBLE);

        // Checked once, in onCreate only; the list is not reloaded later on this screen.
        if (word.isEmpty()) {
            emptyBlock.setVisibility(View.VISIBLE);
            rlist.setVisibility(View.INVISIBLE);
        }
        else
        {
            emptyBlock.setVisibility(View.GONE);
            rlist.setVisibility(View.VISIBLE);
        }

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dbHelper.open();
                dbHelper.deleteAllWords();
                dbHelper.close();
                Toast.makeText(getApplicationContext(), "All Deleted", Toast.LENGTH_LONG).show();

                // The screen closes rather than refreshing; opening it again shows the empty-state
                // view.
                finish();
            }
        });


    }

    private void displayList() {
        // Clearing first keeps repeated calls from adding duplicate entries.
        word.clear();
        dbHelper.open();
        Cursor c = dbHelper.fetchAllWords();
        // moveToFirst is false for an empty table. Both branches close the cursor, and the
        // try/finally also closes it if a read throws.
        if (c.moveToFirst()) {
            try {
                while (!c.isAfterLast()) {

                    // The column index is looked up by name for each row; WORD is the only column
                    // queried.
                    String name = c.getString(c.getColumnIndex(DBHelper.WORD));

                    word.add(name);
                    c.moveToNext();
                }

            } finally {
                c.close();
            }
        } else {
            c.close();
        }
        // Every row has been copied into word, so the database can be closed before the list is
        // drawn.
        dbHelper.close();

        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
        // The filter is applied after the bar is hidden, so it shows only if the bar is made
        // visible again.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.CYAN, PorterDuff.Mode.MULTIPLY);


    }



    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // False when there is no active network (netInfo is null), or when the network is not yet
        // fully connected.
        return netInfo != null && netInfo.isConnectedOrConnecting()
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }

}
