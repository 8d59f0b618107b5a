/*
 * Lists verses saved in the favorites table. A long press on a row offers to delete it, share it
 * as plain text, or write a note on it. onCreate opens the database, fillFavorites reads every
 * saved Cont text into verses, and setUpList hands them to a CustomVerseAdapter. Deleting removes
 * matching rows and then restarts the activity so the list is read again. The database stays open
 * until onDestroy.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

 public class Favorites extends Activity{
	 
	 private static final String KEY_ID="_id";
     private static final String KEY_BOOK="bibleCode";
     private static final String KEY_CHAPTER="Jang";
     private static final String KEY_VERSE="Jul";
     private static final String TABLE_NAME="bible";
     private static final String BOOKS_TABLE="books";
     private static final String BOOK_NAMES="book";
     private static final String DB_NAME = "bible.db";
     private static final String KEY_CONT="Cont";
     private ArrayList verses;
     private SQLiteDatabase database;
     private ListView list;
 	 private static final String FAVORITES="favorites";
 	
 	 String book_id_string,book_name,chapter_id_string;
 	 int number_chapters,chapter_id,book_id;
 	 TextView  intro;
 	
 	 private Button next,previous;
     
     private boolean goToNextBook = false;
     private boolean goToNextChapter=false;
     private boolean goToPreviousBook = false;
     private boolean goToPreviousChapter=false;
 	   


	    /** Called when the activity is first created. */
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.favorites);
	        
		
		  // Open The Database
	        ExternalDbOpenHelper dbHelper = new ExternalDbOpenHelper(this, DB_NAME);
	        database=dbHelper.getWritableDatabase();
	        list=(ListView)findViewById(R.id.fav_list);
	        
	      //Register context menu
			registerForContextMenu(list);
			
	        // An empty table makes fillFavorites throw at its first getString. The catch shows a
	        // toast, and because verses was already set to an empty list, setUpList still runs and
	        // shows an empty list.
	        try{
	        fillFavorites();
	        }
	        
	        catch(Exception e){
	        	 e.printStackTrace();
		   	 Toast.makeText(getApplicationContext(),
                                               "Nta mirongo ibitse!",
                                               Toast.LENGTH_SHORT).show();
	        }
	      
	        
	        setUpList();
	        
	      
	  	  
	    }
	    
	    @Override
		public void onCreateContextMenu(ContextMenu menu, View view,ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		
		
		
		
		menu.setHeaderTitle("Ibyo ushobora gukora.");
		menu.add("Gusiba uyu murongo");
		menu.add("Gusangira iri Jambo");
		menu.add("Icyo nigiye muri iri jambo");


		}

			@Override
			public boolean onContextItemSelected(MenuItem item) {
				
			boolean handled = false;
			
			 // Identifies the long-pressed row; its verse_content text is the value every action
			 // below works on.
			 AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

			 if(item.getTitle()=="Icyo nigiye muri iri jambo")
				{
				 TextView tv=(TextView)info.targetView.findViewById(R.id.verse_content); 
				 String verse=tv.getText().toString();
				 
				 // The notes screen receives the row text and stores it ahead of the user's note.
				 Intent i =new Intent("com.example.BibleYera.ADDNOTES");
					 i.putExtra("verse", verse);
					 startActivity(i);
					 
					
				}
			 
			 if(item.getTitle()=="Gusiba uyu murongo")
				{

				 
				 TextView tv=(TextView)info.targetView.findViewById(R.id.verse_content); 
				 String verse=tv.getText().toString();
				 // Rows are matched by their full text, so every favorite with identical text is
				 // removed together.
				 DeleteFavorite(verse);
				 
					 // Reloads the screen so the deleted row disappears, since the adapter holds a
					 // fixed array that is not updated in place.
					 restart_intent();

				}
			

			 if(item.getTitle()=="Gusangira iri Jambo")
				{
				 
				 String verse=((TextView)info.targetView.findViewById(R.id.verse_content)).getText().toString();
				 Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				 sharingIntent.setType("text/plain");
				 sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, verse);
				 startActivity(sharingIntent);
				 // Only the share branch marks the item handled; for the other entries the
				 // superclass is also asked.
				 handled = true;

				}

			
			    if (!handled) {
			    	handled = super.onContextItemSelected(item);
			    }

			    
			    return handled;
		}
		
	    
	  //Setting up the favorite verses
	     private void setUpList(){
	    		 
	    		 
	       Object[] verses_array=verses.toArray();
	       
	       CustomVerseAdapter verse_adapter=new CustomVerseAdapter(getApplicationContext(), verses_array);
	       list.setAdapter(verse_adapter);
	        
	        
	        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
	        	
	            public void onItemClick(AdapterView parent, View child, int position,  
	                    long id) {  
	            
	            }  
	    		  
	        });	
	  	  
	     }
		 
	   //Deletes individual Favorites
	     private long DeleteFavorite(String verse) {
				// Returns the number of rows deleted; the caller does not use it.
				return database.delete(FAVORITES, KEY_CONT+" =?",new String[]{verse});
			}

	//Gets Favorites from database
		 private void fillFavorites()
		 {
			 verses=new ArrayList();
		
			 Cursor verseCursor=database.query(FAVORITES, new String[]{KEY_CONT},null,null, null, null,null);
	 		    
			 String verse;
			 
			  // With no rows the cursor is not on a row, so getString throws. onCreate catches
			  // that, and the finally still closes the cursor.
			  verseCursor.moveToFirst();
			  try{
		   do{
			   verse=verseCursor.getString(0);
		      verses.add(verse);
		      		
	     }
		  while(verseCursor.moveToNext());
			  }finally{
			 
			 verseCursor.close();  
			  }
		 }
	 

		    //Restart Intent
		    public void restart_intent(){

		        // Reuses the launching intent so the new instance gets the same extras. Finishing
		        // first and passing 0,0 to overridePendingTransition around startActivity
		        // suppresses the close and open animations.
		        Intent intent = getIntent();
		        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		        finish();

		        overridePendingTransition(0, 0);
		        startActivity(intent);
		        overridePendingTransition(0, 0);
		    }

		    protected void onDestroy(){
		        super.onDestroy();
		        database.close();
		    }
}
