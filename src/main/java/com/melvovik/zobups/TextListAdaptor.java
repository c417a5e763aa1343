/*
 * Turns FinalScoreItem rows into list views, styling each row by its style code: 1 as a large bold
 * title, 2 as a larger shifted heading, 3 as an indented italic line, and 4 as the same italic
 * line with a tick image shown.
 */
package com.melvovik.zobups;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class TextListAdaptor extends ArrayAdapter<FinalScoreItem> {
	  private final Context context;
	  /**
	   * Kept so getView can read each item's style and text by position.
	   */
	  private final List <FinalScoreItem> values;

	  public TextListAdaptor(Context context, List <FinalScoreItem> objects) {
	    super(context, R.layout.activity_puzzle_list, objects);
	    this.context = context;
	    this.values = objects;
	  }
	  
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    LayoutInflater inflater = (LayoutInflater) context
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // A new row is inflated on every call, so each row starts from the layout's default look
	    // before styling.
	    View rowView = inflater.inflate(R.layout.activity_puzzle_list, parent, false);
	    TextView textView = (TextView) rowView.findViewById(R.id.label);
	    ImageView imageView = (ImageView) rowView.findViewById(R.id.logo);
	    
	    // Hidden by default; only style 4 shows the tick.
	    imageView.setVisibility(View.INVISIBLE);
	    if (values.get(position).getStyle() == 1) {
	    	textView.setTextSize(20);
	    	imageView.setVisibility(View.INVISIBLE);
	    	textView.setTypeface(null, Typeface.BOLD);
	    }
	    else if (values.get(position).getStyle() == 2) {
	    	textView.setTextSize(18);
	    	// setX shifts the text from its current position, by 10 for headings and by 40 for
	    	// detail lines.
	    	textView.setX(textView.getX() + 10);
	    }
	    else if (values.get(position).getStyle() == 3) {
	    	textView.setX(textView.getX() + 40);
	    	textView.setTypeface(null, Typeface.ITALIC);
	    }
	    else if (values.get(position).getStyle() == 4) {
	    	textView.setX(textView.getX() + 40);
	    	textView.setTypeface(null, Typeface.ITALIC);
	    	imageView.setVisibility(View.VISIBLE);
	    	imageView.setImageResource(R.drawable.tick);
	    }
	    
	    textView.setText(values.get(position).getText());
	    return rowView;
	  }
	}
