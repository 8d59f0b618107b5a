/*
 * Shows the verses of one chapter and lets the user step through chapters and books. The starting
 * position comes from the intent extras book_id, chapter_id and number_chapters. fillVerse loads
 * the rows into verses, setUpList hands them to CustomVerseAdapter, and findBook supplies the
 * heading. Forward and Backward change the position and repeat that same sequence. A long press on
 * a row opens a context menu that can save the verse to the favorites table, share it, or open the
 * notes and favorites screens. A plain tap shares the verse. The database is opened in onCreate
 * and closed in onDestroy.
 */
package com.example.BibleYera;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class Verses extends Activity {
	
	TextView intro;
	/**
	 * fillVerse sets the two chapter flags to true after each load. Forward and Backward move only
	 * while their flag is set.
	 */
	private boolean goToNextBook=false,goToNextChapter=false,goToPreviousBook=false,goToPreviousChapter=false;
	private SQLiteDatabase database;
	private static final String DB_NAME = "bible.db";
	private static final String BOOKS_TABLE = "books";
	private static final String TABLE_NAME = "bible";
	private static final String FAVORITES="favorites";
	private static final String KEY_ID = "_id";
	private static final String KEY_BOOK="bibleCode";
	private static final String KEY_CHAPTER="Jang";
	private static final String KEY_VERSE ="Jul";
	private static final String KEY_CONT="Cont";
	private static final String BOOK_NAMES="book";
	
	/**
	 * The current position. number_chapters is the chapter count of the current book, and Forward
	 * uses it to decide when to roll over to the next book.
	 */
	int book_id,chapter_id,number_chapters;
	/**
	 * String copies of the position, used as query arguments and in the heading and shared text.
	 * They must be refreshed whenever the ints change.
	 */
	String book_id_string,chapter_id_string,book_name;
 private ListView list;
 private ArrayList verses;
 private ImageView previous,next;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verses_act);
        
        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME);
        database = dbOpenHelper.openDataBase();
        
        getActionBar().hide();
        
       // Each extra falls back to 1 when missing, so a bare intent opens book 1, chapter 1.
       book_id= getIntent().getIntExtra("book_id", 1);
       chapter_id = getIntent().getIntExtra("chapter_id", 1);
       number_chapters=getIntent().getIntExtra("number_chapters", 1);
      
       book_id_string=String.valueOf(book_id);
       chapter_id_string=String.valueOf(chapter_id);
       
	        // fillVerse must come first, since setUpList reads the verses list that it builds.
	        fillVerse(book_id_string,chapter_id_string);
	        setUpList();
	        
	        Typeface mTypeface = Typeface.createFromAsset(getAssets(),
					"fonts/trebuc.ttf");
	        
	        intro=(TextView)findViewById(R.id.intro_verse);
	        intro.setText(findBook(book_id_string)+" "+chapter_id_string);
	        intro.setTypeface(mTypeface);
	        
	        previous = (ImageView) findViewById(R.id.prev);
			next = (ImageView) findViewById(R.id.next);
			// Must follow setUpList, which is where list is assigned.
			registerForContextMenu(list);
	        
  
       // The previous arrow is hidden at book 1 chapter 1, and the next arrow at book 66 chapter
       // 22. Forward and Backward repeat the same checks after each move.
       if(book_id==1&& chapter_id==1){
    	   previous.setVisibility(View.INVISIBLE);
       }else{
    	   previous.setVisibility(View.VISIBLE);
       }
       
       if(book_id==66&& chapter_id==22){
    	   next.setVisibility(View.INVISIBLE);
       }else{
    	   next.setVisibility(View.VISIBLE);
       }
       
       next.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Forward();
						
		}
	});
       
       previous.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Backward();
						
					}
	});
        
    }

    public void onCreateContextMenu(ContextMenu menu,View v,ContextMenu.ContextMenuInfo menuInfo){
    	
    	super.onCreateContextMenu(menu, v, menuInfo);
    	
    	// onContextItemSelected selects its action by comparing against these same title literals,
    	// so a title must be changed in both places.
    	menu.setHeaderTitle("Ibyo ushobora gukora.");
		menu.add("Kubika uyu murongo");
		menu.add("Gusangira iri Jambo");
		menu.add("Icyo iri jambo rinyigishije");
		menu.add("Imirongo imfasha");
		menu.add("Imirongo nanditseho");
    	  	
    }
    public boolean onContextItemSelected(MenuItem item){
		// targetView is the row that was long-pressed, and the verse text is read from it.
		AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		
		// This branch does not return, so it continues through the later checks and ends at
		// super.onContextItemSelected.
		if(item.getTitle()=="Imirongo nanditseho"){
			  Intent i = new Intent("com.example.BibleYera.VIEWNOTES");
			  startActivity(i);
		}
		
		if(item.getTitle()=="Gusangira iri Jambo"){
			//share the verse with friends
			
			TextView textView = (TextView) info.targetView.findViewById(R.id.verse_content);	 
			
			String content = textView.getText().toString();
			 Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			 sharingIntent.setType("text/plain");
			 
			 // The shared text is a "Bibiliya Yera" line followed by the reference. The row text
			 // already begins with the verse number, so book name B, chapter 3 and row "16.text"
			 // give "B 3:16.text".
			 sharingIntent.putExtra(Intent.EXTRA_TEXT,"Bibiliya Yera\n"+findBook(book_id_string)+" "+chapter_id_string+":"+content);
			 startActivity(sharingIntent);
			
			return true;
		}
		else if(item.getTitle()=="Kubika uyu murongo"){
			//set book reference
			
			TextView textView = (TextView) info.targetView.findViewById(R.id.verse_content);
			
			// Stored as the book name, a newline, then chapter and row text, for example
			// "B\n3:16.text".
			String verse=findBook(book_id_string)+"\n"+chapter_id_string+":"+textView.getText().toString();
			AddToFavorite(verse);
		return true;
			}else if(item.getTitle()=="Imirongo imfasha"){
			//favorites
			  Intent i = new Intent("com.example.BibleYera.FAVORITES");
			  startActivity(i);
			
		
		return true;
			}else if(item.getTitle()=="Icyo iri jambo rinyigishije"){
			//set book reference
			  TextView textView = (TextView) info.targetView.findViewById(R.id.verse_content);
				
				String verse=findBook(book_id_string)+"\n"+chapter_id_string+":"+textView.getText().toString();
				// Passes the formatted verse to the notes editor as the "verse" extra. Afterwards
				// control falls through to super.
				Intent i = new Intent("com.example.BibleYera.ADDNOTES");
				 i.putExtra("verse", verse);
				startActivity(i);			
		}
		// Reached by titles that did not match and by the two branches that do not return true.
		return super.onContextItemSelected(item);
	}
    
    public boolean onCreateOptionsMenu(Menu menu){
    	getMenuInflater().inflate(R.menu.options_menu, menu);
    	  	
    	return true;
    }
    
    public boolean onOptionsItemSelected(MenuItem menu_item){
    	
    	switch (menu_item.getItemId()) {
		// The search item opens the SEARCH action. Every item still goes on to the superclass
		// handler.
		case R.id.search:
			Intent i = new Intent("com.example.BibleYera.SEARCH");
			startActivity(i);
			
			break;
			
		default:
			break;
		}
    	
    	
    	return super.onOptionsItemSelected(menu_item);
    }
    
    
    protected void onResume(){
		super.onResume();
	}
     
    protected void onPause(){
		super.onPause();

	}
    
    /**
     * Closes the database opened in onCreate.
     */
    protected void onDestroy(){
		super.onDestroy();
		database.close();
	}
    @SuppressWarnings("unchecked")
	private void setUpList() {
		 
		 list = (ListView)findViewById(R.id.verse_list);
		 
		 // CustomVerseAdapter takes an array, so the list is copied. Each call builds a new
		 // adapter, so moving chapters replaces every row.
		 Object[] verses_array=verses.toArray();
		 
		 CustomVerseAdapter customVerseAdapter = new CustomVerseAdapter(getApplicationContext(), verses_array); 
		
		 list.setAdapter(customVerseAdapter); 
		 
		 list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView parent, View view, int position, long id) {
					
					//share the tapped verse with its reference
					 TextView t = (TextView) view.findViewById(R.id.verse_content); 
					 
					String content = t.getText().toString();
					
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					 sharingIntent.setType("text/plain");
					 // Tapping shares the same reference format as the context menu, but without
					 // the "Bibiliya Yera" header line.
					 sharingIntent.putExtra(Intent.EXTRA_TEXT,findBook(book_id_string)+" "+chapter_id_string+":"+content);
					 startActivity(sharingIntent);
					
				}
			});}
  
    private void fillVerse(String this_book_id,String this_chapter_id) {

	    verses = new ArrayList();
	
	    // Selects verse number and text for the rows matching both the book code and the chapter.
	    // No order is given, so rows come back in whatever order SQLite returns them.
	    Cursor verseCursor = database.query(TABLE_NAME,
	            new String[] {KEY_VERSE,KEY_CONT},
	            "bibleCode =? AND "+KEY_CHAPTER+" =?", new String[] {this_book_id ,this_chapter_id},null, null, null,null);

	    verseCursor.moveToFirst();

	    do {
	    	int verse_num = verseCursor.getInt(0);
	    	
	    	String cont = verseCursor.getString(1);
	
	    		// Verse 16 with text "abc" becomes the row "16.abc".
	    		verses.add(verse_num+"."+cont);
	  
	}  while (verseCursor.moveToNext());
		
		goToNextChapter=true;
	  goToPreviousChapter=true;
	    
	    verseCursor.close();
}
    
    private String findBook(String book_id) {
		
		    // Looks up the name in the books table by _id. If several rows match, the loop keeps
		    // the last one.
		    Cursor bookCursor = database.query(BOOKS_TABLE,
		            new String[] {BOOK_NAMES},
		            "_id =?", new String[] {book_id}, null, null, null,null);

		    bookCursor.moveToFirst();
		    String book="";
		   
	      do {
	    	      	       
	    	  book = bookCursor.getString(0);
	    	  
	      } while (bookCursor.moveToNext());
		
		   bookCursor.close();
		   return book;
		
	}
  
    /**
     * Stores the formatted verse in the Cont column of favorites. The toast is shown before the
     * insert, whatever its result. The return value is the row id from insert, or -1 when the
     * insert fails.
     */
    private long AddToFavorite(String cont){
    	
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_CONT, cont);
		Toast.makeText(getApplicationContext(), "Ushyizwe mu Mirongo igufasha.", Toast.LENGTH_LONG).show();
		return database.insert(FAVORITES,null,contentValues);
		 
		}
    
    /**
     * Returns the _id of the last books row whose name equals book_name. The result starts at 0
     * before the loop.
     */
    private int findBookId(String book_name) {
		 
      Cursor bookCursor = database.query(BOOKS_TABLE,
            new String[] {"_id"},
            "book =?", new String[] {book_name}, null, null, null,null);

    bookCursor.moveToFirst();
    int id=0;
   
      do {
    	      	       
    	   id = bookCursor.getInt(0);
      }	while (bookCursor.moveToNext());
	
	   bookCursor.close();
	   return id;
	
    
    }
    private int countChapters(int book){
    	// Counts the distinct chapter values among the bible rows of this book, and the result
    	// becomes number_chapters after a change of book.
    	Cursor countCursor = database.rawQuery("SELECT COUNT(DISTINCT "+KEY_CHAPTER+") FROM "+TABLE_NAME+" WHERE "+KEY_BOOK+" =?", new String[] {String.valueOf(book)});
    	countCursor.moveToFirst();
    	int count = countCursor.getInt(0);
    	countCursor.close();
    	return count;
    }

    /**
     * Steps one chapter forward. Past number_chapters it moves to chapter 1 of the next book: with
     * number_chapters 5, chapter 5 becomes book+1, chapter 1. On a change of book, number_chapters
     * becomes that book's chapter count.
     */
    private void Forward(){
    	if(goToNextChapter){
    		chapter_id++;
    	
    	    if(chapter_id>number_chapters){
    		
    		book_id++;
    		chapter_id=1;
    		number_chapters=countChapters(book_id);
    	    }
    	}
    	// Arrow visibility is recomputed for the new position, using the same rule as onCreate.
    	if(book_id==1&& chapter_id==1){
     	   previous.setVisibility(View.INVISIBLE);
        }else{
     	   previous.setVisibility(View.VISIBLE);
        }
        
        if(book_id==66&& chapter_id==22){
     	   next.setVisibility(View.INVISIBLE);
        }else{
     	   next.setVisibility(View.VISIBLE);
        }

    	// The strings are refreshed before fillVerse and findBook, because both query with them.
    	book_id_string=String.valueOf(book_id);
    	chapter_id_string=String.valueOf(chapter_id);
    	fillVerse(book_id_string,chapter_id_string);
    	setUpList();
    		
    	// The font asset is loaded again on every step, and the heading is rebuilt from the new
    	// book name and chapter.
    	Typeface mTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/trebuc.ttf");
    	intro.setText(findBook(book_id_string)+" "+chapter_id_string);
    	intro.setTypeface(mTypeface);
    }
    
    private void Backward(){
    	if(goToPreviousChapter){
    		// Below chapter 1 it moves to the previous book with chapter set to 1, so book 2
    		// chapter 1 becomes book 1 chapter 1. number_chapters is then reset to that book's
    		// count.
    		chapter_id--;
    	
    	if(chapter_id<1){
    		book_id--;
    		chapter_id=1;
    		number_chapters=countChapters(book_id);
    	}
    	}
    	if(book_id==1&& chapter_id==1){
      	   previous.setVisibility(View.INVISIBLE);
         }else{
      	   previous.setVisibility(View.VISIBLE);
         }
         
         if(book_id==66&& chapter_id==22){
      	   next.setVisibility(View.INVISIBLE);
         }else{
      	   next.setVisibility(View.VISIBLE);
         }
         
    	// As in Forward, the strings are updated first, then the list and heading are reloaded.
    	book_id_string=String.valueOf(book_id);
    	chapter_id_string=String.valueOf(chapter_id);
		fillVerse(book_id_string,chapter_id_string);
    	setUpList();
    		
    	Typeface mTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/trebuc.ttf");
    	intro.setText(findBook(book_id_string)+" "+chapter_id_string);
    	intro.setTypeface(mTypeface);
    }
    
 
}
