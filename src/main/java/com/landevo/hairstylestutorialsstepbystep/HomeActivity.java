/*
 * Shows the stored listing rows for the intent's "catId" extra as a two-line list, reading only
 * the local database; a missing extra selects category 0.
 */
package com.landevo.hairstylestutorialsstepbystep;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class HomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The category's items, from the database (works offline)
		Cursor c = new DatabaseHandler(this).query("select * from listing where catId=" + getIntent().getIntExtra("catId", 0));
		ListView list = new ListView(this);
		// SimpleCursorAdapter needs an _id column, which "select *" supplies from the listing
		// table.
		list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, c,
				new String[] { "title", "detail" }, new int[] { android.R.id.text1, android.R.id.text2 }, 0));
		setContentView(list);
	}
}
