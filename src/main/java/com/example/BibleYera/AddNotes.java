/*
 * Lets the user write a note on a verse passed in by the "verse" intent extra and stores it in the
 * notes table. onCreate opens the database and wires the save button. The click handler joins
 * verse and note text, inserts the row through SaveNotes, then starts the notes viewer. The
 * database handle lives from onCreate until onDestroy closes it, so every insert must happen
 * between those two calls.
 */
package com.example.BibleYera;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class AddNotes extends Activity{
	 
	 private static final String KEY_ID="_id";
     private static final String KEY_BOOK="bibleCode";
     private static final String KEY_CHAPTER="Jang";
     private static final String KEY_VERSE="Jul";
     private static final String TABLE_NAME="bible";
     private static final String BOOKS_TABLE="books";
     private static final String BOOK_NAMES="book";
     private static final String DB_NAME = "bible.db";
     private static final String KEY_CONT="Cont";
     private static final String FAVORITES="favorites";
     private ArrayList books,chapters,content,verses;
     private SQLiteDatabase database;
     private ListView listView;
     
     private static final String NOTES="notes";
     
     private static final String KEY_NOTES = "Notes";
     
     String verse,notes;
     
     private EditText notes_edit;
     ImageView save;
     
	    
	    /** Called when the activity is first created. */
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.add_notes);
	        
	        getActionBar().hide();
	        
	        // Open The Database
	        ExternalDbOpenHelper dbHelper = new ExternalDbOpenHelper(this, DB_NAME);
	        database=dbHelper.getWritableDatabase();
	        
	        // Without a "verse" extra this is null, and the string concatenation below then writes
	        // the text "null" ahead of the note.
	        verse=getIntent().getStringExtra("verse");
	        
	        notes_edit=(EditText)findViewById(R.id.note_edit);
			 save=(ImageView)findViewById(R.id.save_notes);
				 save.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						
						notes=notes_edit.getText().toString();
						
						// An empty note is not saved; only a toast appears and the screen stays
						// open. A note of only spaces is not empty, so it is saved.
						if(!notes.isEmpty()){
						
						// The stored form is the verse, a blank line, then the note: verse V and
						// note N become "V\n\nN" in a single Notes column.
						SaveNotes(verse+"\n\n"+notes);
					   Intent i =new Intent("com.example.BibleYera.VIEWNOTES");
						 startActivity(i);
							
						}else
							 
							Toast.makeText(
	 
	                                  getApplicationContext(),
	 
	                                  "Banza wandike ibyagufashije.", Toast.LENGTH_LONG).show();
	                  }  
				});
	        
																										
	    }
	    
	  //Saves Notes
	    private long SaveNotes(String concatenated) {
			ContentValues cv = new ContentValues();
			cv.put(KEY_NOTES, concatenated);
			// SQLiteDatabase.insert returns the new row id, or -1 on failure; the click handler
			// ignores the value.
			return database.insert(NOTES, null, cv);
		}
	    
	    
	    
	    
	    protected void onPause(){
			
			super.onPause();
	    	
	    }
	    
	    protected void onDestroy(){
			super.onDestroy();
			// Closes the handle opened in onCreate; after this the click handler can no longer
			// insert.
			database.close();
	    }
}
