/*
 * Turns each DatabaseHandler.GameItem into a list row that shows "position. name" and an icon
 * picked from the item's status. The row layout is inflated for every position, then its label and
 * logo views are filled in.
 */
package com.melvovik.zobups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ImageListAdaptor extends ArrayAdapter<DatabaseHandler.GameItem> {
	private Context context;
	private List<DatabaseHandler.GameItem> values;

	public ImageListAdaptor(Context context, List<DatabaseHandler.GameItem>itemArray) {
		super(context, R.layout.activity_puzzle_list, itemArray);
		this.context = context;
		this.values = itemArray;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	  LayoutInflater inflater = (LayoutInflater) context
	      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  View rowView = inflater.inflate(R.layout.activity_puzzle_list, parent, false);
	  TextView textView = (TextView) rowView.findViewById(R.id.label);
	  ImageView imageView = (ImageView) rowView.findViewById(R.id.logo);
	  // The number is the zero-based list position, so the first item reads "0. name".
	  textView.setText(new StringBuilder(Integer.toString(position)).append(". ").append(values.get(position).getName()).toString());

	  // Status 0 shows locked, 1 unlocked and 2 a tick; any other value leaves the image the
	  // layout sets.
	  if(values.get(position).getStatus() == 0){
		  imageView.setImageResource(R.drawable.locked);
		  }
	  else if(values.get(position).getStatus() == 1){
		  imageView.setImageResource(R.drawable.unlocked);
	  }
	  else if(values.get(position).getStatus() == 2){
		  imageView.setImageResource(R.drawable.tick);
	  }


	  return rowView;
	}
}
