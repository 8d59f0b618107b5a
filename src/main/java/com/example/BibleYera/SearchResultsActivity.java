/*
 * Runs a text search over the bible table when started or re-delivered with an ACTION_SEARCH
 * intent, and shows the matching verse texts as a plain list. onCreate opens bible.db through
 * ExternalDbOpenHelper before handling the first intent, and onDestroy closes it. For each search,
 * handleIntent calls fill_Results, which rebuilds verses_found from the query, and then setUpList,
 * which shows that list in results_list.
 */
package com.example.BibleYera;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class SearchResultsActivity extends Activity{

 private SQLiteDatabase database;
 private static final String DB_NAME = "bible.db";
 private static final String BOOKS_TABLE = "books";
 private static final String TABLE_NAME = "bible";
 private static final String KEY_ID = "_id";
 private static final String KEY_BOOK="bibleCode";
 private static final String KEY_CHAPTER="Jang";
 private static final String KEY_VERSE ="Jul";
 private static final String KEY_CONT="Cont";
 private static final String BOOK_NAMES="book";
 
 ListView list;
public ArrayList verses_found ;

    @Override
    public void onCreate(Bundle savedInstanceState)
    { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.results);
        
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME);
        database = dbOpenHelper.openDataBase();
        
        handleIntent(getIntent());
     
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        handleIntent(intent);
    }

    private void handleIntent(Intent intent)
    {
        // Intents with any other action are ignored and leave the current list as it is.
        if (Intent.ACTION_SEARCH.equals(intent.getAction()))
        {
            String query = intent.getStringExtra(SearchManager.QUERY);
            fill_Results(query);
            // Must run after fill_Results, because the adapter reads verses_found as it stands at
            // this moment.
            setUpList();
        }
    }
    
    /**
     * Runs a MATCH query with a trailing '*' (the full-text prefix form). The loop overwrites
     * verse_id on every row, so the _id of the last matching row is returned.
     */
    private String findWord(String word) {
		 
		String selection = KEY_CONT+" MATCH ?";
		String[] selectionArgs = new String[] {word +"*"};
	    Cursor verseCursor = database.query(TABLE_NAME,
	            new String[] {KEY_ID,KEY_BOOK,KEY_CHAPTER,KEY_VERSE,KEY_CONT},
	            selection, selectionArgs, null, null, null,null);

	    verseCursor.moveToFirst();
	    String verse_id="";
	   
	      do {
	    	      	       
	    	  verse_id = verseCursor.getString(0);
	    	 
	
	      } while (verseCursor.moveToNext());
		
		   verseCursor.close();
		   return verse_id;
		
	}    
    
 private void setUpList() {
		 
		 list = (ListView)findViewById(R.id.results_list);
		
		 // ArrayAdapter shows each element's toString in the single text view of
		 // simple_list_item_1.
		 list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, verses_found)); 
		 list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				
			}
		

			
		});}
 private void fill_Results(String word) {
	  
	    // A fresh list for every search, so results from an earlier query do not pile up.
	    verses_found = new ArrayList();
	    // The two patterns match Cont that starts with the query (word%) or ends with it (%word).
	    // For "love", a verse beginning or ending with "love" matches, but one with "love" only in
	    // the middle does not.
	    String selection=KEY_CONT+" LIKE ?"+" OR "+"Cont"+" LIKE ?";
	    String[] selectionArgs = new String[] {word +"%","%"+word};
	    Cursor verseCursor = database.query(TABLE_NAME,
	            new String[] {KEY_ID,KEY_BOOK,KEY_CHAPTER,KEY_VERSE,KEY_CONT},
	            selection, selectionArgs, null, null, null, null);

	    // moveToFirst is false for an empty result, which leaves verses_found empty and the list
	    // blank.
	    if (verseCursor.moveToFirst()) {
	
	      do {
	    	       
	    	  // Index 4 is Cont, following the order of the projection above.
	    	  String verse = verseCursor.getString(4);
	    	
	    	  verses_found.add(verse);
	    	
	
	      } while (verseCursor.moveToNext());
	    }

	    
	    verseCursor.close();

	}

 /**
  * Closes the handle opened in onCreate. Queries after this point would fail.
  */
 protected void onDestroy(){
	 super.onDestroy();
	 database.close();
 }

}
