/*
 * Shows each element of an array as text in a single_verse row, using the element's toString. Rows
 * are recycled through a view holder stored as the view's tag. Rows whose text begins with a match
 * string set by CheckContent are drawn bold.
 */
package com.example.BibleYera;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class CustomVerseAdapter extends BaseAdapter{
	
    Context mContext;
    Object[] verses;
     
    public CustomVerseAdapter(Context c,Object[] verse_content) {
          mContext = c;
          verses=verse_content;
          
      }

      public int getCount() {
          return verses.length;
      }

      public Object getItem(int position) {
          // Returns the position rather than the element; Chapters relies on this to derive
          // chapter numbers.
          return position;
      }

      public long getItemId(int position) {
          return 0;
      }

      // create or reuse a row view for each verse referenced by the Adapter
      public View getView(int position, View convertView, ViewGroup parent) {
          
         
          View row=convertView;
          MyViewHolder holder = null;
          if(row== null)
          {
              LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
              row=inflater.inflate(R.layout.single_verse, null);
              holder = new MyViewHolder(row);
              row.setTag(holder);
          }
          else
              holder=(MyViewHolder)row.getTag();
          
                  
          holder.verse_content.setText(verses[position].toString());
          
         
          // Reset on every bind because a recycled row may still carry bold from the item it
          // showed before.
          Typeface mTypeface=Typeface.SANS_SERIF;
          holder.verse_content.setTypeface(mTypeface);
          if(match!=null && verses[position].toString().startsWith(match))
              holder.verse_content.setTypeface(Typeface.DEFAULT_BOLD);
        
         return row; 
    
          
       }
      

    
      // Rows whose text starts with match are drawn bold, from the next bind on.
      String match;
      public void CheckContent(String match){
    	  this.match=match;
    	  // Redraws the visible rows so the new match takes effect.
    	  notifyDataSetChanged();
    }
      
      
      class MyViewHolder{
          TextView verse_content;
          
          
          public MyViewHolder(View v) {
         	 
         	verse_content=(TextView)v.findViewById(R.id.verse_content);
              
		  }
       
      }
      
      
  

}
