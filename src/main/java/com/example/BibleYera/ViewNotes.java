/*
 * Lists the user's saved notes and lets each one be shared or deleted through a long-press menu.
 * onCreate opens a writable handle to bible.db. fillNotes reads every value of the Notes column
 * into notes_array, and setUpList shows them through CustomVerseAdapter and registers the context
 * menu. A delete removes the matching rows and then relaunches this activity so the list is
 * rebuilt from the table. onDestroy closes the database.
 */
package com.example.BibleYera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class ViewNotes extends Activity{

	 private SQLiteDatabase database;
	 private static final String DB_NAME = "bible.db";
	 private static final String BOOKS_TABLE = "books";
	 private static final String TABLE_NAME = "bible";
	 private static final String FAVORITES="favorites";
	 private static final String NOTES="notes";
	 private static final String KEY_ID = "_id";
	 private static final String KEY_BOOK="bibleCode";
	 private static final String KEY_CHAPTER="Jang";
	 private static final String KEY_VERSE ="Jul";
	 private static final String KEY_CONT="Cont";
	 private static final String BOOK_NAMES="book";
	 private static final String KEY_NOTES="Notes";
	 
	
	 String notes,verse;
	 
	private ArrayList notes_array,content,books,chapters;
	 ListView list;
	 ImageView save;
	 
	 private ListView listView;
	 private EditText notes_edit;
	 
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.view_notes);
			
			getActionBar().hide();
		     
		     ExternalDbOpenHelper externalDbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME);
		     // A writable handle is needed because DeleteNote removes rows through it.
		     database = externalDbOpenHelper.getWritableDatabase();		
				 list = (ListView)findViewById(R.id.notes_list);
		
				// fillNotes assigns notes_array before querying, so after a caught error setUpList
				// still gets a list, whether empty or partly filled.
				try{	
				 
				fillNotes();
				 
				}catch(Exception e){
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Nta murongo urandikaho!", Toast.LENGTH_SHORT).show();
				}
				
				  setUpList();
	
		}
		
		public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {

			super.onCreateContextMenu(menu, v, menuInfo);
			menu.add("Gusangira iri somo");
			menu.add("Gusiba iri somo");

		}

		public boolean onContextItemSelected(MenuItem item) {
			
			// Delete branch: it removes the note, relaunches, and then falls through to the share
			// check and to super.
			if (item.getTitle() == "Gusiba iri somo") {
				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

				TextView textView = (TextView) info.targetView
						.findViewById(R.id.verse_content);

				String notes = textView.getText().toString();
				// Matching is on the full note text, so every row with the same text is deleted.
				DeleteNote(notes);
				
				restart_intent();

				
			}
			if(item.getTitle()=="Gusangira iri somo"){
				
				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

				TextView textView = (TextView) info.targetView
						.findViewById(R.id.verse_content);

				String notes = textView.getText().toString();
				
				 
				 Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				 sharingIntent.setType("text/plain");
				 sharingIntent.putExtra(Intent.EXTRA_TEXT,notes);
				 startActivity(sharingIntent);
				 
			}
			
			return super.onContextItemSelected(item);
		}


		 /**
		  * Relaunches with the same intent so the list is rebuilt from the table.
		  * FLAG_ACTIVITY_NO_ANIMATION and overridePendingTransition(0, 0), called after both
		  * finish and startActivity, suppress the close and open transitions.
		  */
		 public void restart_intent(){
			    Intent intent = getIntent();
			    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			    finish();
			    overridePendingTransition(0, 0);
			    startActivity(intent);
			    overridePendingTransition(0, 0);
			}
		
		private void setUpList() {

			// Requires fillNotes to have assigned notes_array, which onCreate guarantees by
			// calling it first.
			Object[]verses_array=notes_array.toArray();
			@SuppressWarnings("rawtypes")
			CustomVerseAdapter customVerseAdapter = new CustomVerseAdapter(getApplicationContext(), verses_array); 
			
			 list.setAdapter(customVerseAdapter); 
			 
			 // Registered here, after list is bound in onCreate, so a long press on any note opens
			 // the share/delete menu.
			 registerForContextMenu(list);
			 
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    @Override
			    public void onItemClick(AdapterView<?> listView, View view, 
			                            int position, long id) {
			       
			                                }
			});

		}
private void fillNotes() {
			  	
			    notes_array = new ArrayList();
			    
			    // Reads only the Notes column of every row, with no filter or order.
			    Cursor notesCursor = database.query(NOTES,
			            new String[] {KEY_NOTES},
			           null, null, null, null, null);
			    
			    // On an empty table, getString throws. The finally block still closes the cursor,
			    // and the exception reaches onCreate's catch, which shows the toast.
			    notesCursor.moveToFirst();
			    try{
			
			    do{
			    	String note = notesCursor.getString(0);
			    	  
			    	  notes_array.add(note);
			    	
			    }while (notesCursor.moveToNext());
			    }finally{
				    
			    notesCursor.close();
			    }


			}
private long DeleteNote(String content){
			
		    String selection = KEY_NOTES+ " =?";
			// Returns the number of rows deleted, with the int from delete widened to long.
			return database.delete(NOTES, selection, new String[] {content});
			}

		protected void onDestroy(){
			super.onDestroy();
			database.close();
		}

	}
