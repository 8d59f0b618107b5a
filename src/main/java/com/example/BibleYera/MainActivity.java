/*
 * Shows the book names from the copied database as a list and starts the chapter screen for the
 * tapped book. onCreate opens the database once and reads the names into an in-memory list before
 * building the adapter, and onDestroy closes the database.
 */
package com.example.BibleYera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists every book in _id order. Tapping one opens its chapters.
 */
public class MainActivity extends Activity {

	private static final String DB_NAME = "bible.db";
	private static final String BOOKS_TABLE = "books";
	private static final String KEY_ID = "_id";
	private static final String BOOK_NAMES = "book";

	private SQLiteDatabase database;
	private ArrayList<String> books;
	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		ExternalDbOpenHelper dbHelper = new ExternalDbOpenHelper(this, DB_NAME);
		database = dbHelper.openDataBase();

		fillBooks();

		list = (ListView) findViewById(R.id.list);
		// The adapter and the click handler share the same list, so a row position is also the
		// index of that book's name in it.
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.row, R.id.verse_text, books));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View child, int position, long id) {
				Intent chapters = new Intent("com.example.BibleYera.CHAPTERS");
				chapters.putExtra("book_name", books.get(position));
				startActivity(chapters);
			}
		});
	}

	private void fillBooks() {
		books = new ArrayList<String>();
		// Only the book column is projected, which is why the loop reads column 0, and ordering by
		// _id keeps the list in stored book order.
		Cursor bookCursor = database.query(BOOKS_TABLE, new String[] {BOOK_NAMES}, null, null, null, null, KEY_ID);
		while (bookCursor.moveToNext()) {
			books.add(bookCursor.getString(0));
		}
		bookCursor.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		database.close();
	}
}
