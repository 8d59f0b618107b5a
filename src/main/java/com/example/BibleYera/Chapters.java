/*
 * Shows one book's introduction and its list of chapters, and opens the verse screen for a tapped
 * chapter. onCreate reads the book name from the "book_name" extra and resolves the book's id and
 * intro from the books table. fillChapters then reads chapter numbers from the bible table, and
 * setUpList shows them and wires taps. A long press opens a context menu that leads to the
 * saved-verses or notes screens. The screen finishes itself whenever it is paused, and closes its
 * database in onDestroy.
 */
package com.example.BibleYera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Chapters extends Activity{
	
	 private static final String KEY_ID="_id";
     private static final String KEY_BOOK="bibleCode";
     private static final String KEY_CHAPTER="Jang";
     private static final String KEY_VERSE="Jul";
     private static final String TABLE_NAME="bible";
     private static final String BOOKS_TABLE="books";
     private static final String BOOK_NAMES="book";
     private static final String KEY_INTRO ="intro";
     private static final String DB_NAME = "bible.db";
     private static final String KEY_CONT="Cont";
     
     private SQLiteDatabase database;
	 ListView chapter_list;
	 String book,book_choice,book_intro;
	 int book_id,number_chapters;
	 TextView book_intro_tv;
	 ArrayList chapters,verses;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapters);
	
		
		// Open The Database
        ExternalDbOpenHelper dbHelper = new ExternalDbOpenHelper(this, DB_NAME);
        database=dbHelper.openDataBase();
        
 	   book=getIntent().getStringExtra("book_name");
 	   getActionBar().hide();
 	   
 	   // Must run before fillChapters, which filters bible rows by this id.
 	   book_id=findBookId(book);
 	   
 	   book_intro_tv=(TextView)findViewById(R.id.book_intro);
 	   book_intro=findBookIntro(book);
 	   
 	   
 	   book_intro_tv.setText(book_intro);
 	   // The font is loaded from the app assets each time the screen is created.
 	   Typeface mTypeface=Typeface.createFromAsset(getAssets(), "fonts/trebuc.ttf");
 	   book_intro_tv.setTypeface(mTypeface);
 	   
 	   
       fillChapters();
       setUpList(); 
    
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,ContextMenu.ContextMenuInfo menuInfo) {
	super.onCreateContextMenu(menu, view, menuInfo);




	menu.setHeaderTitle("Bibiliya Yera");
	menu.add("Imirongo imfasha");
	menu.add("Imirongo nanditseho");
	}

		@Override
		public boolean onContextItemSelected(MenuItem item) {
			
			boolean handled = false;
		 // Entries are told apart by the titles set in onCreateContextMenu. The notes branch
		 // leaves handled false, so the superclass is also consulted for it.
		 if(item.getTitle()=="Imirongo imfasha")
			{

			 Intent i =new Intent("com.example.BibleYera.FAVORITES");
				 startActivity(i);
				 handled = true;
			}
			

			 else if(item.getTitle()=="Imirongo nanditseho")
			{

			 Intent i =new Intent("com.example.BibleYera.VIEWNOTES");
				 startActivity(i);
			}
			
			    if (!handled) {
			    	handled = super.onContextItemSelected(item);
			    }

			    
			    return handled;
		}
	
	
	
	
	private void setUpList(){
	       
        chapter_list=(ListView)findViewById(R.id.chapter_list);
        Object[] chapters_array=chapters.toArray();
        CustomVerseAdapter chapter_adapter=new CustomVerseAdapter(getApplicationContext(), chapters_array);
        chapter_list.setAdapter(chapter_adapter);
        
        registerForContextMenu(chapter_list);
        
        // Equals the size of the chapters list. It is passed on so the verse screen knows how many
        // chapters the book has.
        number_chapters=chapter_list.getAdapter().getCount();
        
     chapter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
   	 	
    	 
            public void onItemClick(AdapterView parent, View child, int position,  
                    long id) {        
                
            	// CustomVerseAdapter.getItem returns the position itself, so this yields
            	// position+1 rather than the row's text: tapping the first row (position 0) gives
            	// "1". The chapter number therefore matches the row only when chapters run 1, 2, 3
            	// and so on in list order.
            	String chapter_choice = parent.getItemAtPosition(position+1).toString();
        	    int chapter_ch=Integer.parseInt(chapter_choice);
             	
             Intent verses_act=new Intent("com.example.BibleYera.VERSES");
             verses_act.putExtra("book_id", book_id);
             verses_act.putExtra("chapter_id", chapter_ch);
             verses_act.putExtra("number_chapters", number_chapters);
             startActivity(verses_act);
            }  
    		  
        });   
	       
	   }
	 
	private int findBookId(String book_name) {
	       int book_id;
	    
	 	  
	 	   // Expects at least one matching row. If several books share the name, the id from the
	 	   // last row is kept.
	 	   Cursor bookCursor=database.query(BOOKS_TABLE, new String[]{KEY_ID,KEY_INTRO},BOOK_NAMES+" =?",new String[]{book_name},null, null, null,null);
	 	   
	 	   bookCursor.moveToFirst();
	 	   do{
	 		   book_id=bookCursor.getInt(0);
	 		  
	 	   }
	 	   while(bookCursor.moveToNext());
	 	   
	 	  bookCursor.close();
	 	  return  book_id;
	 	}
	
	
	private String findBookIntro(String book_name) {
	       String  book_intro;
	    
	 	  
	 	   // Same single-row expectation as findBookId; the intro from the last matching row is
	 	   // kept.
	 	   Cursor bookCursor=database.query(BOOKS_TABLE, new String[]{KEY_INTRO},BOOK_NAMES+" =?",new String[]{book_name},null, null, null,null);
	 	   
	 	   bookCursor.moveToFirst();
	 	   do{
	 		   book_intro=bookCursor.getString(0);
	 		  
	 	   }
	 	   while(bookCursor.moveToNext());
	 	   
	 	  bookCursor.close();
	 	  return  book_intro;
	 	}
	 
	 private void fillChapters()
	 {
		 chapters=new ArrayList();
		 int prev_num=0,chapter;
		 // book_id is an int, so the concatenated selection reads, for example, "bibleCode = 5".
		 Cursor chapterCursor=database.query(TABLE_NAME, new String[]{KEY_CHAPTER},KEY_BOOK+" = "+book_id,null, null, null,null,null);
		 chapterCursor.moveToFirst();
	 		  do{
	 		 chapter=chapterCursor.getInt(0);
	 		  
	 		 // A chapter is added only when it differs from the previous row, so rows of one
	 		 // chapter must be adjacent: 1,1,2,2,3 gives [1,2,3], while 1,2,1 would give [1,2,1].
	 		 if(!chapterCursor.isFirst()){ 
		 		 if(chapter!=prev_num){
		 		chapters.add(chapter);	
		 		 }
	 		 }
	 		 
	 		// The first row has no predecessor to compare with, so it is always added.
	 		if(chapterCursor.isFirst()){
	 		 
	 		chapters.add(chapter);	
	 		 
	 		}
	 		 
	 		prev_num=chapter;
	     }
	 		  while(chapterCursor.moveToNext());
	 		chapterCursor.close();
		 
		}
	
	
	protected void onPause(){
		
		super.onPause();
		// Finishing on every pause means that leaving this screen, even to open the verse list,
		// removes it from the back stack.
		this.finish();
    	
    }
	
	protected void onDestroy(){
		super.onDestroy();
		database.close();
	}
}
