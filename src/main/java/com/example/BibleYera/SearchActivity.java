/*
 * Searches verse text in the bible table and lists each hit as "book chapter:verse" followed by
 * the verse. Two checkboxes set search_old and search_new through onCheckBoxClicked. The search
 * button reads the term and runs one of three queries chosen from those flags. setUpList then
 * shows the results and updates count, which the count label reads. Each hit also costs one lookup
 * in the books table for the book name, and the database opened in onCreate is closed in
 * onDestroy.
 */
package com.example.BibleYera;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class SearchActivity extends Activity{
	 
	 private static final String KEY_ID="_id";
     private static final String KEY_BOOK="bibleCode";
     private static final String KEY_CHAPTER="Jang";
     private static final String KEY_VERSE="Jul";
     private static final String TABLE_NAME="bible";
     private static final String BOOKS_TABLE="books";
     private static final String BOOK_NAMES="book";
     private static final String DB_NAME = "bible.db";
     private static final String KEY_CONT="Cont";
     private ArrayList chapters,books,result,verses;
     private SQLiteDatabase database;
     int count;
     
     /** Called when the activity is first created. */
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.results);
         
         getActionBar().hide();
         
         // Open The Database
         ExternalDbOpenHelper dbHelper = new ExternalDbOpenHelper(this, DB_NAME);
         database=dbHelper.getWritableDatabase();
         
         search_edit=(EditText)findViewById(R.id.search_edt);
         old_testament=(CheckBox)findViewById(R.id.old_testament);
         new_testament=(CheckBox)findViewById(R.id.new_testament);
         count_tv=(TextView)findViewById(R.id.count);
         list=(ListView)findViewById(R.id.results_list);
         
         search_btn=(Button)findViewById(R.id.search_btn);
         
         search_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
				  // The term is used exactly as typed, including any leading or trailing spaces.
				  search=search_edit.getText().toString();
				  
				  // Exactly one search runs per click. Old only calls the Old Testament search,
				  // new only calls the New Testament one, and both or neither search everything.
				  // For example, with old checked and new unchecked, the first block runs, the
				  // second is skipped by its outer test, and the last two are skipped by theirs.
				  try{
					    //Is the Old Testament checkbox checked?
					    
				    if(search_old){
				    	if(!search_new)
				    	 searchWordOldTestament(search);
				    }
					   // Is the New Testament checkbox checked?
					  
				    if(search_new){
				    	if(!search_old)
				    	searchWordNewTestament(search);
				    }
				    
					  // Are both checkboxes checked?
				    
				   if(search_old && search_new){	 
				     searchWord(search);	
				              }
				   
					   // Are both checkboxes not checked?
					 
					 if(!search_old && !search_new){ 
					 searchWord(search);  
				    	     }
				    
				    }
				    
				 
				 catch(Exception e){
					 // No matches make the search throw at its first getString. The search had
					 // already set result to an empty list, so setUpList below shows nothing and
					 // count becomes 0.
					 e.printStackTrace();
				   	 Toast.makeText(getApplicationContext(),
                                                 "Iryo jambo ntiribonetse",
                                                 Toast.LENGTH_LONG).show();
				 }
				  
				  
				  
				  // Must run before the label is set, because count is updated inside it.
				  setUpList();
				  count_tv.setText("Ijambo '"+search+"' ribonetse incuro "+String.valueOf(count));
	            	    	  
		        }
				
		});
       
        
	  	  
     }
     
     
   //Setting up the contents
     private void setUpList(){
    		 
       Object[] results_array=result.toArray();
       
       CustomVerseAdapter results_adapter=new CustomVerseAdapter(getApplicationContext(), results_array);
        
       // The number of hits shown; three matching verses give a label ending "incuro 3".
       count=results_array.length;
       list.setAdapter(results_adapter);
        
        
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
        		
        	
            public void onItemClick(AdapterView parent, View child, int position,  
                    long id) {  	
            }  
    		  
        });	
  	  
     }
     
     EditText search_edit;
     ListView list;
     
     CheckBox old_testament,new_testament;
     
     TextView count_tv;
     boolean search_old,search_new;
     String search;
     Button search_btn;
     
     
     /**
      * Checkboxes
      */
     
     public void onCheckBoxClicked(View v){
     	
	 	// Sets the flag of the clicked checkbox to its new checked state; views with any other id
	 	// change nothing.
	 	boolean t=((CheckBox) v).isChecked();
		switch(v.getId()){
		
		case R.id.old_testament:
	     
	     if(t)
	     	    {
	     	    	
	     	   search_old=true; 
	     	    }
	     	    else 
	     	    {
	     	    search_old=false; 	  
	     	    ;}

	     break;
	     
	     
		case R.id.new_testament:
	     
	     if(t)
	     	    {
	     	    	
	     	    search_new=true;
	     	   
	     	    }
	     	    else 
	     	    {
	     	    	search_new=false ;
	     	    }

	     break;
	     
		}
     }
   
     
   //Searches for occurence of the key word/phrase
		   private void searchWord(String search)
			 {
		   // Replaced on every search, so earlier hits never carry over.
		   result=new ArrayList();
			 // The term must start the text or follow a space. For "love", "love x", "x love" and
			 // "x lovely" match. The term is a bound argument, so quotes are harmless, but % and _
			 // typed by the user still act as wildcards.
			 Cursor verseCursor=database.rawQuery("SELECT "+KEY_CONT+", "+KEY_BOOK+", "+KEY_CHAPTER+", "+KEY_VERSE+" FROM "+TABLE_NAME+" where ("+KEY_CONT+" LIKE ? OR "+KEY_CONT+" LIKE ?)", new String[]{"% "+search+"%",search+"%"});
			 
			 String contents,book;
			 int book_id,chapter,verse;
			 verseCursor.moveToFirst();
			 try{
		     do{
		    	 contents=verseCursor.getString(0);
		    	 book_id=verseCursor.getInt(1);
		    	 book=findBook(String.valueOf(book_id));
		    	 chapter=verseCursor.getInt(2);
		    	 verse=verseCursor.getInt(3);
			      // For book "Name", chapter 3 and verse 16, this adds "Name 3:16", a newline,
			      // then the verse text.
			      result.add(book+" "+chapter+":"+verse+"\n"+contents);

		        }
		 		  while(verseCursor.moveToNext());
			 }finally{
				 verseCursor.close();
			 }
		 	  
		 	   
			   
			 }
		   
		   //Searches for occurence of the key word/phrase in Old Testament
		   private void searchWordOldTestament(String search)
			 {
		   result=new ArrayList();
			 // Uses the same pattern pair as searchWord, limited to rows whose bibleCode is below
			 // 40. The New Testament search takes 40 and above, so the two together cover every
			 // row.
			 Cursor verseCursor=database.rawQuery("SELECT "+KEY_CONT+", "+KEY_BOOK+", "+KEY_CHAPTER+", "+KEY_VERSE+" FROM "+TABLE_NAME+" where ("+KEY_CONT+" LIKE ? OR "+KEY_CONT+" LIKE ?) AND "+KEY_BOOK+" <40", new String[]{"% "+search+"%",search+"%"});
			 
			 String contents,book;
			 int book_id,chapter,verse;
			 verseCursor.moveToFirst();
			 try{
		     do{
		    	 contents=verseCursor.getString(0);
		    	 book_id=verseCursor.getInt(1);
		    	 book=findBook(String.valueOf(book_id));
		    	 chapter=verseCursor.getInt(2);
		    	 verse=verseCursor.getInt(3);
			      result.add(book+" "+chapter+":"+verse+"\n"+contents);

		        }
		 		  while(verseCursor.moveToNext());
			 }finally{
				 verseCursor.close();
			 }
		 	   
			 }
		   
		 //Searches for occurence of the key word/phrase in New Testament
		   private void searchWordNewTestament(String search)
			 {
		   result=new ArrayList();
			 Cursor verseCursor=database.rawQuery("SELECT "+KEY_CONT+", "+KEY_BOOK+", "+KEY_CHAPTER+", "+KEY_VERSE+" FROM "+TABLE_NAME+" where ("+KEY_CONT+" LIKE ? OR "+KEY_CONT+" LIKE ?) AND "+KEY_BOOK+" >=40", new String[]{"% "+search+"%",search+"%"});
			 
			 String contents,book;
			 int book_id,chapter,verse;
			 verseCursor.moveToFirst();
			 try{
		     do{
		    	 contents=verseCursor.getString(0);
		    	 book_id=verseCursor.getInt(1);
		    	 book=findBook(String.valueOf(book_id));
		    	 chapter=verseCursor.getInt(2);
		    	 verse=verseCursor.getInt(3);
			      result.add(book+" "+chapter+":"+verse+"\n"+contents);

		        }
		 		  while(verseCursor.moveToNext());
			 }finally{
				 verseCursor.close();
			 }
		 	   
			 }
		
	 //Finds book name
	 private String findBook(String book_id)
	 {
		  String book_name=null;
		  
			   // The id is passed as a string and matched against _id, with one query per hit. A
			   // match is expected; if several rows match, the name from the last one is kept.
			   Cursor bookCursor=database.query(BOOKS_TABLE, new String[]{BOOK_NAMES},KEY_ID+" =?",new String[]{book_id},null, null, null,null);
			   
			   bookCursor.moveToFirst();
			   do{
			   book_name=bookCursor.getString(0);
			         }
			   while(bookCursor.moveToNext());
			   
			   bookCursor.close();
			    
			 return book_name;
	 }
	 
	 protected void onDestroy(){
		 super.onDestroy();
		 database.close();
	 }
	  
}
